package com.norletra.chemistrynotes.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.fragments.HomeFragment;
import com.norletra.chemistrynotes.fragments.MockTestFragment;
import com.norletra.chemistrynotes.fragments.NotesFragment;
import com.norletra.chemistrynotes.fragments.VideoFragment;
import com.norletra.chemistrynotes.fragments.VisitUsFragment;
import com.norletra.chemistrynotes.tools.Utilities;

/**
 * Launcher screen: a toolbar, the current tab's fragment, the banner slot and the bottom
 * navigation with the five tabs. Home is shown first.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilities.getTheme(this);
        setContentView(R.layout.activity_main);
        Utilities.setNavigation(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        Utilities.setupToolbar(this, toolbar, getString(R.string.app_name), false);

        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnItemSelectedListener(item -> {
            showFragment(createFragment(item.getItemId()));
            return true;
        });
        // The first tab is selected from the start, so no selection event shows it.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    private Fragment createFragment(int itemId) {
        if (itemId == R.id.nav_notes) {
            return new NotesFragment();
        } else if (itemId == R.id.nav_mock_test) {
            return new MockTestFragment();
        } else if (itemId == R.id.nav_videos) {
            return new VideoFragment();
        } else if (itemId == R.id.nav_visit_us) {
            return new VisitUsFragment();
        }
        return new HomeFragment();
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
