/* Stand-in for the YouTube player API, which needs the YouTube app: plays nothing, keeps what it is given. */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private String videoId;
    private YouTubePlayer.PlayerStyle style;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports success at once and ignores the key; the real view connects to the YouTube service
     * first.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void setPlayerStyle(PlayerStyle playerStyle) {
                style = playerStyle;
            }

            @Override
            public void loadVideo(String id) {
                videoId = id;
            }
        }, false);
    }

    public String getVideoId() {
        return videoId;
    }

    public YouTubePlayer.PlayerStyle getPlayerStyle() {
        return style;
    }
}
