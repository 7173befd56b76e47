/*
 * Sets up a two-column grid, then sends the get_home request through the Home AsyncTask, but only
 * when a network is available. Home shows a progress bar in place of the grid, runs the request
 * off the main thread, then parses the answer's ARRAY_NAME object and hands it to adapterFor.
 * Subclasses override adapterFor to choose their own array and adapter. Without a network, no
 * request is sent and nothing is shown.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.adapter.VideoAdapter;
import com.example.item.ItemVideo;
import com.example.mytube.R;
import com.example.util.API;
import com.example.util.Constant;
import com.example.util.ItemOffsetDecoration;
import com.example.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page 1 of the main screen: the videos of the get_home answer.
 */
public class VideoFragment extends Fragment {

    RecyclerView recyclerView;
    ProgressBar mProgressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playlist, container, false);

        mProgressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.rv_video);
        // Every page that extends this fragment gets the same two-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset));

        // Gson leaves static fields out, so an API instance becomes an empty object. Adding
        // method_name gives {"method_name":"get_home"}, which is Base64-encoded and posted as the
        // data field.
        JsonObject jsObj = new Gson().toJsonTree(new API()).getAsJsonObject();
        jsObj.addProperty("method_name", "get_home");
        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            new Home(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
        }
        return rootView;
    }

    /**
     * The adapter for this page's part of the get_home answer.
     */
    RecyclerView.Adapter<?> adapterFor(JSONObject home) throws JSONException {
        ArrayList<ItemVideo> list = new ArrayList<>();
        // Each video entry must carry all five keys read below. If one is missing, getString
        // throws and no adapter is set.
        JSONArray array = home.getJSONArray(Constant.HOME_VIDEO_ARRAY);
        for (int i = 0; i < array.length(); i++) {
            JSONObject objJson = array.getJSONObject(i);
            ItemVideo objItem = new ItemVideo();
            objItem.setVideoId(objJson.getString(Constant.HOME_VIDEO_ID));
            objItem.setVideoName(objJson.getString(Constant.HOME_VIDEO_TITLE));
            objItem.setVideoImage(objJson.getString(Constant.HOME_VIDEO_IMAGE_BIG));
            objItem.setVideoView(objJson.getString(Constant.HOME_VIDEO_VIEW));
            objItem.setVideoPlayId(objJson.getString(Constant.HOME_VIDEO_PLAY_ID));
            list.add(objItem);
        }
        return new VideoAdapter(getActivity(), list);
    }

    @SuppressLint("StaticFieldLeak")
    private class Home extends AsyncTask<String, Void, String> {
        String base64;

        private Home(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread. strings[0] is the API URL passed to execute, and a failed
            // request returns null.
            return JsonUtils.getJSONString(strings[0], base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The answer can come after the fragment has left its activity.
            if (!isAdded()) {
                return;
            }
            mProgressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A null answer from a failed request and an empty body both lead to the no_data
            // toast.
            if (s == null || s.length() == 0) {
                Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_LONG).show();
            } else {
                try {
                    // The answer must be an object containing an ARRAY_NAME object. Text that is
                    // not JSON also throws JSONException, which leaves the grid without an
                    // adapter.
                    recyclerView.setAdapter(adapterFor(new JSONObject(s).getJSONObject(Constant.ARRAY_NAME)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
