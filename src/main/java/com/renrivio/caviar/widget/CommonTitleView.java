package com.renrivio.caviar.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.OnDoubleClickListener;
import com.renrivio.caviar.util.tools.CheckUtil;

/**
 * （可以自定义的）标题栏控件
 */
public class CommonTitleView extends RelativeLayout {
    private ImageView title_left_imageview, title_right_imageview;
    private Button btnRightSend;
    private RelativeLayout rlTileBar, rlClickRight;
    private RelativeLayout llLeftClick;
    private TextView title_left_textview, title_center_textview, title_right_textview;
    private TextView tvUnreadAddrNum;
    private View viewBottomLine;
    private TittleDoubleClickListener mTittleDoubleClickListener; //标题双击监听

    public CommonTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonTitleView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates the bar and looks up its views. A double tap on the bar is forwarded to the
     * double-click listener only when CheckUtil.isEmpty reports it as set. Calling
     * setTittleClickListener later is enough, since the field is read at tap time.
     */
    private void initView(Context context) {
        inflate(context, R.layout.common_title_view, this);
        rlTileBar = (RelativeLayout) findViewById(R.id.title_bar);
        rlClickRight = (RelativeLayout) findViewById(R.id.rl_click_right);
        llLeftClick = (RelativeLayout) findViewById(R.id.ll_left_click);

        title_left_imageview = (ImageView) findViewById(R.id.title_left_img);
        title_left_textview = (TextView) findViewById(R.id.title_left_textview);
        title_center_textview = (TextView) findViewById(R.id.title_middle_textview);
        title_right_imageview = (ImageView) findViewById(R.id.title_right_img);
        title_right_textview = (TextView) findViewById(R.id.title_right_textview);
        tvUnreadAddrNum = (TextView) findViewById(R.id.unread_address_number);
        btnRightSend = (Button) findViewById(R.id.btn_commit);
        viewBottomLine = findViewById(R.id.view_bottom_line);
        rlTileBar.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                if (!CheckUtil.isEmpty(mTittleDoubleClickListener)) {
                    mTittleDoubleClickListener.doubleClicked();
                }
            }
        }));
    }

    /**
     * 为好友/通知提供好友消息未读数据显示
     */
    public void setUnReadMsg(int msgCount) {
        // Only visibility follows the count. Zero and negative counts hide the badge.
        if (tvUnreadAddrNum != null) {
            if (msgCount > 0) {
                tvUnreadAddrNum.setVisibility(View.VISIBLE);
            } else {
                tvUnreadAddrNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The left click area is made visible too, because a visible child inside a hidden container
     * would still not show or take clicks. The icon is set as a background, so it scales to the
     * view's bounds.
     */
    public void setTitle_left_imageview(int resId) {
        if (title_left_imageview != null) {
            llLeftClick.setVisibility(View.VISIBLE);
            title_left_imageview.setVisibility(View.VISIBLE);
            title_left_imageview.setBackgroundResource(resId);
        }
    }

    /**
     * Reveals the left click area as well, for the same reason as the left icon.
     */
    public void setTitle_left_textview(String left_textview) {
        if (title_left_textview != null) {
            llLeftClick.setVisibility(View.VISIBLE);
            title_left_textview.setVisibility(View.VISIBLE);
            title_left_textview.setText(left_textview);
        }
    }

    public void setTitle_center_textview(String center_textview) {
        if (title_center_textview != null) {
            title_center_textview.setVisibility(VISIBLE);
            title_center_textview.setText(center_textview);
        }
    }

    public void setTitle_right_imageview(int resId) {
        if (title_right_textview != null) {
            rlClickRight.setVisibility(View.VISIBLE);
            title_right_imageview.setVisibility(View.VISIBLE);
            title_right_imageview.setBackgroundResource(resId);
        }
    }

    /**
     * Showing right text also reveals the right click area that holds it.
     */
    public void setTitle_right_textview(String right_textview) {
        if (title_right_textview != null) {
            rlClickRight.setVisibility(View.VISIBLE);
            title_right_textview.setVisibility(View.VISIBLE);
            title_right_textview.setText(right_textview);
        }
    }


    public void setTitle_right_textview(String right_textview, int bgResId) {
        if (title_right_textview != null) {
            rlClickRight.setVisibility(View.VISIBLE);
            title_right_textview.setVisibility(View.VISIBLE);
            title_right_textview.setText(right_textview);
            title_right_textview.setBackgroundResource(bgResId);
        }
    }

    /**
     * Takes a drawable or color resource id, not a color value.
     */
    public void setTitleColor(int bgResId) {
        rlTileBar.setBackgroundResource(bgResId);
    }

    /**
     * A null listener is ignored, so passing null does not clear one already set.
     */
    public void setLeftIconClickListener(OnClickListener mLeftOnClickListener) {
        if (mLeftOnClickListener != null) {
            llLeftClick.setOnClickListener(mLeftOnClickListener);
        }
    }

    /**
     * A null listener is ignored, so an existing listener stays in place.
     */
    public void setRightIconClickListener(OnClickListener mRightOnClickListener) {
        if (mRightOnClickListener != null) {
            rlClickRight.setOnClickListener(mRightOnClickListener);
        }
    }

    /**
     * drawableId is a background resource and stringId a string resource id. Both are resolved
     * from resources, and the right click area is shown with the button.
     */
    public void setTitleRightBtn(int drawableId, int stringId) {
        rlClickRight.setVisibility(VISIBLE);
        btnRightSend.setVisibility(VISIBLE);
        btnRightSend.setBackgroundResource(drawableId);
        btnRightSend.setText(stringId);
    }

    public void setTitleRightBtnClicklistener(OnClickListener rightBtnListener) {
        if (rightBtnListener != null) {
            btnRightSend.setOnClickListener(rightBtnListener);
        }
    }

    /**
     * 设置标题栏背景为黑色
     */
    public void setBackGroundColorAsBlack() {
        rlTileBar.setBackgroundColor(Color.BLACK);
    }

    /**
     * 设置底部分割线显示
     */
    public void setBottomLineStatus(boolean isvisible) {
        if (isvisible) {
            viewBottomLine.setVisibility(VISIBLE);
        } else {
            viewBottomLine.setVisibility(GONE);
        }
    }

    /**
     * 标题栏双击接口
     */
    public interface TittleDoubleClickListener {
        void doubleClicked();
    }

    /**
     * The listener may be set or replaced at any time. The double-tap handler reads it on each
     * double tap.
     */
    public void setTittleClickListener(TittleDoubleClickListener tittleClickListener) {
        this.mTittleDoubleClickListener = tittleClickListener;
    }
}
