/*
 * Callback for a tap or long press on a view showing a Live item.
 */
package com.renrivio.caviar.utils;

import android.view.View;

import com.renrivio.caviar.bean.Live;

public interface RecyclerViewListener {
    void onItemClick(View view, Live titleBean);
    void onItemLongClick(View view, Live titleBean);
}
