/*
 * Shows the note categories in a vertical RecyclerView, filling it from the bundled notess.json
 * asset each time the view is created. setUIRef has to run first, since it creates the list,
 * adapter and progress bar that populateCategories uses. populateCategories parses the JSON into a
 * CategoryResponse, appends its categories, refreshes the adapter and hides the progress bar. A
 * server path fetches the same shape with Retrofit, appends to the same list and writes the
 * response to cache.json, which the offline branch reads back through populateCategories.
 */
package com.norletra.chemistrynotes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.adapters.notes.CategoryAdapter;
import com.norletra.chemistrynotes.models.notes.Category;
import com.norletra.chemistrynotes.tools.AdManager;
import com.norletra.chemistrynotes.tools.Tools;
import com.google.gson.Gson;
import com.solodroid.ads.sdk.ui.BannerAdView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class NotesFragment extends Fragment {

    Context context;
    ProgressBar progressBar;
    /**
     * The adapter holds this same instance, and loaders only append with addAll, so new rows
     * appear by notifying the adapter rather than by replacing the list. setUIRef makes a fresh
     * list on every view creation.
     */
    private ArrayList<Category> categoryList;
    private CategoryAdapter categoryAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notes, container, false);
        // Must come before the load, because populateCategories touches categoryList,
        // categoryAdapter and progressBar, which stay null until setUIRef assigns them.
        setUIRef(rootView);
        loadCategoriesFromAssets();
        // The banner view is looked up in the host activity's layout, not in rootView, and
        // requireActivity throws IllegalStateException if the fragment is not attached.
        new AdManager(getActivity()).showBannerAd(requireActivity().findViewById(R.id.bannerAdView));
        return rootView;
    }

    private void setUIRef(View rootView) {
        // Set the Progress Bar
        context = rootView.getContext();
        progressBar = rootView.findViewById(R.id.progressBar);

        // Initialize RecyclerView and its Layout Manager
        RecyclerView recyclerView = rootView.findViewById(R.id.myRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Initialize the category list and set the adapter to RecyclerView
        categoryList = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(categoryList, context);
        recyclerView.setAdapter(categoryAdapter);
    }

    // Method to load categories either from the server or local cache based on network connectivity
    private void loadCategoriesFromServer() {
        // When online it fetches fresh data. When offline it reuses cache.json, which only a
        // successful fetch writes; with no cache the list stays empty and a warning is shown.
        if (Tools.isOnline(context)) {
            makeNetworkRequest();
        } else {
            if (Tools.isJSONFileExists(context, "cache.json")) {
                String jsonString = Tools.loadJSONFromFile(context, "cache.json");
                populateCategories(jsonString);
            } else {
                Toasty.warning(context, "Internet is required to load categories from the server.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Method to load categories from the assets folder
    private void loadCategoriesFromAssets() {
        String jsonString = Tools.loadJSONFromAsset(context, "notess.json");
        // A null asset string skips parsing, and the progress bar then stays visible, since only
        // populateCategories hides it.
        if (jsonString != null) {
            populateCategories(jsonString);
        } else {
            Toasty.warning(context, "Failed to load categories from assets.", Toast.LENGTH_SHORT).show();
        }
    }

    // Method to make a network request using Retrofit
    private void makeNetworkRequest() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService apiService = retrofit.create(ApiService.class);
        Call<CategoryResponse> call = apiService.getCategoryResponse();

        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(@NonNull Call<CategoryResponse> call, @NonNull Response<CategoryResponse> response) {
                if (response.isSuccessful()) {
                    CategoryResponse categoryResponse = response.body();
                    if (categoryResponse != null) {
                        List<Category> categories = categoryResponse.getCategories();
                        if (categories != null) {
                            // Appends the categories, then re-serializes the whole response with
                            // Gson, so cache.json holds the same categories-wrapped shape that
                            // populateCategories parses when offline.
                            categoryList.addAll(categories);
                            getActivity().runOnUiThread(() -> categoryAdapter.notifyDataSetChanged());
                            String jsonResponse = new Gson().toJson(categoryResponse);
                            Tools.saveJSONToFile(context, jsonResponse, "cache.json");
                        } else {
                            Log.e("APIError", "Categories list is null");
                        }
                    } else {
                        Log.e("APIError", "CategoryResponse is null");
                    }
                } else {
                    Log.e("APIError", response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<CategoryResponse> call, @NonNull Throwable t) {
                Log.e("APIError", Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    // Method to parse JSON data and populate the category list
    private void populateCategories(String jsonString) {
        // Gson fills the categories field from the top-level categories key, so an object with one
        // entry under that key adds one row. A missing key leaves the field null, and
        // getCategories turns that into an empty list, so addAll adds nothing.
        CategoryResponse categoryResponse = new Gson().fromJson(jsonString, CategoryResponse.class);
        categoryList.addAll(categoryResponse.getCategories());
        categoryAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Retrofit builds this interface at run time: the relative path categories is resolved against
     * the builder's base URL, and the Gson converter factory turns the body into a
     * CategoryResponse.
     */
    public interface ApiService {
        @GET("categories")
        Call<CategoryResponse> getCategoryResponse();
    }

    public static class CategoryResponse {
        private final List<Category> categories;

        public CategoryResponse(List<Category> categories) {
            this.categories = categories;
        }

        public List<Category> getCategories() {
            // Returning an empty immutable list instead of null lets callers pass the result
            // straight to addAll.
            return categories != null ? categories : Collections.emptyList();
        }
    }
}
