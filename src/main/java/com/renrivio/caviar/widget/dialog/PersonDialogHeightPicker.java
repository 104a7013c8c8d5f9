/*
 * Bottom sheet dialog that wraps a PickerHeight and returns its reading as a string when the right
 * image is tapped. setView styles the picker, seeds selectDate from the picker's current values
 * and keeps it updated through a change callback. onClick dismisses on the root layout or the left
 * image. On the right image it passes selectDate to the optional HeightSelectClickListener and
 * then dismisses.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renrivio.caviar.R;
import com.renrivio.caviar.widget.person.PickerHeight;

public class PersonDialogHeightPicker extends BaseDialog implements View.OnClickListener {
    private PickerHeight mHeightPicker;
    private HeightSelectClickListener mHeightSelectListener;
    private ImageView ivLeftClick,ivRightClick;
    private RelativeLayout dateViewRoot;
    private String selectDate;

    public PersonDialogHeightPicker(Context context) {
        super(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    public int layoutID() {
        return R.layout.activity_my_life_height_picker;
    }

    @Override
    public void setView() {
        getWindow().setWindowAnimations(R.style.dilaog_bottom_animation);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The picker is looked up under the date_picker3 id and cast to PickerHeight, so the
        // height layout must declare a PickerHeight with that id or the cast throws
        // ClassCastException.
        mHeightPicker = (PickerHeight) findViewById(R.id.date_picker3);
        ivLeftClick = (ImageView) findViewById(R.id.iv_left_click);
        ivRightClick= (ImageView) findViewById(R.id.iv_right_click);
        dateViewRoot= (RelativeLayout) findViewById(R.id.date_view_root);

        // Uses the same chained styling as the date dialog apart from a smaller text size of 25.
        mHeightPicker.setTextColor(0xFF000000)
                .setFlagTextColor(0xFF000000)
                .setBackground(0xFFFF0000)
                .setTextSize(25)
                .setFlagTextSize(15)
                .setRowNumber(5)
                .setOnHeightChangedListener(new PickerHeight.OnHeightChangedListener() {
                    @Override
                    public void onHeightChanged(PickerHeight view, int year, int monthOfYear, int dayOfMonth) {
                        // The leading empty string forces string concatenation with no separators,
                        // so the values 1, 7 and 5 give 175 rather than the integer sum 13.
                        selectDate=""+year+monthOfYear+dayOfMonth;
                    }
                });
        // Seeded from the picker's current values after the callback is registered, so confirming
        // without any scroll still delivers a string built the same way as in the callback.
        selectDate = "" + mHeightPicker.getYear() + mHeightPicker.getMonth() + mHeightPicker.getDayOfMonth();
        ivLeftClick.setOnClickListener(this);
        ivRightClick.setOnClickListener(this);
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
                // The listener runs before dismiss; with none set, the right image only closes the
                // dialog.
                if (mHeightSelectListener!=null){
                    mHeightSelectListener.onHeightAndDismiss(selectDate);
                }
                dismiss();
                break;
        }
    }

    /**
     * Replaces any earlier listener; null is allowed because onClick checks for it.
     */
    public  void serHeightSelectListener(HeightSelectClickListener mHeightSelectListener){
        this.mHeightSelectListener=mHeightSelectListener;
    }

    public interface HeightSelectClickListener{
        void onHeightAndDismiss(String selectDate);
    }
}
