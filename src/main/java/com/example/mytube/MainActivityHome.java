/*
 * Hosts the main screen: a toolbar with a search action above a four-page ViewPager. The pager is
 * kept in a public static field so HomeFragment can switch it to another page. The pager adapter
 * builds HomeFragment at 0, VideoFragment at 1, PlayListFragment at 2 and ChannelFragment at 3.
 * Submitting a search passes the query to VideoSearchActivity under the extra key "search".
 */
package com.example.mytube;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.fragment.ChannelFragment;
import com.example.fragment.HomeFragment;
import com.example.fragment.PlayListFragment;
import com.example.fragment.VideoFragment;
import com.example.util.JsonUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class MainActivityHome extends AppCompatActivity {

    /**
     * HomeFragment's buttons switch it to page 1 videos, 2 playlists and 3 channels.
     */
    public static ViewPager viewPager;
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors adjust views as they are
        // inflated. This has to happen in attachBaseContext, before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        toolbar.setTitleTextAppearance(this, R.style.RobotoBoldTextAppearance);
        new JsonUtils(this).forceRTLIfSupported(getWindow());

        viewPager = findViewById(R.id.view_pager_main);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed, and the
        // neighbouring pages the pager keeps stay at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 1:
                        return new VideoFragment();
                    case 2:
                        return new PlayListFragment();
                    case 3:
                        return new ChannelFragment();
                    // Position 0, and any other value not listed, falls through to the home page.
                    default:
                        return new HomeFragment();
                }
            }

            @Override
            public int getCount() {
                // Must match the cases above: a count of 4 means positions 0 to 3 are requested.
                return 4;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(MainActivityHome.this, VideoSearchActivity.class);
                intent.putExtra("search", query);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false lets the SearchView handle typing on its own. Nothing happens
                // until the query is submitted.
                return false;
            }
        });
        return true;
    }
}
