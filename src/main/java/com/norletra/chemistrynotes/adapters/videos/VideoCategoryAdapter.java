/*
 * Lists playlist categories in a RecyclerView; each row shows a title, a round numbered badge in a
 * random Material colour and a video count. Binding a row starts a background thread that calls
 * the playlistItems endpoint under Tools.youtubeApiUrl and reads pageInfo from the reply. It then
 * posts the count back to the main thread, where the count is shown and stored on the row's model.
 * That stored count gates clicks: a count above zero opens PlaylistActivity with the playlist
 * title and id, and otherwise another fetch starts.
 */
package com.norletra.chemistrynotes.adapters.videos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.activities.videos.PlaylistActivity;
import com.norletra.chemistrynotes.models.videos.VideoCategoryModel;
import com.norletra.chemistrynotes.tools.Tools;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCategoryAdapter extends RecyclerView.Adapter<VideoCategoryAdapter.MyViewHolder> {

    /**
     * Sent as the key query parameter of every request that buildPlaylistUrl builds.
     */
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    private final ArrayList<VideoCategoryModel> mList;
    private final Context context;

    public VideoCategoryAdapter(Context context, ArrayList<VideoCategoryModel> mList) {
        this.mList = mList;
        this.context = context;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle, mCount;
        private final ImageView mIcon;
        private final LinearLayout mParentLayout;

        public MyViewHolder(View v) {
            super(v);
            mParentLayout = v.findViewById(R.id.parentLyt);
            mIcon = v.findViewById(R.id.icon_image);
            mTitle = v.findViewById(R.id.title);
            mCount = v.findViewById(R.id.cnt);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_category, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.mTitle.setText(mList.get(position).getPlaylist_title());
        // Each bind starts its own network thread, so rebinding a row, for example after scrolling
        // back to it, fetches the count again.
        fetchVideoCountAsync(holder, position);

        ColorGenerator generator = ColorGenerator.MATERIAL;
        // The colour is drawn anew on each bind, so a rebound row may get a different badge
        // colour.
        int color = generator.getRandomColor();

        // Badges are one-based: position 0 shows "1", and position 4 shows "5".
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(String.valueOf(position + 1), color);

        holder.mIcon.setImageDrawable(drawable);
        holder.mParentLayout.setOnClickListener(view -> {
            // The playlist opens only after a fetched count above zero has been stored on the
            // model. Until then a click shows the info toast and fetches the count again.
            if (mList.get(position).getVideoCount() > 0) {
                Intent intent = new Intent(context, PlaylistActivity.class);
                intent.putExtra("title", mList.get(position).getPlaylist_title());
                intent.putExtra("id", mList.get(position).getPlaylist_id());
                context.startActivity(intent);
            } else {
                Toasty.info(context, "Fetching video count. Please try again.").show();
                fetchVideoCountAsync(holder, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void fetchVideoCountAsync(MyViewHolder holder, int position) {
        new Thread(() -> {
            try {
                int videoCount = getVideoCount(mList.get(position).getPlaylist_id());
                // Views may only be touched on the main thread, so the result is posted to a
                // Handler on the main looper. The model is updated in the same step, and the click
                // handler reads it from there.
                new Handler(Looper.getMainLooper()).post(() -> {
                    holder.mCount.setText(videoCount + " Videos");
                    mList.get(position).setVideoCount(videoCount);
                });
            } catch (IOException e) {
                // On an I/O failure the count is not stored; the next click on this row shows the
                // toast and fetches again.
                e.printStackTrace();
            }
        }).start();
    }

    private int getVideoCount(String playlistId) throws IOException {
        String urlString = buildPlaylistUrl(playlistId);

        URL url = new URL(urlString);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        try {
            // An HTTP error status makes getInputStream throw an IOException, which propagates to
            // the catch in fetchVideoCountAsync; the finally block still disconnects.
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line).append("\n");
            }
            // Parse response to get video count
            return parseVideoCount(response.toString());
        } finally {
            urlConnection.disconnect();
        }
    }

    private String buildPlaylistUrl(String playlistId) {
        // Only pageInfo is read from the reply, so one item per page is enough.
        return Tools.youtubeApiUrl + "playlistItems?part=snippet&maxResults=1&playlistId=" +
                playlistId + "&key=" + API_KEY;
    }

    /**
     * Returns totalResults when present, else a positive resultsPerPage, else 0. For
     * {"pageInfo":{"totalResults":12,"resultsPerPage":1}} it returns 12, and for
     * {"pageInfo":{"resultsPerPage":5}} it returns 5. Malformed JSON or a reply with no pageInfo
     * gives 0, which the click handler treats like a count not yet fetched.
     */
    private int parseVideoCount(String jsonResponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            // Get the "pageInfo" object which contains metadata about the results
            JSONObject pageInfo = jsonObject.optJSONObject("pageInfo");

            if (pageInfo != null) {
                // Try getting total results first; an empty playlist reports 0
                int totalResults = pageInfo.optInt("totalResults");
                // optInt alone yields 0 for a missing key, so has() is what separates a real zero
                // from an absent field.
                if (pageInfo.has("totalResults")) {
                    return totalResults;
                }
                // If totalResults is missing, check resultsPerPage
                int resultsPerPage = pageInfo.optInt("resultsPerPage");
                if (resultsPerPage > 0) {
                    return resultsPerPage;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Return 0 if unable to parse the response
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they stay stable only while the list order is unchanged.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView hands a recycled holder back only to
        // the position it was created for.
        return position;
    }
}
