/*
 * Centered alert with a title, a message, and left and right buttons; each button closes the
 * dialog and then calls its own optional listener. Every setter works on views looked up in
 * setView, so the setters can only be used once setView has run, because before that the fields
 * are null. The colour setters parse strings with Color.parseColor and skip any input that
 * CheckUtil.isEmpty reports as empty.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.tools.CheckUtil;

public class SimpleDialogAlert extends BaseDialog implements View.OnClickListener {


    private Button btnLeft, btnRight;
    private BtnLeftClickListener mBtnLeftClickListener;
    private BtnRightClickListener mBtnRightClickListener;
    private TextView tvContent;
    private TextView tv_title;

    public SimpleDialogAlert(Context context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public int layoutID() {
        return R.layout.dialog_alert_layout;
    }

    @Override
    public void setView() {
        tv_title=(TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnLeft = (Button) findViewById(R.id.btn_simeple_dialog_left);
        btnRight = (Button) findViewById(R.id.btn_simple_dialog_right);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    /**
     * Makes the title visible as well as setting its text; setTitleColor below sets the text and
     * colour but leaves the visibility as it is.
     */
    public void setTitle(String title) {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
    }
    public void setTitleColor(String title,String color){
        tv_title.setText(title);
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for text it cannot parse.
        if (!CheckUtil.isEmpty(color)){
            tv_title.setTextColor(Color.parseColor(color));
        }
    }
    public void setContent(String content) {
        tvContent.setText(content);
    }
    public void setContentTxtColor(String content,String color){
        tvContent.setText(content);
        if (!CheckUtil.isEmpty(color)){
            tvContent.setTextColor(Color.parseColor(color));
        }
    }

    public void setBtnLeftText(String text) {
        btnLeft.setText(text);
    }
    /**
     * Takes a packed ARGB int, not a resource id; for example, 0xFFFF0000 paints the button opaque
     * red.
     */
    public void setBtnLeftBg(int color){
        btnLeft.setBackgroundColor(color);
    }
    public void setBtnRightText(String text) {
        btnRight.setText(text);
    }

    public void setBtnRightBg(Drawable drawable){
        // View.setBackground exists only from API 16, so on older devices this call leaves the
        // right button unchanged.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN){
            btnRight.setBackground(drawable);
        }
    }

    /**
     * Fake bold is drawn by the text paint, so it works with fonts that have no bold face; it
     * affects the right button only.
     */
    public void setRightBtnFakeBold() {
        btnRight.getPaint().setFakeBoldText(true);
    }

    public void setBtnLeftRightText(String leftText, String rightText) {
        btnLeft.setText(leftText);
        btnRight.setText(rightText);
    }

    /**
     * Each colour is optional; an empty string leaves that button's current text colour in place.
     */
    public void setBtnLeftRightColor(String leftColor, String rightColor) {
        if (!CheckUtil.isEmpty(leftColor)){
            btnLeft.setTextColor(Color.parseColor(leftColor));
        }
        if (!CheckUtil.isEmpty(rightColor)){
            btnRight.setTextColor(Color.parseColor(rightColor));
        }
    }

    public void setHideLeftButton() {
        btnLeft.setVisibility(View.GONE);
    }

    /**
     * Hides the left button, with the same effect as setHideLeftButton; the right button's
     * visibility is not changed.
     */
    public void setRighButtonVisible() {
        btnLeft.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_simeple_dialog_left:
                // Here dismiss is called before the listener, the reverse of the person dialogs,
                // so the callback runs after dismiss has been called.
                dismiss();
                if (mBtnLeftClickListener != null) {
                    mBtnLeftClickListener.onClick();
                }
                break;
            case R.id.btn_simple_dialog_right:
                dismiss();
                if (mBtnRightClickListener != null) {
                    mBtnRightClickListener.onClick();
                }
                break;
        }
    }

    /**
     * Replaces any previous left listener; with null, the left button only dismisses.
     */
    public void setBtnLeftOnClickListener(BtnLeftClickListener btnLeftClickListener) {
        mBtnLeftClickListener = btnLeftClickListener;
    }

    /**
     * Replaces any previous right listener; with null, the right button only dismisses.
     */
    public void setBtnRightOnClickListener(BtnRightClickListener btnRightOnClickListener) {
        mBtnRightClickListener = btnRightOnClickListener;
    }

    public interface BtnLeftClickListener {
        void onClick();
    }

    public interface BtnRightClickListener {
        void onClick();
    }
}
