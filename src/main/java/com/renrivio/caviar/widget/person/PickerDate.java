/*
 * Lays out three NumberPicker columns side by side with equal weight for year, month and day, set
 * to today's date at construction. The date itself lives in the pickers, and the getters read
 * their current numbers. Each column reports to onValueChange here, which recomputes the day range
 * after a year or month change and then passes the whole date to OnDateChangedListener. The
 * styling setters forward to all three columns and return this for chaining.
 */
package com.renrivio.caviar.widget.person;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 日期选择器: year, month and day NumberPicker columns, starting at today; the day column follows
 * the length of the chosen month. Changes are reported through OnDateChangedListener.
 */
public class PickerDate extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * Lowest year offered; the highest is the current year read at construction.
     */
    private static final int START_YEAR = 1900;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private OnDateChangedListener mOnDateChangedListener;

    public PickerDate(Context context) {
        this(context, null);
    }

    public PickerDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        init(context);
    }

    private void init(Context context) {
        Calendar today = Calendar.getInstance();
        yearPicker = addPicker(context, "年", START_YEAR, today.get(Calendar.YEAR));
        monthPicker = addPicker(context, "月", 1, 12);
        // The day range starts from the current month's length, e.g. 30 in April.
        dayPicker = addPicker(context, "日", 1, today.getActualMaximum(Calendar.DAY_OF_MONTH));
        yearPicker.setCurrentNumber(today.get(Calendar.YEAR));
        monthPicker.setCurrentNumber(today.get(Calendar.MONTH) + 1);
        dayPicker.setCurrentNumber(today.get(Calendar.DAY_OF_MONTH));
        // Listeners are set last, so the start values above report nothing.
        yearPicker.setOnValueChangeListener(this);
        monthPicker.setOnValueChangeListener(this);
        dayPicker.setOnValueChangeListener(this);
    }

    private NumberPicker addPicker(Context context, String flag, int start, int end) {
        NumberPicker picker = new NumberPicker(context);
        // End is set before start: a fresh picker's range is 0 to 9, so setting start to 1900
        // first would briefly leave start above end; either way the current value ends up at
        // start.
        picker.setEndNumber(end);
        picker.setStartNumber(start);
        picker.setFlagText(flag);
        // Width 0 with weight 1 gives each column an equal share of the row.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker != dayPicker) {
            Calendar month = Calendar.getInstance();
            // A cleared Calendar set to the first of the chosen month, with the month made 0-based
            // for Calendar, yields that month's length; e.g. going from March 31 to February 2023
            // sets the end to 28 and the day is clamped to 28.
            month.clear();
            month.set(getYear(), getMonth() - 1, 1);
            // If that clamp changes the day, the day column's own change runs this method first,
            // so the listener hears the date from that nested call and then again below.
            dayPicker.setEndNumber(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        if (mOnDateChangedListener != null) {
            mOnDateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    public int getYear() {
        return yearPicker.getCurrentNumber();
    }

    //月份 1–12
    public int getMonth() {
        return monthPicker.getCurrentNumber();
    }

    public int getDayOfMonth() {
        return dayPicker.getCurrentNumber();
    }

    public PickerDate setOnDateChangedListener(OnDateChangedListener l) {
        mOnDateChangedListener = l;
        return this;
    }

    //设置显示行数
    public PickerDate setRowNumber(int rowNumber) {
        yearPicker.setRowNumber(rowNumber);
        monthPicker.setRowNumber(rowNumber);
        dayPicker.setRowNumber(rowNumber);
        return this;
    }

    //设置数字字体大小
    public PickerDate setTextSize(int size) {
        // The int is passed to NumberPicker, which takes it as pixels.
        yearPicker.setTextSize(size);
        monthPicker.setTextSize(size);
        dayPicker.setTextSize(size);
        return this;
    }

    //设置年月日字体大小
    public PickerDate setFlagTextSize(int size) {
        yearPicker.setFlagTextSize(size);
        monthPicker.setFlagTextSize(size);
        dayPicker.setFlagTextSize(size);
        return this;
    }

    public PickerDate setTextColor(int color) {
        yearPicker.setTextColor(color);
        monthPicker.setTextColor(color);
        dayPicker.setTextColor(color);
        return this;
    }

    public PickerDate setFlagTextColor(int color) {
        yearPicker.setFlagTextColor(color);
        monthPicker.setFlagTextColor(color);
        dayPicker.setFlagTextColor(color);
        return this;
    }

    //设置背景颜色
    public PickerDate setBackground(int color) {
        super.setBackgroundColor(color);
        yearPicker.setBackground(color);
        monthPicker.setBackground(color);
        dayPicker.setBackground(color);
        return this;
    }

    public interface OnDateChangedListener {
        void onDateChanged(PickerDate view, int year, int monthOfYear, int dayOfMonth);
    }
}
