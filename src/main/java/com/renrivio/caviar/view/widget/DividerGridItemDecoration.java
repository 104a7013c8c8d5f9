/*
 * Gives this package the live-room grid divider decoration; the constructor only passes the
 * context on.
 */
package com.renrivio.caviar.view.widget;

import android.content.Context;

/**
 * 列表/网格的分割线（与直播间礼物网格用同一种）
 */
public class DividerGridItemDecoration extends com.renrivio.caviar.widget.live.DividerGridItemDecoration {

    public DividerGridItemDecoration(Context context) {
        super(context);
    }
}
