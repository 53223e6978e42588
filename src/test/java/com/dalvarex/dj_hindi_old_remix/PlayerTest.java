/*
 * Follows a tap from the list into the player. The tap must mark exactly that row, record its
 * position, and start the player with its settings as extras. The player's buttons must then make
 * the list start its neighbouring row. marked fails unless exactly one stored row is marked at
 * each check.
 */
package com.dalvarex.dj_hindi_old_remix;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.dalvarex.dj_hindi_old_remix.activities.MainActivity;
import com.dalvarex.dj_hindi_old_remix.adapters.MyItemRecyclerViewAdapter;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTest {
    /**
     * Two paths carry a list parameter after the id, yet the expected video_id is only the v
     * value, for example ID1 from the second path.
     */
    private static final String[] PATHS = {
            "https://www.youtube.com/watch?v=ID0&list=L", "https://www.youtube.com/watch?v=ID1&list=L", "https://www.youtube.com/watch?v=ID2"};

    /**
     * Clicks the row, runs the main looper and returns the intent the list started, or null when
     * it started none.
     */
    private static Intent tap(MainActivity main, int position) {
        row(main, position).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String marked() {
        List<Vidtable> rows = Vidtable.find(Vidtable.class, "is_selected=?", "true");
        assertEquals(1, rows.size());
        return rows.get(0).getVideopath();
    }

    @Test
    public void tapMarksTheRowAndPlaysItsVideo() {
        store(0, PATHS);
        MainActivity main = openList();
        Intent play = tap(main, 1);
        assertEquals(YouTubePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("ID1", play.getStringExtra("video_id"));
        assertEquals(YouTubePlayer.PlayerStyle.DEFAULT, play.getSerializableExtra("player_style"));
        assertEquals(Orientation.AUTO, play.getSerializableExtra("orientation"));
        assertTrue(play.getBooleanExtra("show_audio_ui", false) && play.getBooleanExtra("handle_error", false));
        assertEquals(R.anim.fade_in, play.getIntExtra("anim_enter", 0));
        assertEquals(R.anim.fade_out, play.getIntExtra("anim_exit", 0));
        assertEquals(PATHS[1], marked());
        assertEquals(1, MyItemRecyclerViewAdapter.selected_posion);
    }

    @Test
    public void prevAndNextPlayTheRowBesideWithinTheList() {
        store(-1, PATHS);
        MainActivity main = openList();
        // The player is built from the very intent the tap produced, so it reads those extras.
        YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class, tap(main, 0)).setup().get();

        // Prev on row 0 must start nothing. Next moves to rows 1 and 2, and each step moves the
        // mark. Next on the last row starts nothing and leaves the mark on row 2. The starts are
        // checked on main because the list's listener launches them.
        player.findViewById(com.thefinestartist.ytpa.R.id.pre).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        for (int i = 1; i < 3; i++) {
            player.findViewById(com.thefinestartist.ytpa.R.id.next).performClick();
            assertEquals("ID" + i, shadowOf(main).getNextStartedActivity().getStringExtra("video_id"));
            assertEquals(PATHS[i], marked());
        }
        player.findViewById(com.thefinestartist.ytpa.R.id.next).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(PATHS[2], marked());
    }

    @Test
    public void playerLoadsTheVideoAndClosesWithItsAnimation() {
        store(-1, PATHS);
        // The player view keeps the id and style it is handed, so the test can see what
        // onInitializationSuccess passed; AUTO must become the sensor orientation, and finish must
        // request fade_out.
        YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class, tap(openList(), 2)).setup().get();
        YouTubePlayerView view = player.findViewById(com.thefinestartist.ytpa.R.id.playerView);
        assertEquals("ID2", view.getVideoId());
        assertEquals(YouTubePlayer.PlayerStyle.DEFAULT, view.getPlayerStyle());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, player.getRequestedOrientation());
        player.finish();
        assertEquals(R.anim.fade_out, shadowOf(player).getPendingTransitionExitAnimationResourceId());
    }
}
