/*
 * Callback for an item tap in a list, given the tapped view and its position.
 */
package com.renrivio.caviar.impl;

import android.view.View;

public interface RecyclerViewClickListener {
    public void onItemClick(View view, int position);
}
