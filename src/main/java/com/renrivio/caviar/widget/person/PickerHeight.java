/*
 * Three NumberPicker columns side by side, inflated from picker_height_layout and all started at
 * 1. The view registers itself as the value listener of each column; any change records the new
 * value and then reports all three columns' current numbers to a single OnHeightChangedListener.
 * The styling setters apply the same setting to all three columns and return this so calls can be
 * chained.
 */
package com.renrivio.caviar.widget.person;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renrivio.caviar.R;

public class PickerHeight extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private NumberPicker leftNumber;
    private NumberPicker CenterNumber;
    private LayoutInflater mLayoutInflater;
    private NumberPicker rightNUmber;
    /**
     * Last value seen from each column; the getters and the listener read the pickers directly,
     * not these fields.
     */
    private int left =1;
    private int center =1;
    private int right =1;


    private OnHeightChangedListener heightChangedListener;
    public PickerHeight(Context context) {
        // Delegates with null attributes so both constructors share one setup path.
        this(context, null);
    }

    public PickerHeight(Context context, AttributeSet attrs) {
        super(context, attrs);

        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // findViewById below can reach them.
        mLayoutInflater.inflate(R.layout.picker_height_layout, this, true);
        leftNumber=(NumberPicker)findViewById(R.id.number_left);
        CenterNumber=(NumberPicker)findViewById(R.id.number_center);
        rightNUmber=(NumberPicker)findViewById(R.id.number_right);

        // Registering this view on all three pickers routes every change through onValueChange.
        leftNumber.setOnValueChangeListener(this);
        CenterNumber.setOnValueChangeListener(this);
        rightNUmber.setOnValueChangeListener(this);
        if (!getResources().getConfiguration().locale.getCountry().equals("CN")
                        && !getResources().getConfiguration().locale.getCountry().equals("TW")) {
        }


        // Each column starts at 1, matching the initial values of left, center and right.
        leftNumber.setCurrentNumber(1);
        CenterNumber.setCurrentNumber(1);
        rightNUmber.setCurrentNumber(1);

    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The source picker is matched by reference; a picker that is none of the three updates no
        // field, but the listener is still notified.
        if(picker== leftNumber){
            left=newVal;
        }else if(picker== rightNUmber){
            right=newVal;
        }else if(picker== CenterNumber){
            center =newVal;
        }
        notifyDateChanged();
    }

    //提供一个监听接口当从新选择时调用
    public PickerHeight setOnHeightChangedListener(OnHeightChangedListener l) {
        // Only one listener is kept; a later call replaces it, and passing null stops
        // notifications.
        heightChangedListener =l;
        return this;
    }

    //当数据变化的时候调用这个方法，通知OnHeightChangedListener
    private void notifyDateChanged() {
        if (heightChangedListener !=null) {
            // Passes the left, center and right columns' current numbers in that order, read from
            // the pickers at call time.
            heightChangedListener.onHeightChanged(this,getYear(), getMonth(), getDayOfMonth());
        }
    }

    //获取到left确定的数字
    public int getYear() {
        return leftNumber.getCurrentNumber();
    }

    //获取到Center确定的数字
    public int getMonth() {
        return CenterNumber.getCurrentNumber();
    }

    //获取到right确定的数字
    public int getDayOfMonth() {
        return rightNUmber.getCurrentNumber();
    }

    @Override
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        super.setSoundEffectsEnabled(soundEffectsEnabled);
        // Passes the setting down so the inner pickers follow this view.
        leftNumber.setSoundEffectsEnabled(soundEffectsEnabled);
        rightNUmber.setSoundEffectsEnabled(soundEffectsEnabled);
        CenterNumber.setSoundEffectsEnabled(soundEffectsEnabled);

    }

    //设置显示行数
    public PickerHeight setRowNumber(int rowNumber) {
        leftNumber.setRowNumber(rowNumber);
        rightNUmber.setRowNumber(rowNumber);
        CenterNumber.setRowNumber(rowNumber);
        return this;
    }
    //设置显示字体大小
    public PickerHeight setTextSize(float size) {
        leftNumber.setTextSize(size);
        rightNUmber.setTextSize(size);
        CenterNumber.setTextSize(size);
        return this;


    }
    //设置显示选择字体大小
    public PickerHeight setFlagTextSize(float size) {
        leftNumber.setFlagTextSize(size);
        CenterNumber.setFlagTextSize(size);
        rightNUmber.setFlagTextSize(size);
        return this;
    }
    //设置显示字体颜色
    public PickerHeight setTextColor(int color) {
        leftNumber.setTextColor(color);
        CenterNumber.setTextColor(color);
        rightNUmber.setTextColor(color);
        return this;
    }
    //设置显示选择字体颜色
    public PickerHeight setFlagTextColor(int color) {
        leftNumber.setFlagTextColor(color);
        CenterNumber.setFlagTextColor(color);
        rightNUmber.setFlagTextColor(color);
        return this;
    }

    //设置背景颜色
    public PickerHeight setBackground(int color) {
        // Colours this container and then each column; an int overload alongside View's own
        // setBackground(Drawable).
        super.setBackgroundColor(color);
        leftNumber.setBackground(color);
        CenterNumber.setBackground(color);
        rightNUmber.setBackground(color);
        return this;
    }

    //自定义监听接口
    public interface OnHeightChangedListener {
        void onHeightChanged(PickerHeight heightPicker, int year, int month,int dayOfMonth);
    }
}
