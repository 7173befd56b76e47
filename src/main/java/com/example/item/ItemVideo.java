/*
 * Carries one video between the JSON parsers, the favourite and recent tables, and the adapters.
 * Every field is a string, including the view count, which VideoAdapter parses with
 * Integer.parseInt before formatting it.
 */
package com.example.item;

public class ItemVideo {

    /**
     * An empty id marks a placeholder for VideoAdapter, which then shows an empty row that ignores
     * taps.
     */
    private String videoId;
    private String videoName;
    private String videoDesc;
    private String videoDuration;
    /**
     * Digits stored as text. For items read back from the database, this value comes from the rate
     * column.
     */
    private String videoView;
    private String videoUrl;
    private String videoPlayId;
    /**
     * Passed to Picasso as the image to load. VideoFragment fills it from the big image key.
     */
    private String videoImage;

    /**
     * Leaves every field null. The parsers and DatabaseHelper fill it through the setters.
     */
    public ItemVideo() {
    }

    /**
     * The arguments follow the video keys of Constant: id, title, description, duration, views,
     * url, player id and image.
     */
    public ItemVideo(String videoId, String videoName, String videoDesc, String videoDuration,
                     String videoView, String videoUrl, String videoPlayId, String videoImage) {
        this.videoId = videoId;
        this.videoName = videoName;
        this.videoDesc = videoDesc;
        this.videoDuration = videoDuration;
        this.videoView = videoView;
        this.videoUrl = videoUrl;
        this.videoPlayId = videoPlayId;
        this.videoImage = videoImage;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getVideoView() {
        return videoView;
    }

    public void setVideoView(String videoView) {
        this.videoView = videoView;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPlayId() {
        return videoPlayId;
    }

    public void setVideoPlayId(String videoPlayId) {
        this.videoPlayId = videoPlayId;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }
}
