/*
 * Generic functional callback that receives a View, an int position and an item of type T.
 */
package com.renrivio.caviar.util.callback;

import android.view.View;

@FunctionalInterface
public interface OnRecycleItemClickListener<T> {
   void onItemClick(View view, int position, T item);
}
