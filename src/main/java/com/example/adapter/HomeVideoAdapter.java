/*
 * Binds ItemVideo entries to rows whose layout is fixed at construction: it writes the title,
 * loads the image with Picasso and wires a tap that opens ActivityVideoDetails. ItemRowHolder is
 * also the holder used by the channel and playlist adapters. VideoAdapter and VideoRelatedAdapter
 * extend this class and pass row_video_item as their layout.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.item.ItemVideo;
import com.example.mytube.ActivityVideoDetails;
import com.example.mytube.R;
import com.example.util.Constant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Video rows: image and title; a tap opens the details screen for that video.
 */
public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.ItemRowHolder> {

    final ArrayList<ItemVideo> dataList;
    final Context mContext;
    /**
     * Layout resource inflated for every row. The public constructor fixes it to row_home_item,
     * and subclasses pass their own.
     */
    private final int layout;

    public HomeVideoAdapter(Context context, ArrayList<ItemVideo> dataList) {
        this(context, dataList, R.layout.row_home_item);
    }

    /**
     * Package-private, so only adapters in this package can choose a different row layout.
     */
    HomeVideoAdapter(Context context, ArrayList<ItemVideo> dataList, int layout) {
        this.dataList = dataList;
        this.mContext = context;
        this.layout = layout;
    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRowHolder holder, int position) {
        final ItemVideo singleItem = dataList.get(position);
        holder.text.setText(singleItem.getVideoName());
        Picasso.get().load(singleItem.getVideoImage()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored before startActivity. Because the intent carries no extras,
                // this static field is the only way the id reaches the next screen.
                Constant.HOME_VIDEO_IDD = singleItem.getVideoId();
                mContext.startActivity(new Intent(mContext, ActivityVideoDetails.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ItemRowHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text, text_view;

        ItemRowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            // Looked up in every layout. In a layout without this id, findViewById returns null,
            // and in the code here only VideoAdapter writes to this field.
            text_view = itemView.findViewById(R.id.text_view);
        }
    }
}
