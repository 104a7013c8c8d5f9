/*
 * Callback that gives a wheel plus its old and new values after a change.
 */
package com.renrivio.caviar.widget.addresspicker;

public interface OnWheelChangedListener {


	void onChanged(WheelView wheel, int oldValue, int newValue);
}
