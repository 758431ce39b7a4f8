/*
 * Shows the mock test tab as a vertical, divided list of categories, each with a title, an image
 * and a list of items carrying a title, count and url. Each time the view is created, the category
 * list is emptied and refilled by parsing the bundled asset mock.json. After that the progress bar
 * is hidden and MockCategoryAdapter is attached. The same list object is handed to the adapter up
 * front, so the adapter shows whatever was added before it was attached. The tab also turns the
 * activity-level banner ad back on.
 */
package com.norletra.chemistrynotes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.adapters.mock.MockCategoryAdapter;
import com.norletra.chemistrynotes.models.mock.MockCategoryModel;
import com.norletra.chemistrynotes.models.mock.MockItemModel;
import com.norletra.chemistrynotes.tools.AdManager;
import com.norletra.chemistrynotes.tools.Tools;
import com.solodroid.ads.sdk.ui.BannerAdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MockTestFragment extends Fragment {

    private RecyclerView recyclerView;
    private MockCategoryAdapter mockCategoryAdapter;
    /**
     * Final and created with the fragment, so it outlives each view; the adapter is given this
     * same instance.
     */
    private final ArrayList<MockCategoryModel> mockCategoryModelArrayList = new ArrayList<>();
    private ProgressBar progressBar;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mock_test, container, false);
        // Taken from the inflated view and used for the adapter, the layout manager and asset
        // loading.
        context = view.getContext();
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.myRecycler);
        mockCategoryAdapter = new MockCategoryAdapter(context, mockCategoryModelArrayList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Dividers follow the layout manager's orientation, which is vertical by default.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        AdManager adManager = new AdManager(getActivity());
        BannerAdView bannerAdView = requireActivity().findViewById(R.id.bannerAdView);
        // HomeFragment hides this banner, so showing it here brings it back when this tab opens.
        adManager.showBannerAd(bannerAdView);
        // The view is created again when the tab comes back, so the list is refilled from empty.
        mockCategoryModelArrayList.clear();
        getDataFromAssets();
        return view;
    }

    private void getDataFromServer() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "", null, response -> {
            try {
                JSONArray jsonArray = response.getJSONArray("categories");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject category = jsonArray.getJSONObject(i);
                    String title = category.getString("category_title");
                    String image = category.getString("category_image");
                    JSONArray items = category.getJSONArray("items");
                    List<MockItemModel> list = new ArrayList<>();
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject item = items.getJSONObject(j);
                        String item_title = item.getString("title");
                        String item_count = item.getString("count");
                        String item_url = item.getString("url");
                        MockItemModel mockItemModel = new MockItemModel();
                        mockItemModel.setTitle(item_title);
                        mockItemModel.setUrl(item_url);
                        mockItemModel.setCount(item_count);

                        list.add(mockItemModel);
                    }
                    MockCategoryModel mockCategoryModel = new MockCategoryModel();
                    mockCategoryModel.setCategory_title(title);
                    mockCategoryModel.setCategory_image(image);
                    mockCategoryModel.setItems(list);
                    mockCategoryModelArrayList.add(mockCategoryModel);
                }
                progressBar.setVisibility(View.GONE);
                recyclerView.setAdapter(mockCategoryAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        com.android.volley.RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Reads mock.json, expected as an array such as
     * [{"category_title":"A","category_image":"a.png","items":[{"title":"T","count":"10","url":"u"}]}],
     * with count read as a string. Each category becomes a MockCategoryModel whose items list
     * holds one MockItemModel per entry, in file order.
     */
    private void getDataFromAssets() {
        String jsonString = Tools.loadJSONFromAsset(context, "mock.json");
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject category = jsonArray.getJSONObject(i);
                String title = category.getString("category_title");
                String image = category.getString("category_image");
                // Any missing key, here or in an item, throws JSONException and stops parsing;
                // categories already added stay in the list.
                JSONArray items = category.getJSONArray("items");
                List<MockItemModel> list = new ArrayList<>();
                for (int j = 0; j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    String item_title = item.getString("title");
                    String item_count = item.getString("count");
                    String item_url = item.getString("url");
                    MockItemModel mockItemModel = new MockItemModel();
                    mockItemModel.setTitle(item_title);
                    mockItemModel.setUrl(item_url);
                    mockItemModel.setCount(item_count);
                    list.add(mockItemModel);
                }
                MockCategoryModel mockCategoryModel = new MockCategoryModel();
                mockCategoryModel.setCategory_title(title);
                mockCategoryModel.setCategory_image(image);
                mockCategoryModel.setItems(list);
                mockCategoryModelArrayList.add(mockCategoryModel);
            }
            // The adapter is attached only after the loop, so its first layout sees every
            // category. An empty array still hides the spinner and attaches an adapter with no
            // rows.
            progressBar.setVisibility(View.GONE);
            recyclerView.setAdapter(mockCategoryAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse error the spinner is hidden but no adapter is attached, so the list stays
            // blank even if some categories were parsed.
            progressBar.setVisibility(View.GONE);
        }
    }
}
