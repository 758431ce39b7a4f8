package com.norletra.chemistrynotes.activities.mock;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.adapters.mock.MockListAdapter;
import com.norletra.chemistrynotes.models.mock.MockItemModel;
import com.norletra.chemistrynotes.tools.Utilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Lists the mock tests of one category. MockCategoryAdapter passes the title under
 * "category_title" and the category's items as JSON under "items_json".
 */
public class ListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilities.getTheme(this);
        setContentView(R.layout.activity_list);
        Utilities.setNavigation(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        Utilities.setupToolbar(this, toolbar, getIntent().getStringExtra("category_title"), true);

        ArrayList<MockItemModel> items = new Gson().fromJson(getIntent().getStringExtra("items_json"),
                new TypeToken<ArrayList<MockItemModel>>() { }.getType());
        RecyclerView recyclerView = findViewById(R.id.myRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        recyclerView.setAdapter(new MockListAdapter(this, items));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
