package com.renrivio.caviar.widget.addresspicker;

/**
 * Numeric Wheel adapter. User must implements this interface
 * for the using with WheelView
 * 
 *
 */
public interface WheelAdapter {

	/**
	 * Gets count of items
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index the item index
	 * @return the wheel item text
	 */
	public String getItem(int index);

	/**
	 * Gets maximum item length.
	 * 
	 * @return the maximum item length
	 */
	public int getMaximumLength();
	
}
