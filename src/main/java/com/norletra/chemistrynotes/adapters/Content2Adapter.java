package com.norletra.chemistrynotes.adapters;

import android.content.Context;

import com.norletra.chemistrynotes.R;

/**
 * Home page "other contents" grid. Items open like the reading row's.
 */
public class Content2Adapter extends Content1Adapter {

    private boolean firstSixItems;

    public Content2Adapter(Context context) {
        super(context, R.array.other_titles, R.array.other_configs);
    }

    /**
     * Limits the list to its first six items, two rows of the home page's 3-column grid.
     */
    public void setFirstSixItems() {
        firstSixItems = true;
    }

    @Override
    public int getItemCount() {
        return firstSixItems ? Math.min(6, titles.length) : titles.length;
    }
}
