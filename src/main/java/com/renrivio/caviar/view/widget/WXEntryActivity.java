/*
 * Inherits all WeChat callback handling from the share library's activity, with nothing added.
 */
package com.renrivio.caviar.view.widget;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
