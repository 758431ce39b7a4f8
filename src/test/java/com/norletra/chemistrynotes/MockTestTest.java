/*
 * Robolectric walk through the mock test screens. The mock test tab lists categories with their
 * test counts, a tapped category opens the mock ListActivity, and a tapped test opens
 * WebViewActivity on its page. At each hop the test catches the Intent the click started and
 * builds the next activity from that same Intent. The extras it checks are therefore exactly the
 * ones the next screen receives.
 */
package com.norletra.chemistrynotes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norletra.chemistrynotes.activities.MainActivity;
import com.norletra.chemistrynotes.activities.WebViewActivity;
import com.norletra.chemistrynotes.activities.mock.ListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MockTestTest extends TestSupport {

    @Test
    public void categoryOpensItsTestsAndATestOpensItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.nav_mock_test);
        shadowOf(getMainLooper()).idle();
        TestSupport.recreateTab(main);
        RecyclerView categories = main.findViewById(R.id.myRecycler);
        assertEquals(3, categories.getAdapter().getItemCount());
        // Counts are read from the cnt view's text, so they are compared as strings.
        assertRow(categories, 0, "Physical Chemistry", "3");
        assertRow(categories, 1, "Organic Chemistry", "2");
        assertRow(categories, 2, "Inorganic Chemistry", "1");

        // Row 1 is Organic Chemistry, so the list built from this intent should hold its two
        // tests. The category reaches ListActivity only through the category_title extra.
        Intent list = click(main, categories, 1);
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Organic Chemistry", list.getStringExtra("category_title"));
        ListActivity listActivity = Robolectric.buildActivity(ListActivity.class, list).setup().get();
        RecyclerView tests = listActivity.findViewById(R.id.myRecycler);
        assertEquals(2, tests.getAdapter().getItemCount());
        assertEquals("Hydrocarbons Test", text(tests, 0, R.id.title));
        assertEquals("Alcohols Test", text(tests, 1, R.id.title));

        Intent page = click(listActivity, tests, 1);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Alcohols Test", page.getStringExtra("title"));
        String url = "https://tests.example.com/chemistry/alcohols";
        assertEquals(url, page.getStringExtra("url"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private static void assertRow(RecyclerView rv, int i, String title, String count) {
        assertEquals(title, text(rv, i, R.id.title));
        assertEquals(count, text(rv, i, R.id.cnt));
    }

    /**
     * Idling first lets pending adapter updates bind before the holder is looked up. A position
     * not yet laid out gives a null holder and a NullPointerException here.
     */
    private static String text(RecyclerView rv, int i, int id) {
        shadowOf(getMainLooper()).idle();
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Does not idle, so it relies on an earlier text() call having laid out the rows.
     * getNextStartedActivity removes the intent it returns and gives null when the click started
     * nothing.
     */
    private static Intent click(Activity activity, RecyclerView rv, int i) {
        rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.parentLyt).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
