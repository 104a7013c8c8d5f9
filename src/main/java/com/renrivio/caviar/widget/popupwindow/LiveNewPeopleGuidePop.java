/*
 * Builds a wrap-content, focusable PopupWindow from pop_new_people_guide with a transparent
 * background and the AnimTipBottom animation, all set up from the constructor. Nothing here
 * displays it, so the caller must show and position it. Touches outside are not delivered to it.
 */
package com.renrivio.caviar.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renrivio.caviar.R;

public class LiveNewPeopleGuidePop extends PopupWindow {

    private Context mContext;
    private View mPopWindow;


    public LiveNewPeopleGuidePop(Context context) {
        super(context);
        this.mContext = context;
        showAsPullUp();
    }

    public void showAsPullUp() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopWindow = inflater.inflate(R.layout.pop_new_people_guide, null);
        setContentView(mPopWindow);

        //设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 动画
        this.setAnimationStyle(R.style.AnimTipBottom);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //设置弹出窗体外部不可触摸
        this.setOutsideTouchable(false);

        // Any touch on the guide's content dismisses it and returns true, so tapping the guide
        // itself closes it.
        mPopWindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });

    }

}
