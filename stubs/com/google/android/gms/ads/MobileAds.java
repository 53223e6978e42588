/* Stand-in for the Google Mobile Ads service, not to be had here: no network, only the members that the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
