// Stand-in for the Google Mobile Ads (AdMob) SDK: only the members this app calls. Reaches no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty in this stub, while the SDK starts its initialization here.
     */
    public static void initialize(Context context) {
    }
}
