/*
 * Subclasses inherit the per-test start and stop and call the static helpers directly. The Tools
 * URLs are static fields, so they must be set before any activity that reads them is built.
 * Because each server gets a new free port, every test rewrites them.
 */
package com.norletra.chemistrynotes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.norletra.chemistrynotes.tools.Tools;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import stubs.host.StandInServer;

/**
 * Base of the screen tests: for each test the stand-in server, with the app's remote addresses
 * pointed at it, and the Picasso provider that Robolectric does not create; and a bounded wait for
 * work that background threads post to the main looper.
 */
public abstract class TestSupport {

    protected StandInServer server;

    @Before
    public void startServer() throws IOException {
        server = StandInServer.start();
        Tools.sliderUrl = server.url() + "/b/C5YW";
        Tools.youtubeApiUrl = server.url() + "/youtube/v3/";
        Robolectric.setupContentProvider(PicassoProvider.class, "com.norletra.chemistrynotes.com.squareup.picasso");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper in 50 ms steps, in real and in looper time, until the condition holds;
     * fails after about 10 seconds.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 200 rounds of 50 ms. Sleeping gives background threads real time, and idleFor
        // runs whatever they posted plus delayed tasks due in that span.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is checked once more after the loop, so a condition met during the last
        // round still passes.
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Detaches and attaches the shown tab, so the same fragment creates its view again. */
    public static void recreateTab(FragmentActivity activity) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment tab = fragments.findFragmentById(R.id.fragment_container);
        // commitNow runs each transaction at once, so the view is rebuilt before this returns. A
        // null tab would make detach throw.
        fragments.beginTransaction().detach(tab).commitNow();
        fragments.beginTransaction().attach(tab).commitNow();
    }
}
