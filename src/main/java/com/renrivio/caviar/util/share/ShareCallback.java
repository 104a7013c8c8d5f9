/*
 * Callback contract for a share outcome: error, completion or cancel.
 */
package com.renrivio.caviar.util.share;

/**
 * 分享回调接口
 * 
 */
public interface ShareCallback {
	
	void onError(String str);

	void onComplete( String str);
	
	void onCancel();
}
