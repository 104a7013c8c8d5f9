/*
 * Template for screens: onCreate runs the superclass first, then the four abstract hooks in a
 * fixed order, so a subclass can look up views in initViews only because setContentView has
 * already set the layout.
 */
package com.renrivio.caviar.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 旧版页面基类：onCreate 中依次调用 setContentView()、initViews()、initListeners()、initData()
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        initViews();
        initListeners();
        initData();
    }

    /**
     * 设置布局
     */
    public abstract void setContentView();

    /**
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 设置监听
     */
    public abstract void initListeners();

    /**
     * 加载数据
     */
    public abstract void initData();
}
