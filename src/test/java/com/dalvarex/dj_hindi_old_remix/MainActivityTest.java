/*
 * Drives the video list against the local API server. Each test seeds the database with store and
 * opens the list. Tests that fetch then run the main looper through waitFor, because answers
 * arrive on network threads. The checks cover the rows and their mark, refresh keeping stored data
 * when a fetch is bad, ads, and the scroll position.
 */
package com.dalvarex.dj_hindi_old_remix;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvarex.dj_hindi_old_remix.activities.MainActivity;
import com.dalvarex.dj_hindi_old_remix.adapters.MyItemRecyclerViewAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void rowsShowTheirNamesAndTheSelectedOneIsMarked() {
        store(1, "https://www.youtube.com/watch?v=a", "https://www.youtube.com/watch?v=b");
        MainActivity main = openList();
        for (int i = 0; i < 2; i++) {
            View row = row(main, i);
            assertEquals("Video " + i, ((TextView) row.findViewById(R.id.videotext)).getText().toString());
            assertEquals(Color.parseColor(i == 1 ? "#80808080" : "#ffffffff"), ((ColorDrawable) row.findViewById(R.id.list_item).getBackground()).getColor());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.playsymbol).getVisibility());
            assertNotNull(((ImageView) row.findViewById(R.id.video_icon)).getDrawable());
        }
    }

    @Test
    public void pullToRefreshReplacesTheRowsAndKeepsTheMark() throws Exception {
        // Row 1 is marked. After a refresh the three fetched rows must replace both stored ones,
        // and the mark must sit only on the one named Dance Floor Classics.
        store(1, "https://www.youtube.com/watch?v=old", "HTTPS://WWW.YOUTUBE.COM/WATCH?V=ZK4TBP0WXY9&FEATURE=SHARE");
        MainActivity main = openList();
        SwipeRefreshLayout swipe = main.findViewById(R.id.mSwipeRefreshLayout);
        refresh(swipe);
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals("Dance Floor Classics", Vidtable.find(Vidtable.class, "is_selected=?", "true").get(0).getVideoname());
        assertEquals(2, Vidtable.find(Vidtable.class, "is_selected=?", "false").size());

        // An empty list is a 200 answer with no rows, an object makes the server's getAsJsonArray
        // throw and answer 500, and a stopped server refuses the connection; after all three the
        // stored count must still be 3.
        Files.write(data.toPath(), "[]".getBytes());
        refresh(swipe);
        Files.write(data.toPath(), "{}".getBytes());
        refresh(swipe);
        server.stop();
        refresh(swipe);
        assertEquals(3, Vidtable.count(Vidtable.class));
    }

    /**
     * Acts as a pull: it turns the spinner on and calls the listener the activity registered, read
     * from the private mListener field. toprefresh must be true right after the call and false
     * once the fetch's callback stops the spinner.
     */
    private static void refresh(SwipeRefreshLayout swipe) throws InterruptedException {
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertTrue(MainActivity.toprefresh);
        waitFor(() -> !swipe.isRefreshing());
        assertFalse(MainActivity.toprefresh);
    }

    @Test
    public void bannerLoadsOnlyOnline() {
        // Online, the banner is shown and has asked for an ad that stays pending; after the
        // network is removed, a freshly opened list must hide it and never ask.
        AdView online = openList().findViewById(R.id.adView);
        assertTrue(online.isShown() && online.isLoading());
        setNetwork(null);
        AdView offline = openList().findViewById(R.id.adView);
        assertFalse(offline.isShown() || offline.isLoading());
    }

    @Test
    public void backShowsTheLoadedInterstitialAndCloses() {
        MainActivity main = openList();
        // Read by reflection because the field is private; the ad loads as soon as it is asked
        // for, so it is ready right after opening.
        InterstitialAd ad = ReflectionHelpers.getField(main, "mInterstitialAd");
        assertTrue(ad.isLoaded());
        // Back shows the ad, which uses it up, and finishes the activity; closing the ad must then
        // request a fresh one.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertFalse(ad.isLoaded());
        ad.getAdListener().onAdClosed();
        assertTrue(ad.isLoaded());
    }

    @Test
    public void resumeScrollsToThePlayedRow() {
        String[] paths = new String[40];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = "https://www.youtube.com/watch?v=" + i;
        }
        store(30, paths);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        LinearLayoutManager layout = (LinearLayoutManager) ((RecyclerView) controller.get().findViewById(R.id.list)).getLayoutManager();
        assertEquals(0, layout.findFirstVisibleItemPosition());
        // Sets the adapter's static played position as a tap would; a pause and resume must then
        // scroll so that row 30 is within the visible range.
        MyItemRecyclerViewAdapter.selected_posion = 30;
        controller.pause().resume();
        idle();
        assertTrue(layout.findFirstVisibleItemPosition() <= 30 && 30 <= layout.findLastVisibleItemPosition());
    }
}
