/*
 * Lists video playlists from the bundled videos.json array, turning each element's playlist_title
 * and playlist_id into a VideoCategoryModel. onCreateView sets up the RecyclerView and adapter
 * over the fragment's single list, clears the list, then loads it; the adapter is attached only
 * after the whole array has parsed. A Volley-based loader parses the same fields of each element
 * into the same list. Both loaders hide the progress bar when they finish.
 */
package com.norletra.chemistrynotes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.adapters.videos.VideoCategoryAdapter;
import com.norletra.chemistrynotes.models.videos.VideoCategoryModel;
import com.norletra.chemistrynotes.tools.AdManager;
import com.norletra.chemistrynotes.tools.Tools;
import com.solodroid.ads.sdk.ui.BannerAdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends Fragment {

    /**
     * Final and owned by the fragment, which can outlive its view, so it keeps earlier rows across
     * view recreations until onCreateView clears it.
     */
    private final ArrayList<VideoCategoryModel> videoCategoryArrayList = new ArrayList<>();
    private RecyclerView recyclerView;
    ProgressBar progressBar;
    Context context;
    VideoCategoryAdapter videoCategoryAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_video_lectures, container, false);

        context = rootView.getContext();

        //Set the Progress Bar
        progressBar = rootView.findViewById(R.id.progressBar);


        //Set the Recycler View
        recyclerView = rootView.findViewById(R.id.myRecycler);
        // Created here but set on the RecyclerView only once loading succeeds, so no rows are
        // shown before the list is complete.
        videoCategoryAdapter = new VideoCategoryAdapter(rootView.getContext(), videoCategoryArrayList);

        //Set the Layout Manager
        LinearLayoutManager lLayout = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(lLayout);

        //Set the recycler decoration
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), lLayout.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        //Show the AD
        new AdManager(getActivity()).showBannerAd(requireActivity().findViewById(R.id.bannerAdView));

        //Fetch the Data from assets, into an emptied list when the view is created again
        videoCategoryArrayList.clear();
        getDataFromAssets();

        return rootView;
    }

    private void getDataFromServer() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "", null,
                response -> {
                    try {
                        JSONArray data_category = new JSONArray(response);
                        for (int pos = 0; pos < data_category.length(); pos++) {
                            VideoCategoryModel videoCategory = new VideoCategoryModel();
                            JSONObject lesson_object = data_category.getJSONObject(pos);
                            videoCategory.setPlaylist_title(lesson_object.getString("playlist_title"));
                            videoCategory.setPlaylist_id(lesson_object.getString("playlist_id"));
                            videoCategoryArrayList.add(videoCategory);
                        }
                        //Hide the Progress Bar
                        progressBar.setVisibility(View.GONE);
                        // Volley delivers this listener on the main thread, so views can be
                        // touched directly here.
                        recyclerView.setAdapter(videoCategoryAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, Throwable::printStackTrace);
        // A new request queue is created for each call; the request runs asynchronously and the
        // method returns at once.
        Volley.newRequestQueue(context).add(request);
    }

    private void getDataFromAssets() {
        String video_category = Tools.loadJSONFromAsset(context, "videos.json");
        try {
            JSONArray array = new JSONArray(video_category);
            for (int loop = 0; loop < array.length(); loop++) {
                VideoCategoryModel videoCategory = new VideoCategoryModel();
                JSONObject object = array.getJSONObject(loop);
                // getString throws JSONException when a key is missing. For example, if the third
                // element lacks playlist_id, the first two stay in the list, but the catch block
                // skips setAdapter, so nothing is shown and only the progress bar is hidden.
                videoCategory.setPlaylist_title(object.getString("playlist_title"));
                videoCategory.setPlaylist_id(object.getString("playlist_id"));
                videoCategoryArrayList.add(videoCategory);
            }
            //Hide the Progress Bar
            progressBar.setVisibility(View.GONE);
            // Attaching the adapter after the loop means its first layout already sees every
            // parsed row, so no change notification is needed.
            recyclerView.setAdapter(videoCategoryAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            //Hide the Progress Bar
            progressBar.setVisibility(View.GONE);
        }
    }
}
