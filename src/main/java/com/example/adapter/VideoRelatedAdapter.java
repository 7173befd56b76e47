/*
 * Adds nothing but the row_video_item layout. Binding and the tap that opens the details screen
 * come unchanged from HomeVideoAdapter.
 */
package com.example.adapter;

import android.content.Context;

import com.example.item.ItemVideo;
import com.example.mytube.R;

import java.util.ArrayList;

/**
 * The related videos of the details screen, one full-width row each.
 */
public class VideoRelatedAdapter extends HomeVideoAdapter {

    public VideoRelatedAdapter(Context context, ArrayList<ItemVideo> dataList) {
        super(context, dataList, R.layout.row_video_item);
    }
}
