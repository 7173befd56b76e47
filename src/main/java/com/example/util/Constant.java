/*
 * Holds the server endpoint, the JSON key names used to read server responses, and URL prefixes
 * for the YouTube Data API. It also holds mutable static fields that act as process-wide shared
 * state between screens. Nothing here is computed apart from API_URL, which is built from
 * SERVER_URL when the class initializes.
 */
package com.example.util;

import com.example.item.ItemSlider;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class Constant implements Serializable {

    public static final String ARRAY_NAME = "MY_TUBE_APP";
    private static final long serialVersionUID = 1L;
    /**
     * Read from the mytube.server system property, with a fallback when that is unset. API_URL is
     * concatenated from it once, during class initialization, so reassigning SERVER_URL later does
     * not change API_URL.
     */
    public static String SERVER_URL = System.getProperty("mytube.server", "https://tube-server.example/app/");

    //URL TO GET CONTENT DATA
    public final static String API_URL = SERVER_URL + "api.php";

    //KEY TAGS: SLIDER VIDEOS & LATEST VIDEO LIST
    public final static String HOME_VIDEO_ARRAY = "video_list";

    //KEY TAGS: SLIDER VIDEOS
    public final static String SLIDER_ID = "id";
    /**
     * The slider keys use the same field names as the HOME_VIDEO keys below, so both lists are
     * read from identically shaped objects.
     */
    public final static String SLIDER_NAME = "video_title";
    public final static String SLIDER_IMAGE = "video_thumbnail_b";
    public final static String SLIDER_VIEW = "total_views";
    public final static String SLIDER_PLAY_ID = "video_id";

    //KEY TAGS: LATEST or TAGS VIDEO LIST
    public final static String HOME_VIDEO_ID = "id";
    /**
     * VideoSearchActivity reads each search result through the ID, TITLE, IMAGE_BIG, VIEW and
     * PLAY_ID keys. Each item of the ARRAY_NAME array must contain all five, or parsing throws.
     */
    public final static String HOME_VIDEO_TITLE = "video_title";
    public final static String HOME_VIDEO_DESC = "video_description";
    public final static String HOME_VIDEO_TIME = "video_duration";
    public final static String HOME_VIDEO_VIEW = "total_views";
    public final static String HOME_VIDEO_URL = "video_url";
    public final static String HOME_VIDEO_PLAY_ID = "video_id";
    public final static String HOME_VIDEO_IMAGE_BIG = "video_thumbnail_b";
    public final static String HOME_VIDEO_IMAGE_SMALL = "video_thumbnail_s";

    //KEY TAGS: LATEST CHANNEL LIST
    public final static String HOME_CHANNEL_ARRAY = "channels_list";
    /**
     * Keys for each channel object inside the HOME_CHANNEL_ARRAY array.
     */
    public final static String HOME_CHANNEL_ID = "id";
    public final static String HOME_CHANNEL_NAME = "channel_name";
    public final static String HOME_CHANNEL_USER_ID = "channel_username";
    public final static String HOME_CHANNEL_IMAGE = "channel_image";

    //KEY TAGS: LATEST PLAYLIST LIST
    public final static String HOME_PLAYLIST_ARRAY = "playlist_list";
    /**
     * Playlist objects use "pid" for their identifier rather than "id", unlike videos and
     * channels.
     */
    public final static String HOME_PLAYLIST_ID = "pid";
    public final static String HOME_PLAYLIST_NAME = "playlist_name";
    public final static String HOME_PLAYLIST_UNIQUE_ID = "playlist_unique_id";
    public final static String HOME_PLAYLIST_IMAGE_BIG = "playlist_image";
    public final static String HOME_PLAYLIST_IMAGE_SMALL = "playlist_image_thumb";

    //KEY TAGS: APP INFO
    public final static String APP_NAME = "app_name";
    /**
     * Keys for the app information object returned by the server.
     */
    public final static String APP_IMAGE = "app_logo";
    public final static String APP_VERSION = "app_version";
    public final static String APP_AUTHOR = "app_author";
    public final static String APP_CONTACT = "app_contact";
    public final static String APP_EMAIL = "app_email";
    public final static String APP_WEBSITE = "app_website";
    public final static String APP_DESC = "app_description";
    public final static String APP_DEVELOP = "app_developed_by";
    public final static String APP_PRIVACY_POLICY = "app_privacy_policy";
    public final static String APP_PACKAGE_NAME = "package_name";

    //KEY TAGS: ADS
    public final static String ADS_PUB_ID = "publisher_id";
    /**
     * Keys for the ad settings in the server response; the values read with them are kept in the
     * SAVE_ADS fields below.
     */
    public final static String ADS_BANNER_ON_OFF = "banner_ad";
    public final static String ADS_BANNER_ID = "banner_ad_id";
    public final static String ADS_FULL_ON_OFF = "interstital_ad";
    public final static String ADS_FULL_ID = "interstital_ad_id";
    public final static String ADS_CLICK = "interstital_ad_click";

    /**
     * A static list shared by every screen in the process; it is not cleared anywhere in this
     * class.
     */
    public static ArrayList<ItemSlider> mList = new ArrayList<>();

    /**
     * Mutable global fields filled at runtime. All of them start as null except
     * SAVE_ADS_BANNER_ID, which starts as an empty string, so readers must handle null before they
     * are set.
     */
    public static String SAVE_ADS_PUB_ID;
    public static String SAVE_ADS_BANNER_ON_OFF;
    public static String SAVE_ADS_BANNER_ID = "";
    public static String SAVE_ADS_FULL_ON_OFF;
    public static String SAVE_ADS_FULL_ID;
    public static String SAVE_ADS_CLICK;
    /**
     * Static holders for the currently selected channel, playlist or video, passed between screens
     * through this class instead of through intents.
     */
    public static String CHANNEL_NAMEE;
    public static String CHANNEL_IDD;
    public static String PLAYLIST_NAMEE;
    public static String HOME_VIDEO_IDD;

    //KEY TAGS: API To GET SUBSCRIBER DATA
    public final static String YT_CHANNEL_SUBS_URL = "https://www.googleapis.com/youtube/v3/channels?part=statistics&id=";

    //KEY TAGS: API To GET LATEST VIDEO LIST
    public final static String YT_CHANNEL_URL = "https://www.googleapis.com/youtube/v3/search?part=snippet,id&order=date&maxResults=20&channelId=";

    //KEY TAGS: API To GET ALL VIDEO FROM PLAYLIST
    public final static String YTPLAYURL = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=20&playlistId=";
    /**
     * Same playlist query as YTPLAYURL, but it requests only the id part; the playlist id and then
     * YTAPIKEY plus a key are appended.
     */
    public final static String YTPLAYURL_TOTAL = "https://www.googleapis.com/youtube/v3/playlistItems?part=id&maxResults=20&playlistId=";

    //KEY TAGS: API To GET VIDEO VIEW
    public final static String YT_VIEW_URL = "https://www.googleapis.com/youtube/v3/videos?key=";
    /**
     * YT_VIEW_URL ends in "key=", so callers append the key, then this suffix, then the video ids.
     */
    public final static String YT_VIEW_URL_BACK = "&part=statistics&id=";

    //KEY TAGS: YOUTUBE API KEY PARAMETER
    public final static String YTAPIKEY ="&key=";

}
