package com.norletra.chemistrynotes.activities.videos;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.adapters.videos.PlaylistAdapter;
import com.norletra.chemistrynotes.adapters.videos.VideoCategoryAdapter;
import com.norletra.chemistrynotes.models.videos.PlaylistItem;
import com.norletra.chemistrynotes.tools.Tools;
import com.norletra.chemistrynotes.tools.Utilities;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the videos of one playlist ("id" extra) from the YouTube Data API, under a toolbar with
 * the "title" extra.
 */
public class PlaylistActivity extends AppCompatActivity {

    private final List<PlaylistItem> playlist = new ArrayList<>();
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilities.getTheme(this);
        setContentView(R.layout.activity_playlist);
        Utilities.setNavigation(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        Utilities.setupToolbar(this, toolbar, getIntent().getStringExtra("title"), true);
        progressBar = findViewById(R.id.progressBar);
        ListView listView = findViewById(R.id.listView);
        PlaylistAdapter adapter = new PlaylistAdapter(this, playlist);
        listView.setAdapter(adapter);

        // 50 is the most items the API returns in one answer.
        String url = Tools.youtubeApiUrl + "playlistItems?part=snippet&maxResults=50&playlistId="
                + getIntent().getStringExtra("id") + "&key=" + VideoCategoryAdapter.API_KEY;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            try {
                JSONArray items = response.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
                    String thumbnailUrl = snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url");
                    String videoId = snippet.getJSONObject("resourceId").getString("videoId");
                    playlist.add(new PlaylistItem(snippet.getString("title"), thumbnailUrl,
                            "https://www.youtube.com/watch?v=" + videoId));
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            progressBar.setVisibility(View.GONE);
        }, error -> {
            progressBar.setVisibility(View.GONE);
            Toasty.warning(this, "Failed to load videos.", Toast.LENGTH_SHORT).show();
        });
        Tools.VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
