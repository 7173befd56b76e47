/*
 * Drives ActivityVideoDetails against ApiServer's data. Each test sets the static
 * Constant.HOME_VIDEO_IDD before building the activity, then waits until the related-video list
 * has an adapter, the sign that the single-video answer was handled. The tests check the shown
 * fields, the player fragment, the recent and favourite tables, the share and back intents, and
 * lifecycle cases. Titles and counts follow the server's data file.
 */
package com.example.mytube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Host;
import com.example.favorite.DatabaseHelper;
import com.example.favorite.DatabaseHelperRecent;
import com.example.util.Constant;
import com.facebook.ads.AdView;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ActivityVideoDetailsTest {

    @Before
    public void startServer() throws Exception {
        Host.start();
    }

    /**
     * The id must be set before setup(), because the screen chooses its video while it is built.
     */
    private static ActivityVideoDetails open(String id, Intent intent) throws InterruptedException {
        Constant.HOME_VIDEO_IDD = id;
        ActivityVideoDetails activity = Robolectric.buildActivity(ActivityVideoDetails.class, intent).setup().get();
        RecyclerView related = activity.findViewById(R.id.rv_video);
        Host.idleUntil(() -> related.getAdapter() != null);
        return activity;
    }

    private static YouTubePlayerSupportFragment.Player player(ActivityVideoDetails activity) {
        // The fragment in R.id.Container exposes the player it handed to the screen, so the tests
        // read what was cued, played and made fullscreen.
        return ((YouTubePlayerSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.Container)).player;
    }

    @Test
    public void showsCuesAndRecordsTheVideoAndOpensARelatedOne() throws Exception {
        ActivityVideoDetails activity = open("2", null);
        assertEquals("Night Ride in the City", ((TextView) activity.findViewById(R.id.expandable_text)).getText().toString());
        // Video 2's count shows as 2M, the JsonUtils.Format form of 2,000,000.
        assertEquals("2M", ((TextView) activity.findViewById(R.id.text_view_detail)).getText().toString());
        assertEquals("Night Ride in the City: a short film, episode 2.", activity.textViewDesc.getText().toString().trim());
        assertEquals("pL9wZ2nHc4b", player(activity).cuedVideoId);
        assertTrue(player(activity).playing);
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);

        DatabaseHelperRecent recent = new DatabaseHelperRecent(activity);
        // Opening the screen writes the video to the recent table.
        assertEquals(1, recent.getFavouriteRec().size());
        assertEquals("Night Ride in the City", recent.getFavouriteRec().get(0).getVideoName());
        // Opening the same id again must not add a second row, so the count stays 1.
        open("2", null);
        assertEquals(1, recent.getFavouriteRec().size());

        RecyclerView related = activity.findViewById(R.id.rv_video);
        // Related videos are all videos but the opened one, so the eight in the data give 7.
        assertEquals(7, related.getAdapter().getItemCount());
        // Position 0 is video 1, the first other video in data order. Clicking it sets the static
        // id and starts another details screen.
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1", Constant.HOME_VIDEO_IDD);
        assertEquals(ActivityVideoDetails.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouriteTogglesBothWays() throws Exception {
        ActivityVideoDetails activity = open("3", null);
        ImageView icon = activity.findViewById(R.id.image_fav);
        DatabaseHelper favourites = new DatabaseHelper(activity);
        // getCreatedFromResId names the drawable resource the icon was last set from, so the state
        // is checked without comparing bitmaps; video 3 starts out of the favourites.
        assertEquals(R.drawable.ic_fav, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Each click flips the table row, the icon and the toast, so two clicks return to the
        // start.
        activity.findViewById(R.id.lay_fav).performClick();
        assertTrue(favourites.getFavouriteById("3"));
        assertEquals(R.drawable.ic_fav_hover, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.lay_fav).performClick();
        assertFalse(favourites.getFavouriteById("3"));
        assertEquals(R.drawable.ic_fav, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTitleUrlAndMessage() throws Exception {
        ActivityVideoDetails activity = open("1", null);
        activity.findViewById(R.id.lay_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The text joins the title, the watch URL built from the video's YouTube id, then the
        // share message followed by the package name.
        assertEquals("Morning Ride Through the Hills\nhttps://www.youtube.com/watch?v=kT3mR8vQx1a\n"
                + activity.getString(R.string.share_msg) + "com.example.mytube", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backLeavesFullscreenFirstAndFromANotificationOpensTheMainScreen() throws Exception {
        // The extra marks a launch from a notification, which changes where the final back goes.
        ActivityVideoDetails activity = open("1", new Intent().putExtra("isNotification", true));
        // setFullscreen also calls the listener the screen registered, so the screen sees the mode
        // change.
        player(activity).setFullscreen(true);
        // The first back only leaves fullscreen and keeps the screen open.
        activity.onBackPressed();
        assertFalse(player(activity).fullscreen);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityHome.class.getName(), main.getComponent().getClassName());
        // Masking keeps the check true when other flags are set as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(activity.isFinishing());

        ActivityVideoDetails plain = open("1", null);
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
        // Without the extra, back just finishes and starts nothing.
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    @Test
    public void onePlayerAfterAnAnswerWhileStoppedAndAfterRecreate() throws Exception {
        Constant.HOME_VIDEO_IDD = "2";
        // Blocking the serial executor keeps the single-video request queued while the screen is
        // paused and stopped.
        CountDownLatch hold = Host.holdRequests();
        ActivityController<ActivityVideoDetails> controller = Robolectric.buildActivity(ActivityVideoDetails.class).setup().pause().stop();
        hold.countDown();
        // The answer now arrives while the activity is stopped, and it is fully handled before the
        // resume below.
        Host.idleUntilAnswered();
        controller.start().resume();
        // The video is still cued after resume, so an answer that came while stopped is not lost.
        assertEquals("pL9wZ2nHc4b", player(controller.get()).cuedVideoId);

        // recreate() builds a new instance that makes its own request, hence the fresh wait.
        ActivityVideoDetails activity = controller.recreate().get();
        RecyclerView related = activity.findViewById(R.id.rv_video);
        Host.idleUntil(() -> related.getAdapter() != null);
        // Exactly one fragment: a restored player fragment plus a newly added one would give 2.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
