/*
 * Bottom popup for choosing a gender. showWindow inflates the layout, wires the four clickable
 * views to this listener, and sets the size, focus, animation and translucent background. onClick
 * posts a ChangeSexEvent on the default EventBus and dismisses the window. The constructor only
 * stores the context, so showWindow must run before the popup is shown.
 */
package com.renrivio.caviar.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.event.ChangeSexEvent;

import de.greenrobot.event.EventBus;

public class ChangeSexPopUpWindow extends PopupWindow implements View.OnClickListener{
    private RelativeLayout rl_select_sex;
    private TextView tv_sex_cancel, tv_sex_male, tv_sex_female;
    private Context context;
    public ChangeSexPopUpWindow(Context cx){
        context = cx;
    }
    public void showWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_change_sex, null);
        tv_sex_cancel = (TextView) view.findViewById(R.id.tv_sex_cancel);
        tv_sex_male = (TextView) view.findViewById(R.id.tv_sex_male);
        tv_sex_female = (TextView) view.findViewById(R.id.tv_sex_female);
        rl_select_sex = (RelativeLayout) view.findViewById(R.id.rl_select_sex);
        tv_sex_cancel.setOnClickListener(this);
        tv_sex_male.setOnClickListener(this);
        tv_sex_female.setOnClickListener(this);
        rl_select_sex.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可以获取焦点
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        //这里必须要设置一个颜色，只有获取焦点时才会关闭PopupWindow
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the outer layout area or cancel only closes the window and posts nothing.
            case R.id.rl_select_sex:
            case R.id.tv_sex_cancel:
                dismiss();
                break;
            case R.id.tv_sex_male:
                // Male is sent as 2 and female as 1 (next case), so subscribers must read these
                // codes the same way.
                EventBus.getDefault().post(new ChangeSexEvent(2));
                dismiss();
                break;
            case R.id.tv_sex_female:
                EventBus.getDefault().post(new ChangeSexEvent(1));
                dismiss();
                break;
        }
    }
}
