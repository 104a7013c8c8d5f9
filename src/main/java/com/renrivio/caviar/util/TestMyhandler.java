/*
 * Handler that sets a ProgressBar's progress to each message's arg1. Because it touches a view, it
 * must be bound to that view's thread, which the no-argument Handler constructor takes from the
 * creating thread's Looper.
 */
package com.renrivio.caviar.util;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

public class TestMyhandler extends Handler{
	private ProgressBar progressBar;
	public TestMyhandler(ProgressBar progressBar){
		this.progressBar=progressBar;
	}
	
	@Override
	public void handleMessage(Message msg) {
		progressBar.setProgress(msg.arg1);
		super.handleMessage(msg);
	}
}
