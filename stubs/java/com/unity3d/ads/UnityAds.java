// Stand-in for the Unity Ads SDK: only the members this app calls. Reaches no network: a placement
// loads when initialize was given a game ID and the placement name is not empty. Callbacks are
// posted to the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState {COMPLETED}

    public enum UnityAdsError {NOT_INITIALIZED, INVALID_ARGUMENT, SHOW_ERROR}

    private static String gameId;
    private static final Set<String> ready = new HashSet<>();
    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
        UnityAds.gameId = gameId;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void load(final String placementId) {
        final boolean ok = !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(placementId);
        post(() -> {
            if (ok) ready.add(placementId);
            else ready.remove(placementId);
            for (IUnityAdsListener l : listeners.toArray(new IUnityAdsListener[0])) {
                if (ok) l.onUnityAdsReady(placementId);
                else l.onUnityAdsError(TextUtils.isEmpty(gameId) ? UnityAdsError.NOT_INITIALIZED
                        : UnityAdsError.INVALID_ARGUMENT, "Placement " + placementId + " not loaded");
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /**
     * Plays nothing in this stub: start and a COMPLETED finish are posted straight away, while the
     * Unity Ads SDK sends onUnityAdsFinish only after the ad has played or been skipped.
     */
    public static void show(Activity activity, final String placementId) {
        if (!ready.remove(placementId)) {
            post(() -> {
                for (IUnityAdsListener l : listeners.toArray(new IUnityAdsListener[0]))
                    l.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " not ready");
            });
            return;
        }
        post(() -> {
            for (IUnityAdsListener l : listeners.toArray(new IUnityAdsListener[0]))
                l.onUnityAdsStart(placementId);
        });
        post(() -> {
            for (IUnityAdsListener l : listeners.toArray(new IUnityAdsListener[0]))
                l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }
}
