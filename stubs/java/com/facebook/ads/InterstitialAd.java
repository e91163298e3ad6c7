// Stand-in for the Facebook Audience Network SDK: only the members this app calls. Reaches no network:
// a load succeeds when a placement ID is given and fails with NO_FILL_ERROR_CODE otherwise.
// buildLoadAdConfig().withAdListener(l) attaches l to this ad. Callbacks are posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public class InterstitialLoadAdConfigBuilder {
        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd() {
        final boolean ok = !TextUtils.isEmpty(placementId);
        main.post(() -> {
            if (destroyed) return;
            loaded = ok;
            if (listener == null) return;
            if (ok) listener.onAdLoaded(this);
            else listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows nothing in this stub and posts the dismissed callback right after displayed and
     * impression, while the Audience Network SDK calls onInterstitialDismissed only once the user
     * closes the ad.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        main.post(() -> {
            if (listener == null) return;
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        });
        main.post(() -> {
            if (listener != null) listener.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
