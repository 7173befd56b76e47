/*
 * Reuses VideoFragment's whole load cycle and two-column grid. It changes only how the get_home
 * answer becomes an adapter: it reads the channel array into ItemChannel objects and returns a
 * HomeChannelAdapter.
 */
package com.example.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.example.adapter.HomeChannelAdapter;
import com.example.item.ItemChannel;
import com.example.util.Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page 3 of the main screen: the channels of the get_home answer.
 */
public class ChannelFragment extends VideoFragment {

    @Override
    RecyclerView.Adapter<?> adapterFor(JSONObject home) throws JSONException {
        ArrayList<ItemChannel> list = new ArrayList<>();
        // getJSONArray and getString throw JSONException when a key is missing. VideoFragment
        // catches that exception, and the page is left without an adapter.
        JSONArray array = home.getJSONArray(Constant.HOME_CHANNEL_ARRAY);
        for (int i = 0; i < array.length(); i++) {
            JSONObject objJson = array.getJSONObject(i);
            ItemChannel objItem = new ItemChannel();
            objItem.setChannelId(objJson.getString(Constant.HOME_CHANNEL_ID));
            objItem.setChannelName(objJson.getString(Constant.HOME_CHANNEL_NAME));
            objItem.setChannelImage(objJson.getString(Constant.HOME_CHANNEL_IMAGE));
            objItem.setChannelUserId(objJson.getString(Constant.HOME_CHANNEL_USER_ID));
            list.add(objItem);
        }
        return new HomeChannelAdapter(getActivity(), list);
    }
}
