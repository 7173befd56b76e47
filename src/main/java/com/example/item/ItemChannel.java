/*
 * Holds one channel parsed from the get_home answer. Only the name and image can be read back, and
 * those are what HomeChannelAdapter shows. The fields start null and are filled one by one through
 * the setters.
 */
package com.example.item;

public class ItemChannel {

    private String channelId;
    private String channelName;
    private String channelImage;
    private String channelUserId;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelImage() {
        return channelImage;
    }

    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }
}
