package com.norletra.chemistrynotes.activities.videos;

import com.norletra.chemistrynotes.activities.WebViewActivity;

/**
 * Plays a video by showing its watch page (the "videoUrl" extra) in the app's WebView screen.
 */
public class YoutubePlayerActivity extends WebViewActivity {

    @Override
    protected String getPageUrl() {
        return getIntent().getStringExtra("videoUrl");
    }
}
