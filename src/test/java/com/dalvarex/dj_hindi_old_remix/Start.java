/*
 * Walks the app from its launcher intent one screen at a time, building each activity from the
 * intent that the one before started. It prints the screen's visible text, any newly shown dialog
 * and the latest toast. The walk stops at a screen still open after the wait, or one that finishes
 * without starting another.
 */
package com.dalvarex.dj_hindi_old_remix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import api.VideoApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: runs the app as Android would, with Robolectric as the host and the API
 * replacement of stubs/ behind the proxy setting, and prints what each screen shows.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        VideoApiServer server = new VideoApiServer(new File("stubs/videos.json"));
        server.useAsProxy();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dialog shown = null;
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            // Compared with the last dialog printed, so a dialog that stays the latest across
            // screens is printed only once.
            if (ShadowDialog.getLatestDialog() != shown) {
                shown = ShadowDialog.getLatestDialog();
                System.out.println("-- dialog");
                print(shown.getWindow().getDecorView());
            }
            // Up to 100 rounds of 100 ms looper time plus a 20 ms real sleep, giving answers from
            // network threads time to post back.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
            }
            // A finishing screen's started intent becomes the next screen; null ends the loop.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        server.stop();
    }

    /**
     * Depth-first, a hidden view skips its whole subtree, and only non-empty TextViews print.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
