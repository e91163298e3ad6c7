// Stand-in for the Google Mobile Ads (AdMob) SDK: only the members this app calls. Reaches no network.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code reported when an ad is loaded without an ad unit ID. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
