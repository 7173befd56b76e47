/*
 * Holds one playlist entry. Its name and image can be read back: PlayListAdapter filters on the
 * name, and HomePlayListAdapter shows both.
 */
package com.example.item;

public class ItemPlayList {

    private String playId;
    private String playName;
    private String playImage;
    private String playUniqueId;

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public String getPlayName() {
        return playName;
    }

    public void setPlayName(String playName) {
        this.playName = playName;
    }

    public String getPlayImage() {
        return playImage;
    }

    public void setPlayImage(String playImage) {
        this.playImage = playImage;
    }

    public void setPlayUniqueId(String playUniqueId) {
        this.playUniqueId = playUniqueId;
    }
}
