package com.renrivio.caviar.widget.addresspicker;

/**
 * Wheel item click listener interface
 * 
 *
 */
public interface OnWheelClickedListener {
	
	public void onItemClicked(WheelView wheel, int itemIndex);
	
}
