/*
 * Builds the home tab: three content lists, a native ad and an image slider. Each list has a "view
 * all" button that opens ContentExtendedActivity with a title and a type code of "1", "2" or "3".
 * The slider data is fetched with Volley from Tools.sliderUrl as a JSON array. On success each
 * entry becomes a SliderModel and the slider is set to auto-cycle; on failure a toast is shown.
 * The request is kept in a field so that onDestroyView can cancel it.
 */
package com.norletra.chemistrynotes.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.activities.ContentExtendedActivity;
import com.norletra.chemistrynotes.adapters.Content1Adapter;
import com.norletra.chemistrynotes.adapters.Content2Adapter;
import com.norletra.chemistrynotes.adapters.Content3Adapter;
import com.norletra.chemistrynotes.adapters.SliderAdapter;
import com.norletra.chemistrynotes.models.SliderModel;
import com.norletra.chemistrynotes.tools.AdManager;
import com.norletra.chemistrynotes.tools.Tools;
import com.google.android.material.button.MaterialButton;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.solodroid.ads.sdk.ui.BannerAdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private SliderView sliderView;
    private SliderAdapter adapter;
    private ArrayList<SliderModel> sliderDataArrayList;
    private StringRequest sliderRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        CreateRecyclerView1(view);
        CreateRecyclerView2(view);
        CreateRecyclerView3(view);
        // The activity-level banner is hidden while this tab is shown; MockTestFragment shows it
        // again.
        AdManager adManager = new AdManager(getActivity());
        BannerAdView bannerAdView = requireActivity().findViewById(R.id.bannerAdView);
        adManager.hideBannerAd(bannerAdView);
        adManager.loadNativeAdViewLarge(view.findViewById(R.id.nativeAdViewLarge), 1);
        sliderView = view.findViewById(R.id.imageSlider);
        // The slider view and the list must exist before loadSliderImages runs, because its
        // callback fills the list and attaches the adapter.
        sliderDataArrayList = new ArrayList<>();
        loadSliderImages();
        return view;
    }

    private void CreateRecyclerView1(View view) {
        RecyclerView recyclerview = view.findViewById(R.id.myRecyclerContent1);
        recyclerview.setAdapter(new Content1Adapter(view.getContext()));
        // Content1 and Content3 scroll horizontally in a single row, while Content2 is a
        // three-column grid.
        recyclerview.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        MaterialButton btnViewAll = view.findViewById(R.id.buttonViewAllContent1);
        btnViewAll.setOnClickListener(view1 -> {
            Intent intent = new Intent(view1.getContext(), ContentExtendedActivity.class);
            intent.putExtra("title", "Read All");
            intent.putExtra("type", "1");
            startActivity(intent);
        });
    }

    private void CreateRecyclerView2(View view) {
        RecyclerView recyclerview = view.findViewById(R.id.myRecyclerContent2);
        Content2Adapter content2Adapter = new Content2Adapter(view.getContext());
        // Called on the adapter before it is attached, so the grid's first layout already reflects
        // it.
        content2Adapter.setFirstSixItems();
        recyclerview.setAdapter(content2Adapter);
        recyclerview.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        MaterialButton btnViewAll = view.findViewById(R.id.buttonViewAllContent2);
        btnViewAll.setOnClickListener(view1 -> {
            Intent intent = new Intent(view1.getContext(), ContentExtendedActivity.class);
            intent.putExtra("title", "Other Contents");
            intent.putExtra("type", "2");
            startActivity(intent);
        });
    }

    private void CreateRecyclerView3(View view) {
        RecyclerView recyclerview = view.findViewById(R.id.myRecyclerContent3);
        recyclerview.setAdapter(new Content3Adapter(view.getContext()));
        recyclerview.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        MaterialButton btnViewAll = view.findViewById(R.id.buttonViewAllContent3);
        btnViewAll.setOnClickListener(view1 -> {
            Intent intent = new Intent(view1.getContext(), ContentExtendedActivity.class);
            intent.putExtra("title", "More Apps");
            intent.putExtra("type", "3");
            startActivity(intent);
        });
    }

    private void loadSliderImages() {
        fetchRemoteJsonData(response -> {
            try {
                // Expects a JSON array of objects, each with "image", "desc" and "url" strings. A
                // missing key throws JSONException, which ends the loop. Entries parsed before
                // that stay in the list, but no adapter is set, so the slider stays empty and a
                // toast appears.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String imageUrl = jsonObject.getString("image");
                    String desc = jsonObject.getString("desc");
                    String url = jsonObject.getString("url");
                    SliderModel sliderModel = new SliderModel();
                    sliderModel.setImage(imageUrl);
                    sliderModel.setDesc(desc);
                    sliderModel.setUrl(url);
                    sliderDataArrayList.add(sliderModel);
                }
                // The adapter is created only after the whole array is parsed, so it never sees a
                // partly filled list.
                adapter = new SliderAdapter(getActivity(), sliderDataArrayList);
                sliderView.setSliderAdapter(adapter);
                sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                sliderView.setAutoCycleDirection(2);
                // Each slide stays for three seconds before the slider cycles to the next one.
                sliderView.setScrollTimeInSec(3);
                sliderView.setAutoCycle(true);
                sliderView.startAutoCycle();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Error parsing JSON", Toast.LENGTH_SHORT).show();
            }
        }, error -> Toast.makeText(getActivity(), "Failed to load slider data", Toast.LENGTH_SHORT).show());
    }

    private void fetchRemoteJsonData(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Kept in the field so that onDestroyView can cancel it; the request goes onto the queue
        // from Tools.VolleySingleton.
        sliderRequest = new StringRequest(Tools.sliderUrl, listener, errorListener);
        Tools.VolleySingleton.getInstance(getActivity()).addToRequestQueue(sliderRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A response that arrives after the view is gone would find no activity; the next view
        // loads the slider again.
        sliderRequest.cancel();
    }
}
