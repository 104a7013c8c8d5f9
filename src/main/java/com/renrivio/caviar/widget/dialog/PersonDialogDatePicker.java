/*
 * Bottom sheet dialog that shows a PickerDate and reports the chosen month and day as text.
 * setView styles the picker and registers a change callback that rewrites selectDate each time the
 * picker reports a change. onClick dismisses on the root layout or the left image. On the right
 * image it first hands selectDate to the registered DateSelectClickListener and then dismisses.
 * The listener is optional and can be set at any time before the click.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renrivio.caviar.R;
import com.renrivio.caviar.widget.person.PickerDate;

public class PersonDialogDatePicker extends BaseDialog implements View.OnClickListener {
    private PickerDate mDatePicker3;
    private DateSelectClickListener mDateSelectListener;
    private ImageView ivLeftClick,ivRightClick;
    private RelativeLayout dateViewRoot;
    private String selectDate;

    public PersonDialogDatePicker(Context context) {
        // Spans the full screen width with content height and bottom gravity; these values are
        // passed on to BaseDialog.
        super(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    public int layoutID() {
        return R.layout.activity_my_life_date_picker;
    }

    @Override
    public void setView() {
        getWindow().setWindowAnimations(R.style.dilaog_bottom_animation);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mDatePicker3 = (PickerDate) findViewById(R.id.date_picker3);
        ivLeftClick = (ImageView) findViewById(R.id.iv_left_click);
        ivRightClick= (ImageView) findViewById(R.id.iv_right_click);
        dateViewRoot= (RelativeLayout) findViewById(R.id.date_view_root);

        // Sets black text on a red background with 5 visible rows; each setter returns the picker,
        // so the calls chain into the listener registration.
        mDatePicker3.setTextColor(0xFF000000)
                .setFlagTextColor(0xFF000000)
                .setBackground(0xFFFF0000)
                .setTextSize(35)
                .setFlagTextSize(15)
                .setRowNumber(5)
                .setOnDateChangedListener(new PickerDate.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(PickerDate view, int year, int monthOfYear, int dayOfMonth) {
                        // The year is dropped and the text is built as month, 月, day, 日. For
                        // monthOfYear 3 and dayOfMonth 14, the stored value is 3月14日.
                        selectDate=monthOfYear+"月"+dayOfMonth+"日";
                    }
                });
        ivLeftClick.setOnClickListener(this);
        ivRightClick.setOnClickListener(this);
        // Taps on the root layout also go to onClick, where they only dismiss, like the left
        // image.
        dateViewRoot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.date_view_root:
                dismiss();
                break;
            case R.id.iv_left_click:
                dismiss();
                break;
            case R.id.iv_right_click:
                // The listener is called before dismiss, with the last value written by the change
                // callback; with no listener set, the right image only closes the dialog.
                if (mDateSelectListener!=null){
                    mDateSelectListener.onSaveAndDismiss(selectDate);
                }
                dismiss();
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null makes the right image only dismiss.
     */
    public  void serDateSelectListener(DateSelectClickListener mDateSelectListener){
        this.mDateSelectListener=mDateSelectListener;
    }

    public interface DateSelectClickListener{
        void onSaveAndDismiss(String selectDate);
    }
}
