/*
 * onCreate reads every setting from the launching intent, then gives the player view an
 * initialization callback. On success the stored style is applied and the stored id is loaded. On
 * failure an optional toast shows the error. The prev and next buttons reach one static listener
 * shared by every instance, so the list must register it before either button is tapped. Volume
 * keys steer the music stream, and finish plays the exit animation that the intent named.
 */
package com.thefinestartist.ytpa;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.thefinestartist.ytpa.enums.Orientation;

/**
 * Plays the video whose id is in the extra video_id. Its prev and next buttons are handed on to the
 * listener that the list registered, which plays the video beside this one.
 */
public class YouTubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, View.OnClickListener {

    private static final String DEVELOPER_KEY = "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";

    public interface videoclicklistener {
        void nextprev(String nxtprev);
    }

    /**
     * Static, so whichever screen set it last serves every player screen, and a new call replaces
     * the old listener.
     */
    private static videoclicklistener listener;

    public static void setPrevNextClickListener(videoclicklistener clickListener) {
        listener = clickListener;
    }

    private String videoId;
    private YouTubePlayer.PlayerStyle playerStyle;
    private boolean showAudioUi, handleError;
    private int animExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        videoId = intent.getStringExtra("video_id");
        playerStyle = (YouTubePlayer.PlayerStyle) intent.getSerializableExtra("player_style");
        Orientation orientation = (Orientation) intent.getSerializableExtra("orientation");
        // Both flags default to true when their extra is absent.
        showAudioUi = intent.getBooleanExtra("show_audio_ui", true);
        handleError = intent.getBooleanExtra("handle_error", true);
        // Kept for finish; 0 there means no exit animation.
        animExit = intent.getIntExtra("anim_exit", 0);
        overridePendingTransition(intent.getIntExtra("anim_enter", 0), 0);
        // Without an orientation extra the screen keeps the orientation it would otherwise have.
        if (orientation != null) {
            setRequestedOrientation(orientation.screenOrientation);
        }

        // The layout has to be set before any view is looked up; initialize then answers through
        // onInitializationSuccess or onInitializationFailure.
        setContentView(R.layout.youtubeplayeractivity);
        ((YouTubePlayerView) findViewById(R.id.playerView)).initialize(DEVELOPER_KEY, this);
        findViewById(R.id.pre).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than next counts as prev, and only the two buttons are bound here, so the
        // listener gets either "next" or "prev".
        listener.nextprev(v.getId() == R.id.next ? "next" : "prev");
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.setPlayerStyle(playerStyle);
        // A restored player already carries its earlier video, so only a fresh one gets the id
        // loaded.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
        // With handle_error false a failure passes silently.
        if (handleError) {
            Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys are consumed, so the base class never sees them, and they always move
        // the music stream. The system volume panel appears only when show_audio_ui was true.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                    showAudioUi ? AudioManager.FLAG_SHOW_UI : 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the anim_exit animation replaces the default close
        // transition; the enter value 0 gives the screen shown next no animation.
        overridePendingTransition(0, animExit);
    }
}
