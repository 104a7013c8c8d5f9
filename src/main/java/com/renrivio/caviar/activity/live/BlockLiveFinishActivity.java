/*
 * Shows a full-screen page after a block live stream has ended, with a title passed in by the
 * caller and one control that leads back to CenterActivity. The layout has to be set before
 * ButterKnife binds the views. initViews needs both the title read from the intent and the bound
 * tv_title.
 */
package com.renrivio.caviar.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.activity.CenterActivity;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.Appli;

/**
 * 版块直播结束后界面
 */
public class BlockLiveFinishActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_back_to_main)
    TextView tv_back_to_main;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    private String txtTitle;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_block_finish_live);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Appli.getInstance().addActivity(this);
        // The caller supplies the title as a Serializable extra under "txtTitle". Anything other
        // than a String makes this cast throw, and a missing extra leaves txtTitle null.
        txtTitle = (String) getIntent().getSerializableExtra("txtTitle");
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {
        tv_title.setText(txtTitle);
    }

    @Override
    public void initListeners() {
        tv_back_to_main.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding again after the base onCreate only reassigns the same two fields from the
        // current content view.
        ButterKnife.inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_to_main:
                Intent i = new Intent(this, CenterActivity.class);
                startActivity(i);
                // finish() removes this page so it does not stay beneath CenterActivity in the
                // back stack.
                finish();
                break;
        }

    }
}
