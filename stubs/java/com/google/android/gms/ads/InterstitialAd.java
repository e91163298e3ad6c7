// Stand-in for the Google Mobile Ads (AdMob) SDK: only the members this app calls. Reaches no network:
// a load succeeds when an ad unit ID is set and fails with ERROR_CODE_INVALID_REQUEST otherwise.
// Callbacks are posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean ok = !TextUtils.isEmpty(adUnitId);
        main.post(() -> {
            loaded = ok;
            if (listener == null) return;
            if (ok) listener.onAdLoaded();
            else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows nothing in this stub and posts onAdClosed right after opening, while the SDK calls
     * onAdClosed only once the user closes the ad.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        main.post(() -> {
            if (listener == null) return;
            listener.onAdOpened();
            listener.onAdImpression();
        });
        main.post(() -> {
            if (listener != null) listener.onAdClosed();
        });
    }
}
