/*
 * Lists the subcategories of a single category, which arrives as a JSON string in the "category"
 * extra. Gson turns that string into a Category, and its getCategories() list goes to
 * SubCategoryAdapter together with the category itself. The toolbar title comes from the "title"
 * extra, and the up arrow closes the screen. A banner ad is loaded even when no list is shown.
 */
package com.norletra.chemistrynotes.activities.notes;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.adapters.notes.SubCategoryAdapter;
import com.norletra.chemistrynotes.models.notes.Category;
import com.norletra.chemistrynotes.models.notes.Subcategory;
import com.norletra.chemistrynotes.tools.AdManager;
import com.norletra.chemistrynotes.tools.Utilities;
import com.google.gson.Gson;

import java.util.List;

public class SubCategoryActivity extends AppCompatActivity {
    List<Subcategory> categoryList;
    SubCategoryAdapter subCategoryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilities.getTheme(this);
        setContentView(R.layout.activity_notes_subcategory);

        Utilities.setNavigation(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        RecyclerView recyclerView = findViewById(R.id.myRecycler);
        // Get intent data
        Intent intent = getIntent();
        if (intent != null) {
            String categoryJson = intent.getStringExtra("category");
            //Get category title
            String title = intent.getStringExtra("title");
            Utilities.setupToolbar(this, toolbar, title, true);
            // Check if the intent contains the category data
            if (categoryJson != null) {
                // Deserialize the JSON string back into a Category object
                Gson gson = new Gson();
                Category category = gson.fromJson(categoryJson, Category.class);
                categoryList = category.getCategories();
                // The adapter receives both the subcategory list and the parent Category object.
                subCategoryAdapter = new SubCategoryAdapter(categoryList, category, this);

                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
                recyclerView.addItemDecoration(dividerItemDecoration);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(subCategoryAdapter);
            }
        }
        // This runs outside the intent check, so the banner loads even when the intent is null.
        AdManager adManager = new AdManager(this);
        adManager.initAds();
        adManager.loadBannerAd(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, but the method still returns the superclass result instead
        // of true.
        if(item.getItemId()==android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
