/*
 * Shows the list of videos that match a search term passed in through the launching intent.
 * onCreate builds a JSON request from a serialized API object plus the method name and search
 * text, Base64-encodes it and starts the Video task against Constant.API_URL. That task shows the
 * progress bar while it fetches, then parses the response into mVideoList and calls displayData.
 * displayData inserts placeholder items and attaches a VideoAdapter. The toolbar's up arrow simply
 * goes back.
 */
package com.example.mytube;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.adapter.VideoAdapter;
import com.example.item.ItemVideo;
import com.example.util.API;
import com.example.util.Constant;
import com.example.util.ItemOffsetDecoration;
import com.example.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoSearchActivity extends AppCompatActivity {

    /**
     * Created only in displayData, and only when results exist, so the RecyclerView has no adapter
     * after an empty result.
     */
    VideoAdapter videoAdapter;
    /**
     * The task only ever appends to this list, so both the parsed results and the inserted
     * placeholders accumulate here.
     */
    ArrayList<ItemVideo> mVideoList;
    JsonUtils jsonUtils;
    String searchText;
    RecyclerView recyclerViewVideo;
    ProgressBar mProgressBar;
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump here means views inflated by this activity go
        // through ViewPump's inflation pipeline.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_video);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setTitleTextAppearance(this, R.style.RobotoBoldTextAppearance);
        jsonUtils = new JsonUtils(this);
        jsonUtils.forceRTLIfSupported(getWindow());
        // The search term may be null if the intent lacks the "search" extra; it is sent to the
        // server as-is.
        searchText = getIntent().getStringExtra("search");

        mVideoList = new ArrayList<>();
        recyclerViewVideo = findViewById(R.id.rv_video);
        mProgressBar = findViewById(R.id.progressBar);
        recyclerViewVideo.setHasFixedSize(false);
        recyclerViewVideo.setNestedScrollingEnabled(false);
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        recyclerViewVideo.addItemDecoration(itemDecoration);

        // Gson serializes the API instance's fields into the request body, and the search-specific
        // properties are added on top of them.
        JsonObject mainObj = (JsonObject) new Gson().toJsonTree(new API());
        mainObj.addProperty("method_name", "search");
        mainObj.addProperty("search_text", searchText);

        // Without a network, no request is made and no message is shown, so the screen stays with
        // an empty list.
        if (JsonUtils.isNetworkAvailable(this)) {
            new Video(API.toBase64(mainObj.toString())).execute(Constant.API_URL);
        }
    }

    /**
     * Does nothing when the list is empty, so the RecyclerView is left without an adapter.
     */
    private void displayData() {
        if (!mVideoList.isEmpty()) {

            // insert an empty placeholder item at every fourth position
            for (int i = 0; i < mVideoList.size(); i++) {
                // The list grows during the loop, so inserted items shift later ones. With six
                // results, a blank goes in at index 3, leaving seven items. With eight results,
                // blanks land at 3 and then 7, giving ten items.
                if (i > 1) {
                    if ((i + 1) % 4 == 0) {
                        mVideoList.add(i, new ItemVideo("", "", "", "", "", "", "",""));
                    }
                }
            }

            videoAdapter = new VideoAdapter(this, mVideoList);
            recyclerViewVideo.setAdapter(videoAdapter);
        }
    }

    /**
     * Public so the inner Video task can report failures on the UI thread.
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs a single search request. The encoded body comes through the constructor, and the URL
     * comes as the first execute argument.
     */
    private class Video extends AsyncTask<String, Void, String> {

        String base64;

        private Video(String base64) {
            this.base64 = base64;
        }

        /**
         * Runs on the UI thread before the fetch, hiding the list behind the progress bar until
         * onPostExecute swaps them back.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
            recyclerViewVideo.setVisibility(View.GONE);
        }

        /**
         * Runs off the UI thread. The URL and encoded body go to JsonUtils.getJSONString, and its
         * raw response string is passed to onPostExecute.
         */
        @Override
        protected String doInBackground(String... strings) {
            return JsonUtils.getJSONString(strings[0], base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mProgressBar.setVisibility(View.GONE);
            recyclerViewVideo.setVisibility(View.VISIBLE);
            // A null or empty response only shows a toast; displayData is not called.
            if (s == null || s.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {
                try {
                    JSONObject mainJson = new JSONObject(s);
                    // getJSONArray and getString throw if a key is missing. One malformed entry
                    // therefore stops parsing of the remaining entries, while the entries already
                    // added are kept.
                    JSONArray jsonArray = mainJson.getJSONArray(Constant.ARRAY_NAME);
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemVideo objItem = new ItemVideo();
                        objItem.setVideoId(objJson.getString(Constant.HOME_VIDEO_ID));
                        objItem.setVideoName(objJson.getString(Constant.HOME_VIDEO_TITLE));
                        objItem.setVideoImage(objJson.getString(Constant.HOME_VIDEO_IMAGE_BIG));
                        objItem.setVideoView(objJson.getString(Constant.HOME_VIDEO_VIEW));
                        objItem.setVideoPlayId(objJson.getString(Constant.HOME_VIDEO_PLAY_ID));
                        mVideoList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.no_data));
                }

                // Also reached after a JSONException, so any items parsed before the error are
                // still displayed, alongside the error toast.
                displayData();
            }
        }
    }


    /**
     * The home item is the up arrow enabled in onCreate; it behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
