/*
 * Application subclass with multidex support. In onCreate it stores itself in a static field and
 * starts the Facebook Audience Network and Google Mobile Ads SDKs. Other code can then get the app
 * context and resources statically and check whether a network is connected.
 */
package com.drarelia.allformatsaxvideos.AdsClass;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

public class mApp extends MultiDexApplication {
    private static mApp instance;
    public static Context getAppContext() {
        return instance;
    }
    /**
     * instance is set only in onCreate, so calling this before then throws a NullPointerException.
     */
    public static Resources getAppResources() { return instance.getResources(); }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when there is no active network, so the null check
        // must come before isConnected().
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the SDKs are initialized, so getAppContext() works for any code those
        // calls trigger.
        instance = this;

        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
    }


}
