/*
 * Overrides only the bind. Items with an id go through HomeVideoAdapter's bind, then get a
 * formatted views line. Items without an id have every view reset by hand.
 */
package com.example.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.example.item.ItemVideo;
import com.example.mytube.R;
import com.example.util.JsonUtils;

import java.util.ArrayList;

/**
 * Full-width video rows with their views. An item without an id is a placeholder: an empty row
 * that can't be tapped.
 */
public class VideoAdapter extends HomeVideoAdapter {

    public VideoAdapter(Context context, ArrayList<ItemVideo> dataList) {
        super(context, dataList, R.layout.row_video_item);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRowHolder holder, int position) {
        ItemVideo singleItem = dataList.get(position);
        // Holders are recycled, so each thing a real bind sets, including the click listener, must
        // be cleared here. Otherwise a placeholder would show an earlier video's title, image or
        // tap.
        if (singleItem.getVideoId().isEmpty()) {
            holder.text.setText("");
            holder.text_view.setText("");
            holder.image.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        } else {
            super.onBindViewHolder(holder, position);
            // A views string of "1500" is parsed to 1500 and shown as 1.5K followed by the views
            // text.
            holder.text_view.setText(JsonUtils.Format(Integer.parseInt(singleItem.getVideoView())) + " " + mContext.getString(R.string.views_text));
        }
    }
}
