package com.norletra.chemistrynotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import com.norletra.chemistrynotes.activities.notes.PdfViewerActivity;
import com.norletra.chemistrynotes.database.SharedPref;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {

    private Activity open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Files.copy throws if the target already exists, so open() can be called only once per
        // test.
        Files.copy(new File("stubs/host/data/files/electrochemistry.pdf").toPath(),
                new File(context.getFilesDir(), "file_Electro.pdf").toPath());
        Intent in = new Intent().putExtra("file_name", "Electro").putExtra("file_path", "/file_Electro.pdf");
        return Robolectric.buildActivity(PdfViewerActivity.class, in).setup().get();
    }

    @Test
    public void themeMenuTogglesNightMode() throws Exception {
        Activity a = open();
        SharedPref pref = new SharedPref(a);
        assertFalse(pref.getIsDarkThemePdf());
        // The flag is read back through SharedPref after each click, so the test checks the stored
        // value rather than only what the screen shows.
        shadowOf(a).clickMenuItem(R.id.action_theme);
        assertTrue(pref.getIsDarkThemePdf());
        shadowOf(a).clickMenuItem(R.id.action_theme);
        assertFalse(pref.getIsDarkThemePdf());
    }

    @Test
    public void shareMenuSendsScreenshotThroughProvider() throws Exception {
        Activity a = open();
        shadowOf(a).clickMenuItem(R.id.action_share_screenshot);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.norletra.chemistrynotes.provider", uri.getAuthority());
    }
}
