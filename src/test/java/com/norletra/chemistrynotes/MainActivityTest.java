package com.norletra.chemistrynotes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norletra.chemistrynotes.activities.MainActivity;
import com.norletra.chemistrynotes.database.DatabaseHelper;
import com.norletra.chemistrynotes.fragments.HomeFragment;
import com.norletra.chemistrynotes.fragments.MockTestFragment;
import com.norletra.chemistrynotes.fragments.NotesFragment;
import com.norletra.chemistrynotes.fragments.VideoFragment;
import com.norletra.chemistrynotes.fragments.VisitUsFragment;
import com.norletra.chemistrynotes.models.NotificationModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TestSupport {

    @Test
    public void startsOnHomeAndEachTabShowsItsFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = activity.findViewById(R.id.bannerAdView);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(View.GONE, banner.getVisibility());

        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        int[] tabs = {R.id.nav_notes, R.id.nav_mock_test, R.id.nav_videos, R.id.nav_visit_us, R.id.nav_home};
        Class<?>[] fragments = {NotesFragment.class, MockTestFragment.class, VideoFragment.class,
                VisitUsFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            navigation.setSelectedItemId(tabs[i]);
            // Idling the main looper lets the fragment transaction started by the tab selection
            // run; without it, shown() could still return the previous tab's fragment.
            shadowOf(getMainLooper()).idle();
            assertEquals(fragments[i], shown(activity).getClass());
            // The banner is asserted visible only on the notes tab. Home is last in the arrays, so
            // the check after the loop sees the banner hidden again after returning home.
            if (tabs[i] == R.id.nav_notes) {
                assertEquals(View.VISIBLE, banner.getVisibility());
            }
        }
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void notificationsComeBackInOrderAndClear() {
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        database.addNotification("Exam", "Mock test 2 is up", "https://tests.example.com/2");
        database.addNotification("Notes", "New unit", "https://notes.example.com/7");

        // The exact count of 2, with Exam first and Notes second, assumes the table starts empty
        // and reads back in insertion order.
        List<NotificationModel> notifications = database.getAllNotifications();
        assertEquals(2, notifications.size());
        assertEquals("Exam", notifications.get(0).getTitle());
        assertEquals("Mock test 2 is up", notifications.get(0).getMessage());
        assertEquals("https://tests.example.com/2", notifications.get(0).getLink());
        assertEquals("Notes", notifications.get(1).getTitle());

        database.clearAllNotifications();
        assertTrue(database.getAllNotifications().isEmpty());
    }

    /**
     * Gives null when the container is empty. The instanceof check at the start then fails, while
     * getClass() in the loop would throw instead.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
