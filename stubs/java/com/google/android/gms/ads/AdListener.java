// Stand-in for the Google Mobile Ads (AdMob) SDK: only the members this app calls. Reaches no network.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
