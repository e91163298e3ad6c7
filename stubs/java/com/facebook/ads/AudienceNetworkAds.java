// Stand-in for the Facebook Audience Network SDK: only the members this app calls. Reaches no network.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Empty in this stub, while the SDK starts its initialization here.
     */
    public static void initialize(Context context) {
    }
}
