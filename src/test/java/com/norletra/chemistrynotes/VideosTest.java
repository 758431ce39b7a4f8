package com.norletra.chemistrynotes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norletra.chemistrynotes.activities.MainActivity;
import com.norletra.chemistrynotes.activities.videos.PlaylistActivity;
import com.norletra.chemistrynotes.activities.videos.YoutubePlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideosTest extends TestSupport {

    private MainActivity main;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.nav_videos);
        shadowOf(getMainLooper()).idle();
        TestSupport.recreateTab(main);
        rows = main.findViewById(R.id.myRecycler);
        // All four rows exist before any count arrives; the counts fill in later from background
        // work.
        assertEquals(4, rows.getAdapter().getItemCount());
        // text() gives an empty string for a row with no holder yet. This condition can therefore
        // be polled before the rows are laid out without throwing.
        TestSupport.idleUntil(() -> count(0).equals("7 Videos") && count(1).equals("3 Videos")
                && count(2).equals("12 Videos"));
    }

    @Test
    public void playlistOpensItsVideosAndAVideoPlays() throws Exception {
        Intent playlist = click(2);
        assertEquals(PlaylistActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("Lab Techniques", playlist.getStringExtra("title"));
        assertEquals("PLchemLab03", playlist.getStringExtra("id"));
        ListView list = Robolectric.buildActivity(PlaylistActivity.class, playlist).setup().get()
                .findViewById(R.id.listView);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 12);
        // getView with a null convertView inflates a fresh row, so the clicked view is one the
        // adapter just built, not one on screen.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Lab Safety", ((TextView) first.findViewById(R.id.titleTextView)).getText().toString());

        first.performClick();
        // The intent started from PlaylistActivity is read through main. This relies on
        // Robolectric keeping one queue of started intents for all activities.
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), video.getComponent().getClassName());
        String url = "https://www.youtube.com/watch?v=lab01";
        assertEquals(url, video.getStringExtra("videoUrl"));
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, video).setup().get();
        assertEquals(url, shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void unknownPlaylistHasNoCountAndATapAsksToWait() {
        assertEquals("Archived Lectures", text(3, R.id.title));
        // With no count from the server, the row's cnt text stays empty, and a tap starts nothing
        // and only shows a toast.
        assertEquals("", count(3));
        assertEquals(null, click(3));
        assertEquals("Fetching video count. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedPlaylistRequestShowsAMessage() throws Exception {
        Intent unknown = new Intent().putExtra("title", "Archived Lectures").putExtra("id", "PLchemGone99");
        PlaylistActivity playlist = Robolectric.buildActivity(PlaylistActivity.class, unknown).setup().get();
        // The progress bar turning GONE marks the end of the failed request. The server answers
        // 404 for a playlist id missing from its data.
        TestSupport.idleUntil(() -> playlist.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Failed to load videos.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) playlist.findViewById(R.id.listView)).getAdapter().getCount());
    }

    private String count(int i) {
        return text(i, R.id.cnt);
    }

    private String text(int i, int id) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Throws if the row has no holder; callers run only after setUp has waited for the rows.
     */
    private Intent click(int i) {
        rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.parentLyt).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
