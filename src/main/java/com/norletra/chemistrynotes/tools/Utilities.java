package com.norletra.chemistrynotes.tools;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.norletra.chemistrynotes.R;

/**
 * Screen setup shared by the activities: theme, navigation bar colour and toolbar.
 */
public class Utilities {

    public static void getTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    public static void setNavigation(Activity activity) {
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    /**
     * Makes the toolbar the action bar, with the given title and, when back is true, an up button
     * that arrives in onOptionsItemSelected as android.R.id.home.
     */
    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, String title, boolean back) {
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(back);
        }
    }
}
