package com.norletra.chemistrynotes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norletra.chemistrynotes.activities.ContentExtendedActivity;
import com.norletra.chemistrynotes.activities.MainActivity;
import com.norletra.chemistrynotes.activities.notes.ListActivityDirect;
import com.norletra.chemistrynotes.tools.Tools;
import com.smarteist.autoimageslider.SliderView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends TestSupport {

    @Test
    public void rowsViewAllAndReadingItem() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView reading = home.findViewById(R.id.myRecyclerContent1);
        RecyclerView grid = home.findViewById(R.id.myRecyclerContent2);
        RecyclerView apps = home.findViewById(R.id.myRecyclerContent3);
        assertEquals(3, reading.getAdapter().getItemCount());
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(3, apps.getAdapter().getItemCount());

        home.findViewById(R.id.buttonViewAllContent2).performClick();
        Intent viewAll = shadowOf(home).getNextStartedActivity();
        assertEquals(ContentExtendedActivity.class.getName(), viewAll.getComponent().getClassName());
        RecyclerView all = Robolectric.buildActivity(ContentExtendedActivity.class, viewAll).setup().get()
                .findViewById(R.id.myRecycler);
        assertEquals(8, all.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) all.getLayoutManager()).getSpanCount());

        reading.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("configs/organic.json", open.getStringExtra("config_name"));
        assertEquals("Organic", open.getStringExtra("title"));
        RecyclerView items = Robolectric.buildActivity(ListActivityDirect.class, open).setup().get()
                .findViewById(R.id.myRecycler);
        assertEquals(2, items.getAdapter().getItemCount());
        TextView first = items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemNameTextView);
        assertEquals("Hydrocarbon Basics", first.getText().toString());

        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.norletra.physicsnotes", store.getDataString());
    }

    @Test
    public void sliderShowsTheDocumentAndCycles() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SliderView slider = home.findViewById(R.id.imageSlider);
        TestSupport.idleUntil(() -> slider.getChildCount() > 0);
        slider.getChildAt(0).performClick();
        assertEquals("https://notes.example.com/chemistry/electrochemistry.pdf",
                shadowOf(home).getNextStartedActivity().getDataString());

        for (int page : new int[] {1, 2, 0}) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(page, slider.getCurrentPagePosition());
        }
    }

    @Test
    public void sliderReportsBadDocumentsAndFailures() throws Exception {
        Tools.sliderUrl = server.url() + "/youtube/v3/playlistItems?part=snippet&playlistId=PLchemLab03&key=k";
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error parsing JSON", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Tools.sliderUrl = server.url() + "/b/none";
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Failed to load slider data", ShadowToast.getTextOfLatestToast());

        // Leaving the tab before the slider's connection fails: the failure no longer reaches it.
        ShadowToast.reset();
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Tools.sliderUrl = "http://" + held.getInetAddress().getHostAddress() + ":" + held.getLocalPort() + "/b/C5YW";
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.nav_notes);
            main.getSupportFragmentManager().executePendingTransactions();
        }
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
