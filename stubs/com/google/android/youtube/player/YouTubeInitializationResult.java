/* Stand-in for the YouTube player API, which needs the YouTube app: plays nothing, keeps what it is given. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
