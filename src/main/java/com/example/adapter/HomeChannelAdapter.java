/*
 * Binds a list of ItemChannel to row_home_item rows, reusing HomeVideoAdapter's ItemRowHolder, so
 * the channel, playlist and video home adapters share one holder and one row layout. Each bind
 * writes the channel name into the holder's text and has Picasso load the channel image into its
 * image view. No click handler is set on these rows.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.item.ItemChannel;
import com.example.mytube.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Channel rows: image and name.
 */
public class HomeChannelAdapter extends RecyclerView.Adapter<HomeVideoAdapter.ItemRowHolder> {

    /**
     * Held by reference, not copied, so getItemCount and every bind read the caller's list as it
     * currently is.
     */
    private final ArrayList<ItemChannel> dataList;

    public HomeChannelAdapter(Context context, ArrayList<ItemChannel> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public HomeVideoAdapter.ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeVideoAdapter.ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeVideoAdapter.ItemRowHolder holder, int position) {
        ItemChannel singleItem = dataList.get(position);
        holder.text.setText(singleItem.getChannelName());
        Picasso.get().load(singleItem.getChannelImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
