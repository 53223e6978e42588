/*
 * Exercises the splash screen's starting paths. With no stored rows it fetches the category under
 * a non-cancelable wait dialog, stores the rows unmarked and opens the list. Offline, it offers
 * wifi settings or quitting, and checks again when settings return. With stored rows it opens the
 * list on a timer without fetching. A bad answer or an unreachable server closes it without the
 * list.
 */
package com.dalvarex.dj_hindi_old_remix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dalvarex.dj_hindi_old_remix.activities.MainActivity;
import com.dalvarex.dj_hindi_old_remix.activities.Splash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {

    private static Splash launch() {
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    /**
     * Passes only if the splash started the list and is finishing.
     */
    private static void opensList(Splash splash) {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchStoresItsCategoryAndOpensTheList() throws Exception {
        Splash splash = launch();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", shadowOf(wait).getMessage());
        assertFalse(shadowOf(wait).isCancelable());
        waitFor(splash::isFinishing);
        opensList(splash);
        assertEquals(R.anim.slide_in_right, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(3, Vidtable.find(Vidtable.class, "category=? and is_selected=?", "hindi_old_remix", "false").size());
        assertEquals(3, Vidtable.count(Vidtable.class));
    }

    @Test
    public void offlineAsksForWifiAndChecksAgainOnReturn() throws Exception {
        // Keeps the current network so it can be restored later; with none, the splash shows the
        // wifi dialog instead of fetching.
        NetworkInfo online = setNetwork(null);
        Splash quitting = launch();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Connect to wifi or quit", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(quitting.isFinishing());

        Splash splash = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.intent.getAction());
        // Settings are started for result with request code 1; even a cancelled result must
        // trigger the recheck, which now finds the network and goes on to fetch.
        assertEquals(1, settings.requestCode);
        setNetwork(online);
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        waitFor(splash::isFinishing);
        opensList(splash);
        assertEquals(3, Vidtable.count(Vidtable.class));
    }

    @Test
    public void storedRowsOpenTheListAfterTwoSecondsWithoutFetching() {
        store(0, "https://www.youtube.com/watch?v=a");
        // The stopped server shows that no fetch happens; the list must open on the timer alone.
        server.stop();
        Splash splash = launch();
        // Nothing has started at 1.9 s and the list has started by 2.1 s, so the delay lies
        // between the two; no dialog is ever shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        opensList(splash);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, Vidtable.count(Vidtable.class));
    }

    @Test
    public void failedFetchClosesTheSplashWithoutTheList() throws Exception {
        // An object instead of an array makes the server answer 500, and the splash closes without
        // the list. A stopped server fails the connection, and the splash closes with the
        // slow-internet toast.
        Files.write(data.toPath(), "{}".getBytes());
        Splash badAnswer = launch();
        waitFor(badAnswer::isFinishing);
        assertNull(shadowOf(badAnswer).getNextStartedActivity());

        server.stop();
        Splash splash = launch();
        waitFor(splash::isFinishing);
        assertEquals("Internet is too slow, Please try later!...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
