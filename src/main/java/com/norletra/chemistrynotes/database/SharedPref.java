package com.norletra.chemistrynotes.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in SharedPreferences.
 */
public class SharedPref {

    private static final String IS_DARK_THEME_PDF = "is_dark_theme_pdf";
    private final SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Night mode of the PDF viewers, off until set.
     */
    public boolean getIsDarkThemePdf() {
        return sharedPreferences.getBoolean(IS_DARK_THEME_PDF, false);
    }

    public void setIsDarkThemePdf(boolean isDarkThemePdf) {
        sharedPreferences.edit().putBoolean(IS_DARK_THEME_PDF, isDarkThemePdf).apply();
    }
}
