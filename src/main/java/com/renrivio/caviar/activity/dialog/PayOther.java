/*
 * A dialog-styled activity where the user types a custom tip amount for a live stream. It converts
 * the amount into hundredths and forwards it with the Live to PayMethod. Cancel simply closes the
 * dialog, and invalid input keeps it open.
 */
package com.renrivio.caviar.activity.dialog;

import java.math.BigDecimal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.Live;

public class PayOther extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.donation)
	TextView donation;

	@InjectView(R.id.et_pay_other)
	EditText etPayOther;

	@InjectView(R.id.pay_other_cancle)
	TextView payOtherCancle;

	@InjectView(R.id.pay_other_method)
	TextView payOtherMethod;

	private Live live;

	@Override
	public void setContentView() {
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_pay_other);
		ButterKnife.inject(this);
	}

	@Override
	public void initViews() {
		// The Live comes from the launching intent and is passed on unchanged to PayMethod.
		live = (Live) getIntent().getSerializableExtra("live");
	}

	@Override
	public void initListeners() {
		payOtherMethod.setOnClickListener(this);
		payOtherCancle.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_other_cancle:
			finish();
			break;
		case R.id.pay_other_method:
			String temp = etPayOther.getText().toString().trim();
			int it = 0;
			try {
				// The amount moves two places right and is truncated. For example, "12.345"
				// becomes 1234.5 and then 1234. Input such as "" or "abc" throws
				// NumberFormatException, and the early return leaves the dialog open. Values
				// beyond int range wrap, because intValue keeps only the low 32 bits.
				it = new BigDecimal(temp).movePointRight(2).intValue();
			} catch (NumberFormatException e) {
				// amount field is empty or not a number
				return;
			}
			Intent intent = new Intent(this,PayMethod.class);
			intent.putExtra("bounty",it);
			intent.putExtra("live",live);
			startActivity(intent);
			// Closing this dialog means backing out of PayMethod does not return to the amount
			// entry.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
	}

}
