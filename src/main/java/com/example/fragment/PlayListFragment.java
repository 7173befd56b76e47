/*
 * Shows every playlist in a two-column grid and filters it from a search box in the options menu.
 * onCreateView builds a request with method_name get_all_playlist and, with a network, starts the
 * PlayList task. Its answer fills mPlayList, and displayData attaches a PlayListAdapter only when
 * that list is not empty. Text typed into the search view goes to that adapter's filter once it
 * exists.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.adapter.PlayListAdapter;
import com.example.item.ItemPlayList;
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

public class PlayListFragment extends Fragment {

    RecyclerView recyclerViewPlayList;
    ProgressBar mProgressBar;
    PlayListAdapter playListAdapter;
    /**
     * Created per view, so a recreated view does not append to an earlier answer.
     */
    ArrayList<ItemPlayList> mPlayList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playlist, container, false);

        mPlayList = new ArrayList<>();

        mProgressBar = rootView.findViewById(R.id.progressBar);
        recyclerViewPlayList = rootView.findViewById(R.id.rv_video);

        recyclerViewPlayList.setHasFixedSize(false);
        recyclerViewPlayList.setNestedScrollingEnabled(false);
        // Two columns; the offset decoration below spaces the cells.
        recyclerViewPlayList.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset);
        recyclerViewPlayList.addItemDecoration(itemOffsetDecoration);

        // Same request format as the home screen: API fields as JSON plus method_name,
        // base64-encoded and sent to Constant.API_URL.
        JsonObject jsObj = new Gson().toJsonTree(new API()).getAsJsonObject();
        jsObj.addProperty("method_name", "get_all_playlist");

        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            new PlayList(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
        }

        // Without this the fragment's onCreateOptionsMenu is not called and no search box appears.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        final SearchView mSearchView = (SearchView) menu.findItem(R.id.search).getActionView();
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {  // collapse and clear the search view once it loses focus
                    searchMenuItem.collapseActionView();
                    mSearchView.setQuery("", false);
                }
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Clearing focus sends the focus listener above into its collapse-and-clear
                // branch; returning false keeps the SearchView's default submit handling.
                mSearchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing before the answer arrives has no effect, since the adapter is created
                // only in displayData.
                if (playListAdapter != null) {
                    playListAdapter.filter(newText);
                }
                return false;
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private class PlayList extends AsyncTask<String, Void, String> {
        String base64;

        private PlayList(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The grid is hidden behind the progress bar until onPostExecute reverses it.
            mProgressBar.setVisibility(View.VISIBLE);
            recyclerViewPlayList.setVisibility(View.GONE);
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
            // Shown before the answer is checked, so an empty answer still leaves the grid
            // visible.
            mProgressBar.setVisibility(View.GONE);
            recyclerViewPlayList.setVisibility(View.VISIBLE);

            if (s == null || s.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {
                try {
                    JSONObject json = new JSONObject(s);
                    JSONArray jsonArray = json.getJSONArray("MY_TUBE_APP");
                    // A JSONException keeps the entries parsed before it, and displayData then
                    // shows those.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject objJson = jsonArray.getJSONObject(j);
                        ItemPlayList objItem = new ItemPlayList();
                        objItem.setPlayId(objJson.getString("pid"));
                        objItem.setPlayName(objJson.getString("playlist_name"));
                        objItem.setPlayImage(objJson.getString("playlist_image"));
                        objItem.setPlayUniqueId(objJson.getString("playlist_unique_id"));
                        mPlayList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                displayData();
            }
        }
    }

    private void displayData() {
        // With an empty list no adapter is set, so the grid stays empty and search filtering does
        // nothing.
        if (!mPlayList.isEmpty()) {
            playListAdapter = new PlayListAdapter(getActivity(), mPlayList);
            recyclerViewPlayList.setAdapter(playListAdapter);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }
}
