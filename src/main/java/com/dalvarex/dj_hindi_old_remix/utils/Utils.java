/*
 * One shared helper object that supplies the video category and checks for a connected network.
 */
package com.dalvarex.dj_hindi_old_remix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    private static final Utils instance = new Utils();

    public static Utils getInstance() {
        return instance;
    }

    /**
     * The category of videos that this app asks the API for.
     */
    public String getCategory() {
        return "hindi_old_remix";
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means there is no active network at all, and it counts as offline, just as a
        // network that is not yet connected does.
        return info != null && info.isConnected();
    }
}
