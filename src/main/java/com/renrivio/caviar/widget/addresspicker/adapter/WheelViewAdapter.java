package com.renrivio.caviar.widget.addresspicker.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
    
    /**
     * Gets items count
     * 
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a View that displays the data at the specified position in the data
     * set. You can either create a View manually or inflate it from an XML
     * layout file. When the View is inflated, the parent View (GridView,
     * ListView...) will apply layout parameters defined in the XML file.
     * 
     * @param index
     *            The index of the item within the adapter's data set.
     * @param cachedView
     *            The old view to reuse, if possible.
     * @param parent
     *            The parent that this view will eventually be attached to.
     * @return Returns a View corresponding to the data at the specified
     *         position.
     *
     *
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Get a View that displays an empty wheel position in the data set. You can
     * either create a View manually or inflate it from an XML layout file. When
     * the View is inflated, the parent View (GridView, ListView...) will apply
     * layout parameters defined in the XML file.
     * 
     * @param cachedView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the wheel empty item view
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Registers an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer
     *            Object to report changes.
     *
     *
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer
     *            The observer to unregister.
     *
     *
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
