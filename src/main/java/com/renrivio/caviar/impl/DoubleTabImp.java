/*
 * Implements GestureDetector's double-tap callbacks. Every method returns false, so no single or
 * double tap is reported as consumed.
 */
package com.renrivio.caviar.impl;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 *
 * 简单的双击监听类
 */
public class DoubleTabImp implements GestureDetector.OnDoubleTapListener {
	String tag = "me";
	@Override
	public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent motionEvent) {
		return false;
	}
}
