/*
 * Builds the home screen: a slider of featured videos that pages itself, horizontal rows of
 * videos, playlists and channels, and a row of recently watched videos. onCreateView wires the
 * views and, with a network, starts HomeSlider; its answer goes to setResultSlider, which fills
 * the slider and only then starts Home, whose answer setResult binds to the three rows. The slides
 * are shared through the static Constant.mList, which the pager adapter reads. onResume reloads
 * the recent row from the local database, and a slide tap loads an interstitial ad before the
 * details screen opens.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.adapter.HomeChannelAdapter;
import com.example.adapter.HomePlayListAdapter;
import com.example.adapter.HomeVideoAdapter;
import com.example.favorite.DatabaseHelperRecent;
import com.example.item.ItemChannel;
import com.example.item.ItemPlayList;
import com.example.item.ItemSlider;
import com.example.item.ItemVideo;
import com.example.mytube.ActivityVideoDetails;
import com.example.mytube.MainActivityHome;
import com.example.mytube.R;
import com.example.mytube.VideoRecentActivity;
import com.example.util.API;
import com.example.util.Constant;
import com.example.util.EnchantedViewPager;
import com.example.util.ItemOffsetDecoration;
import com.example.util.JsonUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    View home_view_1,home_view_2,home_view_3,home_view_rec;
    EnchantedViewPager mViewPager;
    /**
     * Stays null until slider data arrives; autoPlay stops rescheduling while it is null.
     */
    CustomViewPagerAdapter mAdapter;
    /**
     * Count of auto-scroll steps so far; autoPlay takes it modulo the page count to pick the next
     * page and never resets it.
     */
    int currentCount = 0;
    RecyclerView recyclerViewVideo, recyclerViewPlayList, recyclerViewChannel,recyclerViewRecent;
    ProgressBar mProgressBar;
    ScrollView mScrollView;
    ArrayList<ItemSlider> mSliderList;
    ArrayList<ItemVideo> mVideoList,mVideoListRecent;
    ArrayList<ItemPlayList> mPlayList;
    ArrayList<ItemChannel> mChannelList;
    HomeVideoAdapter homeVideoAdapter,videoAdapterRecent;
    HomePlayListAdapter homePlayAdapter;
    HomeChannelAdapter homeChannelAdapter;
    Button buttonVideo, buttonPlayList, buttonChannel,btn_rec;
    CircleIndicator circleIndicator;

    LinearLayout lay_recent;
    /**
     * Source of the recent row, read again on every onResume.
     */
    DatabaseHelperRecent databaseHelperRecent;

    /**
     * Holds the ad of the latest slide tap, so the next tap and onDestroy can destroy it.
     */
    private InterstitialAd interstitialAd;
    String TAG = "HomeFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Lists are created per view, so a recreated view starts empty instead of appending to
        // earlier answers.
        mSliderList = new ArrayList<>();
        mPlayList = new ArrayList<>();
        mVideoList = new ArrayList<>();
        mChannelList = new ArrayList<>();
        mVideoListRecent = new ArrayList<>();
        databaseHelperRecent = new DatabaseHelperRecent(requireActivity());

        mProgressBar = rootView.findViewById(R.id.progressBar);
        mScrollView = rootView.findViewById(R.id.scrollView);
        mViewPager = rootView.findViewById(R.id.viewPager);

        recyclerViewVideo = rootView.findViewById(R.id.rv_video);
        recyclerViewPlayList = rootView.findViewById(R.id.rv_play);
        recyclerViewChannel = rootView.findViewById(R.id.rv_channel);

        buttonVideo = rootView.findViewById(R.id.btn_video);
        buttonPlayList = rootView.findViewById(R.id.btn_play);
        buttonChannel = rootView.findViewById(R.id.btn_channel);
        circleIndicator = rootView.findViewById(R.id.indicator_unselected_background);


        // Each row is a horizontal list inside mScrollView with nested scrolling off; the play
        // list, channel and recent rows repeat this setup.
        recyclerViewVideo.setHasFixedSize(false);
        recyclerViewVideo.setNestedScrollingEnabled(false);
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // One decoration object is shared by the video, play list and recent rows; the channel row
        // gets none.
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset);
        recyclerViewVideo.addItemDecoration(itemOffsetDecoration);

        recyclerViewPlayList.setHasFixedSize(false);
        recyclerViewPlayList.setNestedScrollingEnabled(false);
        recyclerViewPlayList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewPlayList.addItemDecoration(itemOffsetDecoration);

        recyclerViewChannel.setHasFixedSize(false);
        recyclerViewChannel.setNestedScrollingEnabled(false);
        recyclerViewChannel.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        home_view_1 = rootView.findViewById(R.id.home_view_1);
        home_view_2 = rootView.findViewById(R.id.home_view_2);
        home_view_3 = rootView.findViewById(R.id.home_view_3);
        home_view_rec = rootView.findViewById(R.id.home_view_rec);

        // When the isRTL string resource reads "true" the right-edge shadow drawables are used,
        // otherwise the left-edge ones.
        if (getActivity().getResources().getString(R.string.isRTL).equals("true")) {
            home_view_1.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_right);
            home_view_2.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_right);
            home_view_3.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_right);
            home_view_rec.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_right);
        } else {
            home_view_1.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_left);
            home_view_2.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_left);
            home_view_3.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_left);
            home_view_rec.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_left);

        }

        // Request bodies are the fields of a new API object as JSON plus a method_name, encoded
        // with API.toBase64; Constant.API_URL passed to execute reaches doInBackground as
        // strings[0].
        JsonObject jsObj = new Gson().toJsonTree(new API()).getAsJsonObject();
        jsObj.addProperty("method_name", "get_slider_videos");

        // Without a network no request is sent, so the slider and the rows get no adapters.
        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            new HomeSlider(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
        }
        mViewPager.useScale();
        mViewPager.removeAlpha();

        // Each button switches the activity's static pager to its tab: 3 for channels, 2 for
        // playlists, 1 for videos.
        buttonChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivityHome.viewPager.setCurrentItem(3);
            }
        });

        buttonPlayList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivityHome.viewPager.setCurrentItem(2);
            }
        });

        buttonVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivityHome.viewPager.setCurrentItem(1);
            }
        });

        lay_recent = rootView.findViewById(R.id.lay_recent);
        btn_rec = rootView.findViewById(R.id.btn_rec);
        recyclerViewRecent = rootView.findViewById(R.id.rv_rec);
        recyclerViewRecent.setHasFixedSize(false);
        recyclerViewRecent.setNestedScrollingEnabled(false);
        recyclerViewRecent.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewRecent.addItemDecoration(itemOffsetDecoration);

        btn_rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireActivity(), VideoRecentActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * Opens the details screen with an Intent that carries no extras; the ad listener calls it
     * after the ad is dismissed or fails.
     */
    void callActivity() {
        Intent intent = new Intent(getActivity(), ActivityVideoDetails.class);
        startActivity(intent);
    }

    /**
     * Pages over the static Constant.mList, so setResultSlider must assign that list before
     * creating this adapter.
     */
    private class CustomViewPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        CustomViewPagerAdapter() {
            inflater = getActivity().getLayoutInflater();
        }

        @Override
        public int getCount() {
            // Read on every call, so the count follows whatever list Constant.mList points to at
            // that moment.
            return Constant.mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so equality of view
            // and key decides the match.
            return view.equals(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            final View slideView = inflater.inflate(R.layout.row_slider_item, view, false);

            ImageView image = slideView.findViewById(R.id.image);
            final TextView text = slideView.findViewById(R.id.text);
            LinearLayout rootLayout = slideView.findViewById(R.id.rootLayout);
            final TextView text_view = slideView.findViewById(R.id.text_view);

            final ItemSlider itemSlider = Constant.mList.get(position);

            text.setText(itemSlider.getSliderName());
            // total_views must be a whole-number string, since it passes through Integer.parseInt
            // before JsonUtils.Format.
            text_view.setText(JsonUtils.Format(Integer.parseInt(itemSlider.getSliderView())) + " " + getResources().getString(R.string.views_text));
            Picasso.get().load(itemSlider.getSliderImage()).into(image);


            // The tag joins the fixed prefix with the position; page 2, for example, is tagged
            // ENCHANTED_VIEWPAGER_POSITION2.
            slideView.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tapped slide's id is stored before the ad is requested, so it is set by
                    // the time callActivity runs.
                    Constant.HOME_VIDEO_IDD = itemSlider.getSliderId();
                    // The field is replaced on every tap, after the ad it held is destroyed, so
                    // onAdLoaded shows the ad from the most recent tap.
                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                    }
                    // A new interstitial is built on each tap with the ad unit from
                    // R.string.interstitial_id.
                    interstitialAd = new InterstitialAd(getActivity(), "CAROUSEL_IMG_SQUARE_APP_INSTALL#" + getString(R.string.interstitial_id));
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            Log.e(TAG, "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Dismissal and onError both lead to callActivity, so the details
                            // screen opens whether the ad was shown or could not load.
                            callActivity();
                            Log.e(TAG, "Interstitial ad dismissed.");
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            callActivity();
                            Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.i(TAG, "Interstitial ad is loaded and ready to be displayed!");
                            // Show the ad
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.i(TAG, "Interstitial ad clicked!");
                        }


                        @Override
                        public void onLoggingImpression(Ad ad) {
                            Log.i(TAG, "Interstitial ad impression logged!");
                        }

                    });

                    // Loading runs asynchronously; the listener above shows the ad once onAdLoaded
                    // fires.
                    interstitialAd.loadAd();
                }
            });
            // Inserts the page at index 0 of the pager's container and hands the view back as the
            // key object.
            view.addView(slideView, 0);
            return slideView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view that instantiateItem added, as the object is that view.
            container.removeView((View) object);
        }

    }


    /**
     * Posts one step after 2500 ms, and each successful step posts the next, so slides advance
     * every 2.5 s. With 3 pages, currentCount 0, 1, 2, 3 gives positions 0, 1, 2, 0; the first
     * step selects page 0, the page shown right after setAdapter. The chain ends when mAdapter is
     * null, the count is 0, or an exception is thrown, since only the success path calls autoPlay
     * again.
     */
    private void autoPlay(final ViewPager viewPage) {
        viewPage.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdapter != null && viewPage.getAdapter().getCount() > 0) {
                        int currentPosition = currentCount % mAdapter.getCount();
                        currentCount += 1;
                        viewPage.setCurrentItem(currentPosition);
                        autoPlay(viewPage);
                    }
                } catch (Exception e) {
                    Log.e("TAG", "auto scroll pager error.", e);
                }
            }
        }, 2500);


    }

    /**
     * Fetches the three home rows; started only from setResultSlider, after the slider answer, and
     * its onPreExecute changes no views.
     */
    @SuppressLint("StaticFieldLeak")
    private class Home extends AsyncTask<String, Void, String> {
        String base64;

        private Home(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread; the text from JsonUtils.getJSONString is handed to
            // onPostExecute on the main thread.
            return JsonUtils.getJSONString(strings[0], base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The answer can come after the fragment has left its activity.
            if (!isAdded()) {
                return;
            }

            // The spinner gives way to the content before the answer is checked, so the layout
            // shows even when no data came back.
            mProgressBar.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);

            if (s == null || s.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {
                try {
                    JSONObject obj_home = new JSONObject(s);

                    Log.i("RESS11", s);
                    // Here MY_TUBE_APP is an object holding three arrays, unlike the slider
                    // answer, where it is itself the array.
                    JSONObject obj = obj_home.getJSONObject("MY_TUBE_APP");
                    JSONArray objArray = obj.getJSONArray("video_list");
                    // A JSONException ends parsing at the bad entry but keeps earlier items: if
                    // the third video lacks video_id, two videos stay and the playlist and channel
                    // arrays are not read.
                    for (int i = 0; i < objArray.length(); i++) {
                        JSONObject objJson = objArray.getJSONObject(i);
                        ItemVideo objItem = new ItemVideo();
                        objItem.setVideoId(objJson.getString("id"));
                        objItem.setVideoName(objJson.getString("video_title"));
                        objItem.setVideoImage(objJson.getString("video_thumbnail_b"));
                        objItem.setVideoView(objJson.getString("total_views"));
                        objItem.setVideoPlayId(objJson.getString("video_id"));
                        mVideoList.add(objItem);
                    }

                    JSONArray objPlaylistArray = obj.getJSONArray("playlist_list");
                    for (int j = 0; j < objPlaylistArray.length(); j++) {
                        JSONObject objJson = objPlaylistArray.getJSONObject(j);
                        ItemPlayList objItem = new ItemPlayList();
                        objItem.setPlayId(objJson.getString("pid"));
                        objItem.setPlayName(objJson.getString("playlist_name"));
                        objItem.setPlayImage(objJson.getString("playlist_image"));
                        objItem.setPlayUniqueId(objJson.getString("playlist_unique_id"));
                        mPlayList.add(objItem);
                    }

                    JSONArray objChannelArray = obj.getJSONArray("channels_list");
                    for (int k = 0; k < objChannelArray.length(); k++) {
                        JSONObject objJson = objChannelArray.getJSONObject(k);
                        ItemChannel objItem = new ItemChannel();
                        objItem.setChannelId(objJson.getString("id"));
                        objItem.setChannelName(objJson.getString("channel_name"));
                        objItem.setChannelImage(objJson.getString("channel_image"));
                        objItem.setChannelUserId(objJson.getString("channel_username"));
                        mChannelList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a parse error too, so the rows show whatever was parsed, possibly
                // nothing.
                setResult();
            }
        }
    }

    /**
     * First request of the screen: onPreExecute hides the content behind the progress bar, and
     * Home's onPostExecute later reverses that.
     */
    @SuppressLint("StaticFieldLeak")
    private class HomeSlider extends AsyncTask<String, Void, String> {
        String base64;

        private HomeSlider(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            return JsonUtils.getJSONString(strings[0], base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The answer can come after the fragment has left its activity.
            if (!isAdded()) {
                return;
            }
            // An empty answer shows a toast and skips setResultSlider, so the Home request is not
            // sent and the progress bar stays shown.
            if (s == null || s.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {
                try {
                    JSONObject json = new JSONObject(s);
                    JSONArray jsonArray = json.getJSONArray("MY_TUBE_APP");
                    // Each array entry becomes one slide; a JSONException keeps the slides parsed
                    // before it.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        ItemSlider objItem = new ItemSlider();
                        objItem.setSliderId(objJson.getString("id"));
                        objItem.setSliderName(objJson.getString("video_title"));
                        objItem.setSliderImage(objJson.getString("video_thumbnail_b"));
                        objItem.setSliderView(objJson.getString("total_views"));
                        objItem.setSliderPlayId(objJson.getString("video_id"));
                        mSliderList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after a parse error as well, which still leads to the home request.
                setResultSlider();
            }
        }
    }

    /**
     * Slides are published only if any were parsed: Constant.mList must point at mSliderList
     * before setAdapter, since getCount reads it, and the indicator is bound after setAdapter. The
     * home request follows whether or not there are slides.
     */
    private void setResultSlider() {
        if (!mSliderList.isEmpty()) {
            Constant.mList = mSliderList;
            mAdapter = new CustomViewPagerAdapter();
            mViewPager.setAdapter(mAdapter);
            circleIndicator.setViewPager(mViewPager);
            autoPlay(mViewPager);
        }

        JsonObject jsObj = new Gson().toJsonTree(new API()).getAsJsonObject();
        jsObj.addProperty("method_name", "get_home");
        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            new Home(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
        }
    }

    /**
     * Binds each row to a new adapter over its list, all three filled from one Home answer.
     */
    private void setResult() {
        homeVideoAdapter = new HomeVideoAdapter(getActivity(), mVideoList);
        recyclerViewVideo.setAdapter(homeVideoAdapter);

        homePlayAdapter = new HomePlayListAdapter(getActivity(), mPlayList);
        recyclerViewPlayList.setAdapter(homePlayAdapter);

        homeChannelAdapter = new HomeChannelAdapter(getActivity(), mChannelList);
        recyclerViewChannel.setAdapter(homeChannelAdapter);
    }

    /**
     * The tasks call this only after their isAdded check, so getActivity returns the attached
     * activity there.
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The recent row shows only with two or more items, so one item leaves it hidden; the adapter
     * is set either way.
     */
    private void displayData() {
        if (mVideoListRecent.size() >= 2) {
            lay_recent.setVisibility(View.VISIBLE);
        } else {
            lay_recent.setVisibility(View.GONE);
        }

        videoAdapterRecent = new HomeVideoAdapter(getActivity(), mVideoListRecent);
        recyclerViewRecent.setAdapter(videoAdapterRecent);
    }

    @Override
    public void onDestroy() {
        // Releases the ad of the last tap before the fragment is destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the list with a fresh database read on every resume, including a return from
        // the details or recent screens, so the row matches the current database contents.
        mVideoListRecent = databaseHelperRecent.getFavouriteRec();
        displayData();
    }
}
