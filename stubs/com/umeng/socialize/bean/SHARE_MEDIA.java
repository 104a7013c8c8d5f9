// Stand-in for the Umeng social SDK (com.umeng.socialize): the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, SINA
}
