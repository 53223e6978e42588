/* Stand-in for the Google Mobile Ads service, not to be had here: no network, only the members that the app calls. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
