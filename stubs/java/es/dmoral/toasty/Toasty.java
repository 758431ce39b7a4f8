/*
 * Stand-in for the Toasty library (es.dmoral.toasty), written for this app. It builds plain
 * Android toasts carrying the given text; callers show them with show().
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Factory for the informational and warning toasts the app shows.
 */
public final class Toasty {

    private Toasty() {
    }

    /**
     * A short toast with the given text.
     */
    public static Toast info(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * A toast with the given text, shown for the given Toast duration.
     */
    public static Toast warning(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
