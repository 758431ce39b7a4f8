/*
 * Shows one PDF from the app's internal files directory, and lets the reader flip its night mode
 * or share a screenshot of the screen. onCreate builds the layout and ads, then loads the file
 * named by the "file_path" extra, using the "file_encrypted" flag and the night-mode setting
 * stored in SharedPref. It then starts a Handler loop that shows an interstitial ad every minute
 * until onDestroy cancels it. The menu either switches the stored night-mode flag and recreates
 * the activity, or saves the window as a PNG in the external cache and sends it through a
 * FileProvider URI.
 */
package com.norletra.chemistrynotes.activities.notes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.database.SharedPref;
import com.norletra.chemistrynotes.tools.AdManager;
import com.norletra.chemistrynotes.tools.Utilities;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfViewerActivity extends AppCompatActivity {

    AdManager adManager;
    private Handler mHandler;
    private Runnable mRunnable;
    private SharedPref sharedPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
        initializeAdManager();

        Intent intent = getIntent();
        String fileName = intent.getStringExtra("file_name");
        // If the "file_encrypted" extra is missing it counts as false, so the file is loaded
        // without a password.
        loadPdfFile(intent.getStringExtra("file_path"), intent.getBooleanExtra("file_encrypted", false));
        setupToolbar(fileName);
        mHandler = new Handler();
        // Show an interstitial ad every minute
        mRunnable = new Runnable() {
            @Override
            public void run() {
                adManager.showInterstitialAd(1);
                // Posting itself again from inside run() is what makes the ad repeat; each run
                // schedules the next one 60000 ms later.
                mHandler.postDelayed(this, 60000);
            }
        };
        // The first ad appears one minute after the screen opens, not right away.
        mHandler.postDelayed(mRunnable, 60000);
    }

    private void setupViews() {
        sharedPref = new SharedPref(this);
        setContentView(R.layout.activity_pdf_viewer);
        Utilities.getTheme(this);
        Utilities.setNavigation(this);
    }

    private void initializeAdManager() {
        adManager = new AdManager(this);
        adManager.initAds();
        adManager.loadBannerAd(1);
        adManager.loadInterstitialAd();
    }

    private void loadPdfFile(String filePath, boolean isEncrypted) {
        PDFView pdfView = findViewById(R.id.pdfView);
        PDFView.Configurator pdf = openPdf(pdfView, filePath);
        // openPdf returns null when the file does not exist, and then nothing is loaded into the
        // view.
        if (pdf != null) {
            if (isEncrypted) {
                // Encrypted files are opened with a password fixed in the code; both branches
                // apply the same scroll handle and night-mode setting.
                pdf.password("PDF_PASSWORD_PLACEHOLDER")
                        .scrollHandle(new DefaultScrollHandle(this))
                        .nightMode(sharedPref.getIsDarkThemePdf())
                        .load();
            } else {
                pdf.scrollHandle(new DefaultScrollHandle(this))
                        .nightMode(sharedPref.getIsDarkThemePdf())
                        .load();
            }
        }
    }

    /**
     * Opens the PDF for loading, or returns null when there is no such file.
     */
    PDFView.Configurator openPdf(PDFView pdfView, String filePath) {
        // The path is the files directory plus a separator plus filePath, so the
        // "/file_<title>.pdf" value sent by the list screen produces two separators in a row,
        // which java.io.File collapses into one.
        String fullPath = getApplicationContext().getFilesDir() + File.separator + filePath;
        File file = new File(fullPath);
        return file.exists() ? pdfView.fromFile(file) : null;
    }

    private void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        Utilities.setupToolbar(this, toolbar, title, true);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pdf_viewer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_theme) {
            // Toggle between dark and light theme
            toggleDarkTheme();
            return true;
        } else if (id == R.id.action_share_screenshot) {
            shareScreenshot();
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void toggleDarkTheme() {
        // Check current theme preference and toggle
        boolean isDarkThemePdf = sharedPref.getIsDarkThemePdf();
        // recreate() destroys the activity and runs onCreate again, which reloads the PDF with the
        // new night mode; the old ad timer is cancelled in onDestroy and a new one starts.
        sharedPref.setIsDarkThemePdf(!isDarkThemePdf);
        recreate(); // Recreate the activity to apply the theme change
    }

    private void shareScreenshot() {
        // Capture the screenshot of the current screen
        Bitmap screenshot = captureScreenshot();

        // Save it to a file
        saveScreenshotToFile(screenshot);

        // Share the screenshot file using Intent
        shareImage();
    }

    private Bitmap captureScreenshot() {
        // Create a Bitmap of the entire screen
        View rootView = getWindow().getDecorView().getRootView();
        rootView.setDrawingCacheEnabled(true);
        // createBitmap copies the drawing cache into a separate bitmap.
        return Bitmap.createBitmap(rootView.getDrawingCache());
    }

    private void saveScreenshotToFile(Bitmap screenshot) {
        // The file name is fixed, so each share overwrites the previous screenshot.
        File file = new File(getExternalCacheDir(), "screenshot.png");

        try (FileOutputStream fos = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            Log.e("TAG", e.getMessage(), e);
        }
    }

    private void shareImage() {
        File file = new File(getExternalCacheDir(), "screenshot.png");
        // The URI authority is the package name plus ".provider".
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // This grants the receiving app read access to the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String shareText = "Shared from " + getString(R.string.app_name) + "\n" +
                "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        startActivity(Intent.createChooser(shareIntent, "Share image via"));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops the ad loop once the activity is gone.
        mHandler.removeCallbacks(mRunnable);
    }
}
