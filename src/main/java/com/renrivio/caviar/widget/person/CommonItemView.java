/*
 * Builds a general list row from the item_view_common layout. A title, a second title and arrow
 * visibility come from XML attributes, while an optional left icon and four corner texts are set
 * later through public setters. The two- and three-argument constructors read the attrs_item_view
 * styleable into fields, inflate the layout and bind its children. initData then copies the fields
 * into those children, so the three steps must run in that order.
 */
package com.renrivio.caviar.widget.person;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;

/**
 * 本类注释：自定义view -- item样式1--通用样式
 */
public class CommonItemView extends RelativeLayout {

    private Context mContext;// 上下文

    private String item_name;// item样式--左边文字
    private String item_name_setting;// item样式--name为灰色状态
    private String item_right_number;// item样式--右上文字
    private String item_right_word;// item样式--右下文字
    private String item_left_number;// item样式-- 左上数字
    private String item_left_word;// item样式--左下文字
    private boolean item_arrow_visible;// item样式--箭头是否显示（true 显示 ； false 不显示）


    private TextView tv_item_name;
    private TextView tv_item_name_setting;
    private TextView tv_item_right_number;
    private TextView tv_item_right_word;
    private TextView tv_item_left_number;
    private TextView tv_item_left_word;
    private ImageView iv_item_arrow;
    private ImageView ivLeftIcon;


    /**
     * With this constructor only mContext is set: nothing is inflated, the view fields stay null
     * and each setter below returns without effect.
     */
    public CommonItemView(Context context) {
        super(context);
        mContext = context;
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setCustomAttributes(attrs);// 自定义attr属性
        initView(context);// 初始化view
        initData();// 初始化数据
    }

    public CommonItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setCustomAttributes(attrs);// 自定义attr属性
        initView(context);// 初始化view
        initData();// 初始化数据
    }

    /**
     * 自定义属性的值
     *
     * @param attrs
     */
    private void setCustomAttributes(AttributeSet attrs) {
        // 拿到属性值
        TypedArray a = mContext.obtainStyledAttributes(attrs,
                R.styleable.attrs_item_view);
        // getString yields null for attributes not given in XML; the arrow flag falls back to
        // false, which hides the arrow.
        item_name = a.getString(R.styleable.attrs_item_view_item_name);
        item_name_setting = a
                .getString(R.styleable.attrs_item_view_item_name_setting);
        item_right_number = a
                .getString(R.styleable.attrs_item_view_item_right_number);
        item_right_word = a.getString(R.styleable.attrs_item_view_item_right_word);
        item_left_number = a
                .getString(R.styleable.attrs_item_view_item_left_number);
        item_left_word = a.getString(R.styleable.attrs_item_view_item_left_word);
        item_arrow_visible = a.getBoolean(R.styleable.attrs_item_view_item_arrow_visible, false);
        // Recycling hands the TypedArray back for reuse, so it must come after the last read.
        a.recycle();
    }


    /**
     * 初始化UI
     */
    private void initView(Context context) {
        // 布局渲染
        View.inflate(context, R.layout.item_view_common, this);
        // Each lookup relies on the matching id and widget type existing in item_view_common; a
        // different widget type there would throw ClassCastException at this cast.
        tv_item_name = (TextView) findViewById(R.id.tv_item_name);
        tv_item_right_number = (TextView) findViewById(R.id.tv_item_right_number);
        tv_item_right_word = (TextView) findViewById(R.id.tv_item_right_word);
        tv_item_left_number = (TextView) findViewById(R.id.tv_item_left_number);
        tv_item_left_word = (TextView) findViewById(R.id.tv_item_left_word);
        iv_item_arrow = (ImageView) findViewById(R.id.iv_item_arrow);
        // setIvLeftIcon both shows and fills this icon; nothing else in this class changes its
        // visibility.
        ivLeftIcon = (ImageView) findViewById(R.id.iv_item_icon);
        tv_item_name_setting = (TextView) findViewById(R.id.tv_item_name_setting);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // A null title from a missing attribute displays as empty text.
        tv_item_name.setText(item_name);
        tv_item_name_setting.setText(item_name_setting);
        if (item_arrow_visible) {
            iv_item_arrow.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the arrow's space in the RelativeLayout, so neighbouring views do
            // not shift when it is hidden.
            iv_item_arrow.setVisibility(View.INVISIBLE);
        }
    }


    // 以下是对外接口方法

    /**
     * 设置左边图标并显示
     */

    public void setIvLeftIcon(Drawable drawable) {
        // Visibility is forced to VISIBLE before the drawable is set, so one call is enough to
        // reveal the icon; passing null still shows the view, only without an image.
        if (ivLeftIcon != null) {
            ivLeftIcon.setVisibility(View.VISIBLE);
            ivLeftIcon.setImageDrawable(drawable);
        }
    }

    /**
     * 设置tv_item_right_number文字
     */

    public void setTv_item_right_number(String rightNumber) {
        // The guard exists because rows built with the one-argument constructor have no bound
        // views.
        if (tv_item_right_number != null) {
            tv_item_right_number.setText(rightNumber);
        }
    }

    /**
     * 设置tv_item_right_word文字
     */

    public void setTv_item_right_word(String rightWord) {
        if (tv_item_right_word != null) {
            tv_item_right_word.setText(rightWord);
        }
    }

    /**
     * 设置tv_item_left_number文字
     */

    public void setTv_item_left_number(String leftNumber) {
        if (tv_item_left_number != null) {
            tv_item_left_number.setText(leftNumber);
        }
    }

    /**
     * 设置tv_item_left_word文字
     */

    public void setTv_item_left_word(String leftWord) {
        if (tv_item_left_word != null) {
            tv_item_left_word.setText(leftWord);
        }
    }
}
