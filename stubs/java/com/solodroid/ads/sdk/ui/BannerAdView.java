/*
 * Stand-in for the Solodroid ads SDK banner view (com.solodroid.ads.sdk.ui.BannerAdView), written
 * for this app. It is an empty container that can sit in an XML layout; it loads and shows no ads.
 */
package com.solodroid.ads.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Placeholder for the banner ad slot. It has no content of its own.
 */
public class BannerAdView extends FrameLayout {

    public BannerAdView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from an XML layout.
     */
    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
