/*
 * Filters the playlist rows by name. The full list stays in allList, while the shown list is a
 * separate copy handed to the superclass and is cleared and refilled on each filter call.
 */
package com.example.adapter;

import android.content.Context;

import com.example.item.ItemPlayList;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The playlist grid, filtered by name.
 */
public class PlayListAdapter extends HomePlayListAdapter {

    private final ArrayList<ItemPlayList> allList;

    public PlayListAdapter(Context context, ArrayList<ItemPlayList> dataList) {
        // The superclass gets its own copy, so clearing the shown list during a filter never
        // empties allList.
        super(context, new ArrayList<>(dataList));
        allList = dataList;
    }

    /**
     * Keeps the playlists whose name holds the text, whatever its case; an empty text shows them
     * all.
     */
    public void filter(String text) {
        String query = text.toLowerCase(Locale.getDefault());
        dataList.clear();
        for (ItemPlayList item : allList) {
            if (item.getPlayName().toLowerCase(Locale.getDefault()).contains(query)) {
                dataList.add(item);
            }
        }
        notifyDataSetChanged();
    }
}
