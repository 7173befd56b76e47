/*
 * Checks the main screen's pager and toolbar search, the video, playlist and channel pages, and
 * VideoSearchActivity against ApiServer's data. pageList looks up a page fragment by class among
 * those the pager has created, waits until that page's rv_video has an adapter, then returns that
 * list. It only finds pages the pager has already attached. Counts follow the data file: eight
 * videos, three playlists, three channels, and seven titles that contain ride.
 */
package com.example.mytube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Host;
import com.example.fragment.ChannelFragment;
import com.example.fragment.HomeFragment;
import com.example.fragment.PlayListFragment;
import com.example.fragment.VideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityHomeTest {

    @Before
    public void startServer() throws Exception {
        Host.start();
    }

    /**
     * The list of the main screen's page, once its answer has arrived.
     */
    private static RecyclerView pageList(MainActivityHome activity, Class<? extends Fragment> page) throws InterruptedException {
        // A page's view is null until the pager creates it, so such fragments are skipped and the
        // wait goes on.
        Host.idleUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.getClass() == page && fragment.getView() != null) {
                    return ((RecyclerView) fragment.getView().findViewById(R.id.rv_video)).getAdapter() != null;
                }
            }
            return false;
        });
        // The lambda cannot hand back the view, so the search is repeated and the first fragment
        // of that class is taken again.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == page) {
                return fragment.getView().findViewById(R.id.rv_video);
            }
        }
        // Reached only if no fragment of that class is left after the wait.
        throw new AssertionError();
    }

    @Test
    public void pagesInButtonOrderAndSearchSubmitOpensSearch() {
        MainActivityHome activity = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) MainActivityHome.viewPager.getAdapter();
        assertEquals(4, pages.getCount());
        // The classes that getItem returns give the page order behind the buttons.
        assertEquals(HomeFragment.class, pages.getItem(0).getClass());
        assertEquals(VideoFragment.class, pages.getItem(1).getClass());
        assertEquals(PlayListFragment.class, pages.getItem(2).getClass());
        assertEquals(ChannelFragment.class, pages.getItem(3).getClass());

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery("ride", true);
        // Passing true submits the query, which starts VideoSearchActivity with the text in the
        // search extra.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("ride", search.getStringExtra("search"));
    }

    @Test
    public void videoAndChannelPagesListTheirSection() throws Exception {
        MainActivityHome activity = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        // Moving to page 3 makes the pager create the channel page, so pageList can find its view.
        MainActivityHome.viewPager.setCurrentItem(3);
        assertEquals(8, pageList(activity, VideoFragment.class).getAdapter().getItemCount());
        RecyclerView channels = pageList(activity, ChannelFragment.class);
        assertEquals(3, channels.getAdapter().getItemCount());
        // Row 0 is the first channel in the data file.
        assertEquals("Open Road", ((TextView) channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void playlistSearchFiltersByNameAndEmptyTextShowsAll() throws Exception {
        MainActivityHome activity = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        MainActivityHome.viewPager.setCurrentItem(2);
        RecyclerView playlists = pageList(activity, PlayListFragment.class);
        assertEquals(3, playlists.getAdapter().getItemCount());

        // on this page the page's own search item comes first
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        SearchView filter = (SearchView) menu.getItem(0).getActionView();
        // Passing false filters without submitting, so no search screen starts. Matching ignores
        // case, so TRAVEL keeps one playlist.
        filter.setQuery("TRAVEL", false);
        assertEquals(1, playlists.getAdapter().getItemCount());
        // An empty filter brings back all three.
        filter.setQuery("", false);
        assertEquals(3, playlists.getAdapter().getItemCount());
    }

    @Test
    public void searchListsMatchesWithPlaceholderAtEveryFourthRow() throws Exception {
        // ApiServer lowercases both the search text and the titles, so RIDE matches the seven
        // titles.
        Intent intent = new Intent().putExtra("search", "RIDE");
        VideoSearchActivity activity = Robolectric.buildActivity(VideoSearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_video);
        Host.idleUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        // seven titles hold "ride", with a placeholder at 3 and at 7
        assertEquals(9, adapter.getItemCount());
        // One holder of view type 0 is bound to every position, so placeholder rows must bind into
        // the same layout.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        // With 7 matches and a placeholder after every three rows, positions 0 to 2 match, 3 is
        // empty, 4 to 6 match, 7 is empty and 8 matches: 7 + 2 = 9.
        for (int position = 0; position < 9; position++) {
            adapter.bindViewHolder(row, position);
            boolean placeholder = position == 3 || position == 7;
            assertEquals(placeholder, ((TextView) row.itemView.findViewById(R.id.text)).getText().length() == 0);
            // Placeholder rows get no click listener, and real rows get one.
            assertEquals(!placeholder, row.itemView.hasOnClickListeners());
        }
        adapter.bindViewHolder(row, 0);
        // Position 0 is the first match in data order, video 1, whose count shows as 1.5K.
        assertEquals("1.5K views", ((TextView) row.itemView.findViewById(R.id.text_view)).getText().toString());
    }

    @Test
    public void failedSearchShowsNoData() throws Exception {
        // without a search text the server refuses the request
        Robolectric.buildActivity(VideoSearchActivity.class).setup();
        // Without a search_text, ApiServer's getAsString throws on the missing field. The handler
        // catches it and answers 400 with no body, and the app reports that only as a toast.
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
    }
}
