/*
 * Binds ItemPlayList entries to row_home_item rows through HomeVideoAdapter's ItemRowHolder. Each
 * bind writes the playlist name and has Picasso load the playlist image. No click handler is set
 * on these rows. PlayListAdapter extends this class and rewrites dataList in place, which works
 * because the field is package-visible and not final.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.item.ItemPlayList;
import com.example.mytube.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Playlist rows: image and name.
 */
public class HomePlayListAdapter extends RecyclerView.Adapter<HomeVideoAdapter.ItemRowHolder> {

    /**
     * Every bind and getItemCount read this list. A subclass may clear and refill it, and
     * notifyDataSetChanged must follow so the rows match the new contents.
     */
    ArrayList<ItemPlayList> dataList;

    public HomePlayListAdapter(Context context, ArrayList<ItemPlayList> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public HomeVideoAdapter.ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeVideoAdapter.ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeVideoAdapter.ItemRowHolder holder, int position) {
        ItemPlayList singleItem = dataList.get(position);
        holder.text.setText(singleItem.getPlayName());
        Picasso.get().load(singleItem.getPlayImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
