/*
 * A settings row inflated from item_view_setting: a name on the left, a right-hand text, an arrow
 * and a spinner. Each constructor reads the name, right text and arrow visibility from XML
 * attributes, finds the child views, then copies those values in; initData needs both the
 * attribute values and the found views, so the order matters. Afterwards the public setters only
 * change the right-hand text or the spinner's visibility.
 */
package com.renrivio.caviar.widget.person;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;

/**
 * 本类注释：自定义view -- 设置页面item: 左边名称，右边文字，箭头，右边文字处可显示加载圈
 */
public class SettingItemView extends RelativeLayout {

    /**
     * Used by setCustomAttributes, so each constructor assigns it before that call.
     */
    private Context mContext;

    private String item_name;// item样式--左边文字
    private String item_right_number;// item样式--右边文字
    private boolean item_arrow_visible;// item样式--箭头是否显示

    private TextView tv_item_name;
    private TextView tv_item_right_number;
    private ImageView iv_item_arrow;
    private ProgressBar pb_item_progress;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setCustomAttributes(attrs);
        initView(context);
        initData();
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setCustomAttributes(attrs);
        initView(context);
        initData();
    }

    /**
     * 自定义属性的值 (same attributes as CommonItemView)
     */
    private void setCustomAttributes(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.attrs_item_view);
        item_name = a.getString(R.styleable.attrs_item_view_item_name);
        item_right_number = a.getString(R.styleable.attrs_item_view_item_right_number);
        // The arrow shows unless the attribute sets it false.
        item_arrow_visible = a.getBoolean(R.styleable.attrs_item_view_item_arrow_visible, true);
        // All values are read before recycle, because a recycled TypedArray may no longer be used.
        a.recycle();
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.item_view_setting, this);
        tv_item_name = (TextView) findViewById(R.id.tv_item_name);
        tv_item_right_number = (TextView) findViewById(R.id.tv_item_right_number);
        iv_item_arrow = (ImageView) findViewById(R.id.iv_item_arrow);
        pb_item_progress = (ProgressBar) findViewById(R.id.pb_item_progress);
    }

    private void initData() {
        tv_item_name.setText(item_name);
        tv_item_right_number.setText(item_right_number);
        // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
        iv_item_arrow.setVisibility(item_arrow_visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置右边文字
     */
    public void setTv_item_right_number(String rightNumber) {
        tv_item_right_number.setText(rightNumber);
    }

    /**
     * 右边文字, "" when none
     */
    public String getRightNumber() {
        return tv_item_right_number.getText().toString();
    }

    /**
     * 缓存大小, e.g. "2.5MB"
     */
    public void setTvCacheNumber(String cacheSize) {
        tv_item_right_number.setText(cacheSize);
    }

    /**
     * 显示/隐藏右边的加载圈 (e.g. while the cache is being cleared)
     */
    public void setProgressBarVisible(boolean visible) {
        // GONE takes the spinner out of the layout entirely while it is hidden.
        pb_item_progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定的手机号: the middle four digits are hidden (13812345678 shows as 138****5678); an
     * empty number shows 未绑定.
     */
    public void setBindPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            tv_item_right_number.setText("未绑定");
        } else if (phone.length() == 11) {
            tv_item_right_number.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        } else {
            tv_item_right_number.setText(phone);
        }
    }
}
