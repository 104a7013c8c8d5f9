/*
 * Worker thread that sends the values 0 to 100 through a TestMyhandler, one every 100 ms, so the
 * bar fills in about ten seconds.
 */
package com.renrivio.caviar.util;

import android.os.Message;
import android.widget.ProgressBar;

public class TestThread extends Thread{
	private ProgressBar pb = null;
	private TestMyhandler handler = null;
	private Message msg = null;
	/**
	 * The handler is created here, so it binds to the constructing thread's Looper. Construct this
	 * on the main thread.
	 */
	public TestThread(ProgressBar progressBar){
		this.pb=progressBar;
		this.handler=new TestMyhandler(progressBar);
	}
	@Override
	public void run() {
		super.run();
		for(int i = 0;i<101;i++){
			try {
				msg = new Message();
				msg.arg1 = i;
				handler.sendMessage(msg);		
				sleep(100);			
			} catch (InterruptedException e) {
				// An interrupt during sleep ends the loop early, leaving the bar at the last value
				// sent.
				break;
			}
			
		}
		
	}
}
