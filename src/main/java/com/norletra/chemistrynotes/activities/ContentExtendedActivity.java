package com.norletra.chemistrynotes.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.adapters.Content1Adapter;
import com.norletra.chemistrynotes.adapters.Content2Adapter;
import com.norletra.chemistrynotes.adapters.Content3Adapter;
import com.norletra.chemistrynotes.tools.Utilities;

/**
 * "View all" screen of a home page row. The "type" extra names the row: "1" reading, "2" other
 * contents (a 3-column grid, all items), "3" more apps.
 */
public class ContentExtendedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilities.getTheme(this);
        setContentView(R.layout.activity_list);
        Utilities.setNavigation(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        Utilities.setupToolbar(this, toolbar, getIntent().getStringExtra("title"), true);

        RecyclerView recyclerView = findViewById(R.id.myRecycler);
        String type = getIntent().getStringExtra("type");
        if ("2".equals(type)) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(new Content2Adapter(this));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter("3".equals(type) ? new Content3Adapter(this) : new Content1Adapter(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
