/*
 * Maps a player orientation choice to the Android screen orientation constant it requests.
 */
package com.thefinestartist.ytpa.enums;

import android.content.pm.ActivityInfo;

public enum Orientation {
    AUTO(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

    public final int screenOrientation;

    Orientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
