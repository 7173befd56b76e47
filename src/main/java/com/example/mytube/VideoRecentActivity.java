/*
 * Shows the recent videos in one vertical list, read once from DatabaseHelperRecent in onCreate
 * and handed to VideoAdapter, so taps open the details screen as they do elsewhere. The list is
 * not reloaded while the activity is alive. Videos opened later appear only when the activity is
 * created again.
 */
package com.example.mytube;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.adapter.VideoAdapter;
import com.example.favorite.DatabaseHelperRecent;
import com.example.util.ItemOffsetDecoration;
import com.example.util.JsonUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The recently opened videos, the latest first.
 */
public class VideoRecentActivity extends AppCompatActivity {

    RecyclerView recyclerViewVideo;
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the context before inflation, as on the main screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the search screen's layout, so the list must have the id rv_video. Only the
        // toolbar title differs.
        setContentView(R.layout.activity_search_video);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.recent));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setTitleTextAppearance(this, R.style.RobotoBoldTextAppearance);
        new JsonUtils(this).forceRTLIfSupported(getWindow());

        recyclerViewVideo = findViewById(R.id.rv_video);
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewVideo.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));
        // getFavouriteRec runs on the main thread and returns rows newest first. An empty table
        // gives an empty list and no rows.
        recyclerViewVideo.setAdapter(new VideoAdapter(this, new DatabaseHelperRecent(this).getFavouriteRec()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
