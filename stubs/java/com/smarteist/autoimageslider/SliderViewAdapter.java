/*
 * Stand-in for the auto image slider library's adapter (com.smarteist.autoimageslider), written
 * for this app. A SliderView asks it for the page count and for one bound ViewHolder per page.
 */
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a SliderView.
 *
 * @param <VH> the view holder type this adapter creates
 */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    /**
     * Creates the holder for one page; parent is the SliderView.
     */
    public abstract VH onCreateViewHolder(ViewGroup parent);

    /**
     * Fills the holder with the content of the page at position.
     */
    public abstract void onBindViewHolder(VH viewHolder, int position);

    /**
     * Number of pages.
     */
    public abstract int getCount();

    /**
     * Holds the root view of one page.
     */
    public static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
