/*
 * A wallet row with a left icon, a left number, a clickable right number and a description line.
 * The two XML constructors read two strings from the attrs_wallet_item_view styleable, inflate the
 * row layout and show those strings as initial text, in that order because initData needs both the
 * stored strings and the inflated views. The single-argument constructor skips inflation, so every
 * child view stays null and the null-checked setters do nothing.
 */
package com.renrivio.caviar.widget.person;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.person.ExchangeListEntity;

public class MoneyItemView extends RelativeLayout {
    private Context mContext;
    private String leftName;
    private String inputName;

    private int leftIcon;
    private ImageView ivLeftIcon;
    private TextView tvLeftNumber;
    private TextView tvInputNumber;
    private TextView inchargeDesc;

    public MoneyItemView(Context context) {
        super(context);
        mContext = context;
    }

    public MoneyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setCustomAttributes(attrs);
        initView(context);
        initData();
    }


    public MoneyItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setCustomAttributes(attrs);
        initView(context);
        initData();
    }

    /**
     * Runs before initView, so it only stores the strings; initData applies them once the views
     * exist.
     */
    private void setCustomAttributes(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.attrs_wallet_item_view);
        // Values are read by position in the styleable array, index 1 for the left text and 2 for
        // the right, so reordering the attributes in the declared styleable changes which text
        // lands where.
        leftName = typedArray.getString(1);
        inputName = typedArray.getString(2);
        // The array goes back to the system pool here and must not be read afterwards.
        typedArray.recycle();
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_view_money, this);
        ivLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        tvLeftNumber = (TextView) findViewById(R.id.tv_left_number);
        tvInputNumber = (TextView) findViewById(R.id.tv_input_number);
        inchargeDesc = (TextView) findViewById(R.id.tv_incharge_desc);
    }

    public void initData(){
        tvLeftNumber.setText(leftName);
        tvInputNumber.setText(inputName);

    }

    public void setItem_left_number(String leftNumber){
        if(tvLeftNumber != null){
            tvLeftNumber.setText(leftNumber);
        }
    }

    public void setItem_right_number(String number){
        if(tvInputNumber != null){
            tvInputNumber.setText(number);
        }
    }

    public void setItem_left_icon(String leftIcon){
        if(ivLeftIcon != null){
        }
    }

    /**
     * The coin count goes to the left text and yuzi to the right.
     */
    public void setExchangeData(ExchangeListEntity.Exchange exchange){
        setItem_left_number(exchange.getCoin());
        setItem_right_number(exchange.getYuzi());
    }

    public void setDescText(String desc){
        if (null != inchargeDesc){
            inchargeDesc.setText(desc);
        }

    }

    /**
     * A null listener or missing view returns early, keeping any listener already set rather than
     * clearing it.
     */
    public void setRightBtnClickListener(final OnClickListener mOnClickListener ){
        if(mOnClickListener == null || tvInputNumber == null){
            return;
        }
        tvInputNumber.setOnClickListener(mOnClickListener);
    }

}
