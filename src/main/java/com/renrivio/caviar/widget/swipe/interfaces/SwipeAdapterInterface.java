/*
 * Adapters implement this to expose per-position swipe layout ids and a refresh.
 */
package com.renrivio.caviar.widget.swipe.interfaces;

public interface SwipeAdapterInterface {

    public int getSwipeLayoutResourceId(int position);

    public void notifyDatasetChanged();
}
