/*
 * Centered two-button prompt with a message text. setView binds the text and both buttons, so the
 * setters work any time after construction and restyle those views. Each button click dismisses
 * the dialog first and then calls that button's own optional listener.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.tools.CheckUtil;

/**
 * 更新app弹框
 */
public class DialogAppUpdate extends BaseDialog implements View.OnClickListener {
    private Button btnLeft, btnRight;
    private TextView tvContent;
    private BtnLeftClickListener mBtnLeftClickListener;
    private BtnRightClickListener mBtnRightClickListener;

    public DialogAppUpdate(Context context) {
        // Width -1 is MATCH_PARENT; this dialog keeps BaseDialog's default animation because
        // setView does not replace it.
        super(context, -1, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public int layoutID() {
        return R.layout.dialog_update_layout;
    }

    @Override
    public void setView() {
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnLeft = (Button) findViewById(R.id.btn_simeple_dialog_left);
        btnRight = (Button) findViewById(R.id.btn_simple_dialog_right);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    public void setTitle(String content) {

    }

    public void setTitleColor(String content, String color) {
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    /**
     * Text is always set, but the color only when non-empty; Color.parseColor accepts forms like
     * "#FF0000" and throws IllegalArgumentException for an unrecognised string.
     */
    public void setContentTxtColor(String content, String color) {
        tvContent.setText(content);

        if (!CheckUtil.isEmpty(color)) {
            tvContent.setTextColor(Color.parseColor(color));
        }

    }

    public void setBtnLeftText(String content) {
        btnLeft.setText(content);
    }

    /**
     * Expects a packed ARGB color int such as 0xFFFF0000, not a resource id.
     */
    public void setBtnLeftBg(int color){
        btnLeft.setBackgroundColor(color);
    }

    public void setBtnRightText(String content) {
        btnRight.setText(content);
    }

    public void setBtnRightBg(Drawable drawable) {
        // View.setBackground exists only from API 16, so on older devices the drawable is not
        // applied.
        if (Build.VERSION.SDK_INT >= 16) {
            btnRight.setBackground(drawable);
        }
    }

    /**
     * Fake-bold on the button's Paint thickens the right label's strokes without switching
     * typeface.
     */
    public void setRightBtnFakeBold() {
        btnRight.getPaint().setFakeBoldText(true);
    }

    public void setBtnLeftRightText(String leftText, String rightText) {
        btnLeft.setText(leftText);
        btnRight.setText(rightText);
    }

    /**
     * Each color is applied on its own, and an empty value leaves that button's current text color
     * unchanged.
     */
    public void setBtnLeftRightColor(String leftColor, String rightColor) {
        if (!CheckUtil.isEmpty(leftColor)) {
            btnLeft.setTextColor(Color.parseColor(leftColor));
        }

        if (!CheckUtil.isEmpty(rightColor)) {
            btnRight.setTextColor(Color.parseColor(rightColor));
        }
    }

    public void setHideLeftButton() {
        btnLeft.setVisibility(View.GONE);
    }

    /**
     * Hides the left button, the same effect as setHideLeftButton.
     */
    public void setRighButtonVisible() {
        btnLeft.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_simeple_dialog_left:
                dismiss();
                if (mBtnLeftClickListener != null) {
                    mBtnLeftClickListener.onClick();
                }
                break;
            case R.id.btn_simple_dialog_right:
                // Both branches dismiss before calling back, so the listener sees the dialog
                // already closing.
                dismiss();
                if (mBtnRightClickListener != null) {
                    mBtnRightClickListener.onClick();
                }
                break;
            default:
                break;
        }
    }

    public interface BtnLeftClickListener {
        void onClick();
    }

    public interface BtnRightClickListener {
        void onClick();
    }

    public void setBtnLeftOnClickListener(BtnLeftClickListener btnLeftClickListener) {
        mBtnLeftClickListener = btnLeftClickListener;
    }

    public void setBtnRightOnClickListener(BtnRightClickListener btnRightOnClickListener) {
        mBtnRightClickListener = btnRightOnClickListener;
    }

}
