package com.norletra.chemistrynotes.tools;

import android.app.Activity;
import android.view.View;

import com.solodroid.ads.sdk.ui.BannerAdView;

/**
 * Stand-in for the app's ad manager. The ad service is not part of this build: nothing is loaded
 * or shown, except that the banner slot is made visible or gone so the screens keep their layout.
 */
public class AdManager {

    public AdManager(Activity activity) {
    }

    public void initAds() {
    }

    public void loadBannerAd(int placement) {
    }

    public void loadInterstitialAd() {
    }

    public void showInterstitialAd(int placement) {
    }

    public void loadNativeAdView(View view, int placement) {
    }

    public void loadNativeAdViewLarge(View view, int placement) {
    }

    public void showBannerAd(BannerAdView bannerAdView) {
        bannerAdView.setVisibility(View.VISIBLE);
    }

    public void hideBannerAd(BannerAdView bannerAdView) {
        bannerAdView.setVisibility(View.GONE);
    }
}
