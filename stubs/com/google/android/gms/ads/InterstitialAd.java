/* Stand-in for the Google Mobile Ads service, not to be had here: no network, only the members that the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

/** Its ad is loaded as soon as it is asked for, and is used up by showing it. */
public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
