/* Stand-in for the YouTube player API, which needs the YouTube app: plays nothing, keeps what it is given. */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
