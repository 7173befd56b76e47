/*
 * Checks the home page of MainActivityHome against ApiServer's data. Setup builds the activity,
 * waits for the channel list's adapter as the sign that the home answer was handled, and keeps the
 * controller so tests can pause and resume the same activity. The expected counts follow the data
 * file: three slider videos, eight videos, three playlists and three channels. One test checks
 * JsonUtils.Format alone.
 */
package com.example.mytube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Host;
import com.example.favorite.DatabaseHelperRecent;
import com.example.util.Constant;
import com.example.util.EnchantedViewPager;
import com.example.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Kept so a test can drive lifecycle steps on the activity that setup built.
     */
    private ActivityController<MainActivityHome> controller;
    private MainActivityHome activity;

    @Before
    public void startHome() throws Exception {
        Host.start();
        controller = Robolectric.buildActivity(MainActivityHome.class).setup();
        activity = controller.get();
        Host.idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv_channel)).getAdapter() != null);
    }

    private int count(int recyclerView) {
        // The list's adapter must already be set, or this throws.
        return ((RecyclerView) activity.findViewById(recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void showsSliderAndSectionsOfTheServer() {
        EnchantedViewPager slider = activity.findViewById(R.id.viewPager);
        assertEquals(3, slider.getAdapter().getCount());
        // The slide at position 0 is found through the tag that EnchantedViewPager gives each page
        // view.
        View slide = slider.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION0");
        assertEquals("Morning Ride Through the Hills", ((TextView) slide.findViewById(R.id.text)).getText().toString());
        // The first slide is video 1, and its view count is shown through JsonUtils.Format.
        assertEquals("1.5K views", ((TextView) slide.findViewById(R.id.text_view)).getText().toString());
        assertEquals(8, count(R.id.rv_video));
        assertEquals(3, count(R.id.rv_play));
        assertEquals(3, count(R.id.rv_channel));

        // the first tick shows page 0 again, the second moves on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, slider.getCurrentItem());
    }

    @Test
    public void formatShortensLargeNumbers() {
        // Below 1000 the number prints as it is. From 1000 one decimal is kept and a zero decimal
        // is dropped: 1000 gives 1K, 1500 gives 1.5K. 1,250,000,000 gives 1.2B, so the second
        // decimal does not round the first one up.
        assertEquals("999", JsonUtils.Format(999));
        assertEquals("1K", JsonUtils.Format(1000));
        assertEquals("1.5K", JsonUtils.Format(1500));
        assertEquals("2M", JsonUtils.Format(2000000));
        assertEquals("1.2B", JsonUtils.Format(1250000000));
    }

    @Test
    public void buttonsSwitchTheMainPage() {
        // viewPager is a static field. The buttons lead to pages 2, 3 and 1, and page 0 is the
        // home page.
        activity.findViewById(R.id.btn_play).performClick();
        assertEquals(2, MainActivityHome.viewPager.getCurrentItem());
        activity.findViewById(R.id.btn_channel).performClick();
        assertEquals(3, MainActivityHome.viewPager.getCurrentItem());
        activity.findViewById(R.id.btn_video).performClick();
        assertEquals(1, MainActivityHome.viewPager.getCurrentItem());
    }

    @Test
    public void slideAndVideoRowOpenTheirVideo() {
        EnchantedViewPager slider = activity.findViewById(R.id.viewPager);
        // The click listener sits on the slide's rootLayout, not on the page view itself.
        slider.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION0").findViewById(R.id.rootLayout).performClick();
        assertEquals("1", Constant.HOME_VIDEO_IDD);
        assertEquals(ActivityVideoDetails.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        RecyclerView videos = activity.findViewById(R.id.rv_video);
        // Row 1 is video 2, so the rows follow the data order.
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2", Constant.HOME_VIDEO_IDD);
        assertEquals(ActivityVideoDetails.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recentRowShowsFromTwoEntriesAndOpensTheRecentScreen() {
        DatabaseHelperRecent recent = new DatabaseHelperRecent(activity);
        // Each round adds one entry, then pause and resume make the home page read the table
        // again.
        for (String id : new String[]{"4", "6"}) {
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("title", "Video " + id);
            values.put("image", Constant.SERVER_URL + "images/video.png");
            values.put("rate", "10");
            recent.addFavouriteRec("favourite_recent", values, null);
            controller.pause().resume();
            // The table starts empty in each test: one entry leaves the row GONE, and the second
            // makes it VISIBLE.
            assertEquals(id.equals("4") ? View.GONE : View.VISIBLE, activity.findViewById(R.id.lay_recent).getVisibility());
        }

        activity.findViewById(R.id.btn_rec).performClick();
        // Robolectric does not start activities on its own, so the started intent is used to build
        // the recent screen.
        VideoRecentActivity recentScreen = Robolectric.buildActivity(VideoRecentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = recentScreen.findViewById(R.id.rv_video);
        assertEquals(2, list.getAdapter().getItemCount());
        // Video 6 was added last and is on top, so the list shows the newest entries first.
        assertEquals("Video 6", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void leavingBeforeTheAnswersArriveDropsThem() throws Exception {
        // The home requests stay queued until the activity has been destroyed.
        CountDownLatch hold = Host.holdRequests();
        Robolectric.buildActivity(MainActivityHome.class).setup().pause().stop().destroy();
        hold.countDown();
        // The only check is that answers handled after destroy throw nothing.
        Host.idleUntilAnswered();
    }
}
