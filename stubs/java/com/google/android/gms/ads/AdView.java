// Stand-in for the Google Mobile Ads (AdMob) SDK: only the members this app calls. Reaches no network:
// a banner load succeeds when an ad unit ID is set, and the banner is then a plain labelled box.
// Callbacks are posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#FFF59D"));
        setTextColor(Color.BLACK);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Only the ad unit ID is checked in this stub, while the Google Mobile Ads SDK throws
     * IllegalStateException when loadAd runs before both ad size and ad unit ID are set.
     */
    public void loadAd(AdRequest request) {
        final boolean ok = !TextUtils.isEmpty(adUnitId);
        main.post(() -> {
            if (ok) setText("Ad");
            if (listener == null) return;
            if (ok) listener.onAdLoaded();
            else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        });
    }

    public void destroy() {
        listener = null;
        main.removeCallbacksAndMessages(null);
    }
}
