package com.dalvarex.dj_hindi_old_remix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvarex.dj_hindi_old_remix.activities.MainActivity;
import com.orm.SugarContext;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import api.VideoApiServer;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app on Robolectric, with the API replacement of stubs/ behind the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected File data;
    protected VideoApiServer server;

    @Before
    public void startServer() throws Exception {
        data = File.createTempFile("videos", ".json");
        Files.copy(Paths.get("stubs/videos.json"), data.toPath(), REPLACE_EXISTING);
        server = new VideoApiServer(data);
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
        data.delete();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the app's callbacks come from OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static MainActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    protected static View row(MainActivity main, int position) {
        return ((RecyclerView) main.findViewById(R.id.list)).getLayoutManager().findViewByPosition(position);
    }

    /** Sets the network that the app sees, null for none, and gives back the one before. */
    protected static NetworkInfo setNetwork(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(info);
        return before;
    }

    /** Stores rows named "Video i" as the splash does, the one at index selected marked. */
    protected static void store(int selected, String... paths) {
        SugarContext.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < paths.length; i++) {
            Vidtable row = new Vidtable(paths[i], "Video " + i, "hindi_old_remix", "http://api.example/i.jpg");
            row.setSelected(i == selected ? "true" : "false");
            row.save();
        }
    }
}
