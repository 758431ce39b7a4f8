package com.norletra.chemistrynotes.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norletra.chemistrynotes.R;

/**
 * Home page "more apps" row. Each item is a store link opened by the system.
 */
public class Content3Adapter extends Content1Adapter {

    public Content3Adapter(Context context) {
        super(context, R.array.app_titles, R.array.app_links);
    }

    @Override
    void open(int position) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(values[position])));
    }
}
