/*
 * Shows the details screen for one video. On create it builds a request from the API object's
 * fields plus method_name get_single_video and the id in Constant.HOME_VIDEO_IDD, Base64-encodes
 * it, posts it on the Video background task, and loads a banner ad. When the response arrives, the
 * task parses the main video into mVideoList and its related videos into mListItemRelated.
 * displayData then fills the text views, starts the YouTube player fragment, records the video as
 * recent, wires the favourite and share buttons and attaches the related list. The player callback
 * sets youTubePlayer and the fullscreen flag, which onBackPressed reads.
 */
package com.example.mytube;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.adapter.VideoRelatedAdapter;
import com.example.favorite.DatabaseHelper;
import com.example.favorite.DatabaseHelperRecent;
import com.example.item.ItemVideo;
import com.example.util.API;
import com.example.util.Constant;
import com.example.util.JsonUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVideoDetails extends AppCompatActivity {

    /**
     * Set only by the player's fullscreen listener. While it is true, back leaves fullscreen
     * instead of closing the screen.
     */
    public boolean isYouTubePlayerFullScreen;
    TextView textViewTitle, textViewView;
    ExpandableTextView textViewDesc;
    JsonUtils jsonUtils;
    /**
     * mListItemRelated feeds the related list adapter. mVideoList receives one item per main entry
     * in the response, but only index 0 is displayed.
     */
    ArrayList<ItemVideo> mListItemRelated, mVideoList;
    VideoRelatedAdapter videoRelatedAdapter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    Toolbar toolbar;
    DatabaseHelper databaseHelper;
    DatabaseHelperRecent databaseHelperRecent;
    /**
     * Read from the launching intent and false when the extra is absent. It decides where back
     * goes once fullscreen is off.
     */
    boolean isNotification;
    /**
     * Assigned in displayData and read later by the player, favourite and share callbacks.
     */
    ItemVideo itemVideo;
    Menu menu;
    ProgressBar progressBar;
    LinearLayout linearLayoutMain, lay_fav, lay_share;
    LinearLayout bannerLayout;
    TextView text_fav;
    ImageView image_fav;
    AdView adView;
    /**
     * Stays null until a fresh player initialization succeeds.
     */
    private YouTubePlayer youTubePlayer;

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump must wrap the base context here, before any layout is inflated, so its
        // interceptors see every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setTitleTextAppearance(this, R.style.RobotoBoldTextAppearance);

        jsonUtils = new JsonUtils(this);
        jsonUtils.forceRTLIfSupported(getWindow());

        mListItemRelated = new ArrayList<>();
        mVideoList = new ArrayList<>();

        databaseHelper = new DatabaseHelper(this);
        databaseHelperRecent = new DatabaseHelperRecent(this);

        textViewDesc = findViewById(R.id.expand_text_view2);

        textViewTitle = findViewById(R.id.expandable_text);
        textViewView = findViewById(R.id.text_view_detail);
        linearLayoutMain = findViewById(R.id.lay_main);
        progressBar = findViewById(R.id.progressBar);
        lay_fav = findViewById(R.id.lay_fav);
        text_fav = findViewById(R.id.text_fav);
        lay_share = findViewById(R.id.lay_share);
        image_fav = findViewById(R.id.image_fav);

        isNotification = getIntent().getBooleanExtra("isNotification", false);

        // Gson turns the API instance's fields into a JsonObject, so the base request fields
        // travel with the two properties added below.
        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
        jsObj.addProperty("method_name", "get_single_video");
        jsObj.addProperty("video_id", Constant.HOME_VIDEO_IDD);
        Log.i("JSONOBJ1", String.valueOf(jsObj));

        // Without a network the request is never sent, so no progress bar or toast appears and
        // displayData never runs.
        if (JsonUtils.isNetworkAvailable(this)) {
            // The constructor keeps the Base64 body, and execute passes the URL to doInBackground
            // as params[0].
            new Video(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
        }

        // The adapter is attached only in displayData, so the list shows nothing until a response
        // has been parsed.
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        bannerLayout = findViewById(R.id.banner_container);

        // The banner uses the placement id from resources at a fixed height of 50.
        adView = new AdView(this, getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("Error: ", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i("LOAd", "load");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // The listener is attached through the load config, and the view is added to the container
        // right after loading starts. It is destroyed in onDestroy.
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
        adView.loadAd(loadAdConfig);
        bannerLayout.addView(adView);

    }

    private void displayData() {
        // Callers guarantee at least one parsed item, so index 0 exists.
        itemVideo = mVideoList.get(0);
        Log.i("IDD", itemVideo.getVideoPlayId());

        textViewTitle.setText(itemVideo.getVideoName());
        // total_views must be a plain integer string for parseInt; JsonUtils.Format turns the
        // parsed count into display text.
        textViewView.setText(JsonUtils.Format(Integer.parseInt(itemVideo.getVideoView())));

        // The description is stored as HTML markup and rendered as styled text.
        textViewDesc.setText(Html.fromHtml(itemVideo.getVideoDesc()));

        YouTubePlayerSupportFragment playerSupportFragment = YouTubePlayerSupportFragment.newInstance();
        // The player fragment is put in R.id.Container, in place of one restored after a
        // recreate, before it is initialized with the API key. The answer can come after the
        // state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.Container, playerSupportFragment).commitAllowingStateLoss();

        // Initialization is asynchronous, so the player is configured in the callback rather than
        // here.
        playerSupportFragment.initialize(getString(R.string.youtube_api_key), new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {

                // b is true when the player was restored. Only a fresh player is stored and set
                // up, so after a restore youTubePlayer stays null.
                if (!b) {
                    youTubePlayer = player;
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    youTubePlayer.play();
                    player.cueVideo(itemVideo.getVideoPlayId());
                    // This listener keeps isYouTubePlayerFullScreen in step with the player, both
                    // when the user enters fullscreen and when the code leaves it.
                    youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        @Override
                        public void onFullscreen(boolean b) {
                            isYouTubePlayerFullScreen = b;
                        }
                    });
                    player.cueVideo(itemVideo.getVideoPlayId());
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // Failure only logs the result, and the rest of the screen still works without
                // playback.
                String errorMessage = youTubeInitializationResult.toString();
                Log.d("errorMessage:", errorMessage);
            }
        });
        // Record the video in the recently watched list once
        ContentValues values = new ContentValues();
        // The row is keyed by the home video id, and the view count goes into the "rate" column.
        if (!databaseHelperRecent.getFavouriteByIdRec(Constant.HOME_VIDEO_IDD)) {
            values.put("id", Constant.HOME_VIDEO_IDD);
            values.put("title", itemVideo.getVideoName());
            values.put("image", itemVideo.getVideoImage());
            values.put("rate", itemVideo.getVideoView());
            databaseHelperRecent.addFavouriteRec("favourite_recent", values, null);
        }
        // The icon shows the favourite state as it is in the database when the data is displayed.
        if (databaseHelper.getFavouriteById(Constant.HOME_VIDEO_IDD))
            image_fav.setImageResource(R.drawable.ic_fav_hover);
        else
            image_fav.setImageResource(R.drawable.ic_fav);

        // Each tap queries the table again, so repeated taps alternate between remove and add, and
        // the icon follows the stored state.
        lay_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ContentValues values = new ContentValues();
                if (databaseHelper.getFavouriteById(Constant.HOME_VIDEO_IDD)) {
                    databaseHelper.removeFavouriteById(Constant.HOME_VIDEO_IDD);
                    image_fav.setImageResource(R.drawable.ic_fav);
                    Toast.makeText(ActivityVideoDetails.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else {
                    values.put("id", Constant.HOME_VIDEO_IDD);
                    values.put("title", itemVideo.getVideoName());
                    values.put("image", itemVideo.getVideoImage());
                    values.put("rate", itemVideo.getVideoView());
                    databaseHelper.addFavourite("favourite", values, null);
                    image_fav.setImageResource(R.drawable.ic_fav_hover);
                    Toast.makeText(ActivityVideoDetails.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });

        lay_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is the title, a newline, the video URL, a newline, then share_msg
                // joined directly to the package name, e.g.
                // "Title\n<url>\n<share_msg>com.example.mytube".
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(
                        Intent.EXTRA_TEXT, itemVideo.getVideoName() + "\n" +
                                itemVideo.getVideoUrl() + "\n" +
                                getResources().getString(R.string.share_msg) +
                                getPackageName()
                );
                sharingIntent.setType("text/plain");
                // Android resolves ACTION_SEND with text/plain to any app that accepts shared
                // text.
                startActivity(sharingIntent);
            }
        });

        // Created only after parsing, so the adapter starts with every related item already in the
        // list.
        videoRelatedAdapter = new VideoRelatedAdapter(this, mListItemRelated);
        recyclerView.setAdapter(videoRelatedAdapter);
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow takes the same path as the back key, including leaving fullscreen
        // first.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // In both branches back first only leaves fullscreen, and a second press then navigates.
        if (!isNotification) {
            if (isYouTubePlayerFullScreen)
                youTubePlayer.setFullscreen(false);
            else
                super.onBackPressed();
        } else {
            if (isYouTubePlayerFullScreen)
                youTubePlayer.setFullscreen(false);
            else {
                // Opened from a notification, back goes to MainActivityHome with CLEAR_TOP instead of
                // the previous task stack, then closes this screen.
                Intent intent = new Intent(this, MainActivityHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Sends the request on a worker thread. The pre and post steps run on the UI thread, hiding
     * the main layout behind the progress bar until the answer arrives.
     */
    private class Video extends AsyncTask<String, Void, String> {

        String base64;

        private Video(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns the raw response body, and onPostExecute treats null or empty as no data.
            return JsonUtils.getJSONString(params[0], base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);
            // With a null or empty response nothing is parsed and the no-data toast is shown.
            if (s != null && s.length() != 0) {
                try {
                    Log.i("RESULT", s);

                    JSONObject mainJson = new JSONObject(s);
                    // The root key MY_TUBE_APP holds an array where each element is a main video
                    // with its own related_videos array.
                    JSONArray jsonArray = mainJson.getJSONArray("MY_TUBE_APP");
                    Log.i("JSON_ARR", jsonArray.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject objJson = jsonArray.getJSONObject(i);

                        JSONArray jsonArrayRelated = objJson.getJSONArray("related_videos");

                        // An empty related list can arrive as [""], so a first element equal to
                        // the empty string skips it. For [""] the length is 1 and get(0) equals
                        // "", so nothing is added.
                        if (jsonArrayRelated.length() > 0 && !jsonArrayRelated.get(0).equals("")) {
                            for (int index = 0; index < jsonArrayRelated.length(); index++) {
                                JSONObject jsonRelated = jsonArrayRelated.getJSONObject(index);

                                ItemVideo item = new ItemVideo();
                                // Related and main items read the same seven keys, and getString
                                // throws if any of them is missing.
                                item.setVideoId(jsonRelated.getString("id"));
                                item.setVideoName(jsonRelated.getString("video_title"));
                                item.setVideoImage(jsonRelated.getString("video_thumbnail_b"));
                                item.setVideoView(jsonRelated.getString("total_views"));
                                item.setVideoPlayId(jsonRelated.getString("video_id"));
                                item.setVideoDesc(jsonRelated.getString("video_description"));
                                item.setVideoUrl(jsonRelated.getString("video_url"));
                                mListItemRelated.add(item);
                            }
                        }

                        // This local shadows the itemVideo field; the field is set later from
                        // mVideoList.get(0) in displayData.
                        ItemVideo itemVideo = new ItemVideo();
                        Log.i("OBJ_JSON", String.valueOf(objJson));
                        Log.i("OBJ_JSON", objJson.optString("id"));
                        itemVideo.setVideoId(objJson.getString("id"));
                        itemVideo.setVideoName(objJson.getString("video_title"));
                        itemVideo.setVideoImage(objJson.getString("video_thumbnail_b"));
                        itemVideo.setVideoView(objJson.getString("total_views"));
                        itemVideo.setVideoPlayId(objJson.getString("video_id"));
                        itemVideo.setVideoDesc(objJson.getString("video_description"));
                        itemVideo.setVideoUrl(objJson.getString("video_url"));
                        mVideoList.add(itemVideo);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error is reported by toast but is not fatal, since any video already
                    // parsed is still displayed below.
                    showToast(getString(R.string.no_data));
                }
                Log.i("SIZEE", String.valueOf(mVideoList.size()));
                // displayData reads index 0, so it runs only when at least one main video was
                // parsed. A JSONException stops the loop, but items added before it are kept.
                if (mVideoList.size() != 0) {
                    displayData();
                }

            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }

}
