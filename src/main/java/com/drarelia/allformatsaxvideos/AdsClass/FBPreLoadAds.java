/*
 * Opens a target activity and then shows an interstitial ad over it, trying three networks in a
 * fixed order: the com.facebook.ads interstitial, then the Google Mobile Ads interstitial, then
 * Unity Ads. The first two ad objects live in static fields on Activity_AppSplash, which this code
 * reads and also replaces. Both public methods run the same cascade and differ only in whether the
 * Intent is built from a Class or passed in ready-made. A KProgressHUD dialog kept in the hud
 * field is shown at the start of a call and dismissed from the callback that ends the ad flow.
 * Results reach the caller through OnIntertistialAdsListner, and after an ad closes the network
 * that showed it is asked to load its next ad.
 */
package com.drarelia.allformatsaxvideos.AdsClass;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.drarelia.allformatsaxvideos.Activity.Activity_AppSplash;
import com.drarelia.allformatsaxvideos.R;

/**
 * Holds no ad objects of its own; every ad it shows comes from the static fields on
 * Activity_AppSplash or from the Unity Ads singleton, so two instances of this class act on the
 * same ads.
 */
public class FBPreLoadAds {
    /**
     * Holds the dialog from the most recent call only. The callbacks read this field when they
     * fire, not the dialog created with them, so a second call before the first ad ends replaces
     * the dialog the first call's callbacks will dismiss.
     */
    private KProgressHUD hud;
    /**
     * Opens cls and then shows whichever ad network is ready, reporting through onAdsListner.
     * The dialog is cancellable, so the user can close it even if no ad callback ever arrives.
     */
    public void ShowIntertistialAds(final Activity activity, Class cls, final OnIntertistialAdsListner onAdsListner) {
        // The dialog is created before any network is checked, so every branch below, including
        // the catch, has a dialog to dismiss.
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // The target activity is started before any ad is chosen. The ad then appears over the new
        // screen, and the caller still gets its navigation when no ad is ready or an exception is
        // thrown.
        activity.startActivity(new Intent(activity, cls));
        // Any exception in the cascade lands in the catch below. For example, if FBinterstitialAd
        // is still null, isAdLoaded throws a NullPointerException, and the caller gets onAllEmpty
        // with no reload attempted.
        try {
            // First priority: the Facebook interstitial, used only when its load has already
            // completed.
            if (Activity_AppSplash.FBinterstitialAd.isAdLoaded()) {
                // The listener set up here covers the whole Facebook flow. Its error path chains
                // into the Google Mobile Ads ad, and through that into Unity Ads.
                Activity_AppSplash.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Reports a display as onAdsLoaded. onAdLoaded further down reports the
                        // same event, so a caller can get onAdsLoaded more than once for one call.
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The caller is told before the dialog goes away. The intent variant below
                        // uses the reverse order.
                        onAdsListner.onAdsDismissed();
                        if (hud != null) {
                            hud.dismiss();
                        }
                        // The shown instance is destroyed and replaced, not reused. The new one
                        // reads its placement id from resources and starts loading at once, so a
                        // later call can find isAdLoaded true.
                        if (Activity_AppSplash.FBinterstitialAd != null) {
                            Activity_AppSplash.FBinterstitialAd.destroy();
                        }
                        // Create the interstitial unit with a placement ID.
                        String placementId = activity.getString(R.string.fb_app_Interstitial);
                        Activity_AppSplash.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity, placementId);

                        Activity_AppSplash.FBinterstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError e) {
                        // The Facebook error code is passed on first. The Google Mobile Ads
                        // fallback runs only if that ad is already loaded; if it is not, nothing
                        // more is shown, and the dialog has already been dismissed.
                        onAdsListner.onAdsFailedToLoad(e.getErrorCode());
                        if (hud != null) {
                            hud.dismiss();
                        }
                        if (Activity_AppSplash.ADMOBInterstitialAd.isLoaded()) {
                            // setAdListener replaces any listener left on the shared ad by an
                            // earlier call, so only this call's callbacks receive events until the
                            // next call replaces them again.
                            Activity_AppSplash.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // Code to be executed when an ad finishes loading.
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // Code to be executed when an ad request fails.
                                    onAdsListner.onAdsFailedToLoad(errorCode);
                                    // The dialog is dismissed before the Unity fallback, because a
                                    // Unity ad may not follow if its placement is not ready.
                                    if (hud != null) {
                                        hud.dismiss();
                                    }
                                    // Unity Ads is the last fallback, keyed by the placement name
                                    // from the intersitialAd string resource.
                                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                        // Adds this listener to the Unity Ads singleton rather
                                        // than setting it, so it receives events for that
                                        // placement along with any listener added before.
                                        UnityAds.addListener(new IUnityAdsListener() {
                                            @Override
                                            public void onUnityAdsReady(String placementId) {

                                            }

                                            // For Unity, the dialog is dismissed when the ad
                                            // starts playing rather than when it finishes.
                                            @Override
                                            public void onUnityAdsStart(String placementId) {
                                                if (hud != null) {
                                                    hud.dismiss();
                                                }
                                            }

                                            // Requests the next Unity ad for the same placement,
                                            // then finishes the calling activity so the target
                                            // activity started above stays in front. No
                                            // onAdsDismissed is sent on this path.
                                            @Override
                                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                                // Code to be executed when the interstitial ad is closed.
                                                UnityAds.load(activity.getString(R.string.intersitialAd));
                                                activity.finish();
                                            }

                                            // No handling is needed here, since the dialog was
                                            // already dismissed in onAdFailedToLoad before this
                                            // listener was added.
                                            @Override
                                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                                            }
                                        });
                                        // Readiness is checked again after the listener is added,
                                        // so show is called only while the placement is still
                                        // ready.
                                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                            UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                                        }
                                    }
                                }

                                // In this nested fallback, opening the ad counts as onAdsLoaded.
                                // The top-level Google Mobile Ads branch leaves onAdOpened empty.
                                @Override
                                public void onAdOpened() {
                                    // Code to be executed when the ad is displayed.
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdClicked() {
                                    // Code to be executed when the user clicks on an ad.
                                    onAdsListner.onAdClicked();
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    // Code to be executed when the user has left the app.
                                }

                                @Override
                                public void onAdClosed() {
                                    // Code to be executed when the interstitial ad is closed.
                                    if (hud != null) {
                                        hud.dismiss();
                                    }
                                    // After the dialog closes and the caller hears of it, the
                                    // shared ad starts a new request. This listener stays
                                    // attached, so when that request completes, onAdLoaded reports
                                    // onAdsLoaded again. If the request fails, onAdFailedToLoad
                                    // reports the error and may show a Unity ad.
                                    onAdsListner.onAdsDismissed();
                                    Activity_AppSplash.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }

                                @Override
                                public void onAdImpression() {
                                    // The base AdListener method does nothing; calling it keeps
                                    // the library's default in place.
                                    super.onAdImpression();
                                    onAdsListner.onLoggingImpression();
                                }
                            });
                            // Shows the Google Mobile Ads fallback only after the listener above
                            // is in place, so its open and close events reach this call.
                            Activity_AppSplash.ADMOBInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Fires when a Facebook load completes, for example one started by another
                        // caller, and is passed on as onAdsLoaded.
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        onAdsListner.onLoggingImpression();
                    }
                });
                // Shows the preloaded Facebook ad over the activity started above.
                Activity_AppSplash.FBinterstitialAd.show();
            } else if (Activity_AppSplash.ADMOBInterstitialAd.isLoaded()) {
                // Second priority, reached when the Facebook ad is not loaded. These callbacks
                // mirror the nested fallback, except that onAdOpened reports nothing.
                Activity_AppSplash.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        onAdsListner.onAdsFailedToLoad(errorCode);
                        // Failure here dismisses the dialog, then offers the Unity placement,
                        // which can only start if it is ready.
                        if (hud != null) {
                            hud.dismiss();
                        }
                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                            UnityAds.addListener(new IUnityAdsListener() {
                                @Override
                                public void onUnityAdsReady(String placementId) {

                                }

                                @Override
                                public void onUnityAdsStart(String placementId) {
                                    if (hud != null) {
                                        hud.dismiss();
                                    }
                                }

                                // As in the other Unity paths, the caller is finished and the next
                                // Unity ad is requested.
                                @Override
                                public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                    // Code to be executed when the interstitial ad is closed.
                                    UnityAds.load(activity.getString(R.string.intersitialAd));
                                    activity.finish();
                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                    // At this level the dialog may still be showing, so a Unity
                                    // error dismisses it.
                                    if (hud != null) {
                                        hud.dismiss();
                                    }
                                }
                            });
                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                            }
                        }
                    }

                    // Left empty, so in this branch the caller hears onAdsLoaded only from
                    // onAdLoaded, for example when the reload after close completes.
                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    @Override
                    public void onAdClosed() {
                        if (hud != null) {
                            hud.dismiss();
                        }
                        onAdsListner.onAdsDismissed();
                        // A new request starts as soon as the ad is closed, so a later call can
                        // find isLoaded true.
                        Activity_AppSplash.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }
                });
                // Shows the loaded Google Mobile Ads interstitial with the listener just set.
                Activity_AppSplash.ADMOBInterstitialAd.show();
            } else if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                // Third priority, reached only when neither of the first two ads is ready. The
                // dialog stays up until the Unity ad starts or reports an error.
                UnityAds.addListener(new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String placementId) {

                    }

                    @Override
                    public void onUnityAdsStart(String placementId) {
                        if (hud != null) {
                            hud.dismiss();
                        }
                    }

                    @Override
                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                        // Code to be executed when the interstitial ad is closed.
                        UnityAds.load(activity.getString(R.string.intersitialAd));
                        // Finishing the caller here means the user returns to the target activity
                        // once the Unity ad ends.
                        activity.finish();
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                        // Dismisses the dialog on a Unity error; the caller is not told of the
                        // error.
                        if (hud != null) {
                            hud.dismiss();
                        }
                    }
                });
                // Checked again after adding the listener, as in the other Unity paths.
                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                }
            } else {
                // No network had an ad ready. The caller is told at once, and only the Facebook ad
                // is reloaded; the other two networks are not asked to load here.
                onAdsListner.onAllEmpty();
                if (hud != null) {
                    hud.dismiss();
                }
                // A non-null ad is destroyed before its field is replaced.
                if (Activity_AppSplash.FBinterstitialAd != null) {
                    Activity_AppSplash.FBinterstitialAd.destroy();
                    // Create the interstitial unit with a placement ID.
                    String placementId = activity.getString(R.string.fb_app_Interstitial);
                    Activity_AppSplash.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity, placementId);
                } else {
                    // Create the interstitial unit with a placement ID.
                    String placementId = activity.getString(R.string.fb_app_Interstitial);
                    // When the field is still null, a new instance is created the same way, so the
                    // loadAd below never runs on null.
                    Activity_AppSplash.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity, placementId);
                }
                // Starts the Facebook load; it completes after this method returns, so this call
                // shows no ad.
                Activity_AppSplash.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            // Reports onAllEmpty before dismissing the dialog; no network is reloaded on this
            // path.
            onAdsListner.onAllEmpty();
            if (hud != null) {
                hud.dismiss();
            }
        }
    }


    /**
     * Runs the same cascade as ShowIntertistialAds, but starts the Intent the caller built, so any
     * extras or flags on it are kept. The order of dialog dismissal and listener calls differs in
     * places.
     */
    public void ShowIntertistialWithIntentAds(final Activity activity, Intent intent, final OnIntertistialAdsListner onAdsListner) {
        // Overwrites hud, so the dialog from any earlier call still in flight is no longer
        // reachable through this field.
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // The Intent is started before any ad check, so navigation happens even when no ad is
        // shown.
        activity.startActivity(intent);

        try {
            // Same first priority: the Facebook interstitial, only when already loaded.
            if (Activity_AppSplash.FBinterstitialAd.isAdLoaded()) {
                Activity_AppSplash.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // Here the dialog is dismissed before the caller hears onAdsDismissed.
                        if (hud != null) {
                            hud.dismiss();
                        }
                        onAdsListner.onAdsDismissed();
                        if (Activity_AppSplash.FBinterstitialAd != null) {
                            Activity_AppSplash.FBinterstitialAd.destroy();
                        }
                        // Create the interstitial unit with a placement ID.
                        String placementId = activity.getString(R.string.fb_app_Interstitial);
                        Activity_AppSplash.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity, placementId);

                        // The replacement ad starts loading right away, so a later call can find
                        // it ready.
                        Activity_AppSplash.FBinterstitialAd.loadAd();

                    }

                    @Override
                    public void onError(Ad ad, AdError e) {
                        // Passes the Facebook error code on, then falls back to the Google Mobile
                        // Ads ad only if it is already loaded.
                        onAdsListner.onAdsFailedToLoad(e.getErrorCode());
                        if (hud != null) {
                            hud.dismiss();
                        }
                        if (Activity_AppSplash.ADMOBInterstitialAd.isLoaded()) {
                            Activity_AppSplash.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // Code to be executed when an ad finishes loading.
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // Code to be executed when an ad request fails.
                                    onAdsListner.onAdsFailedToLoad(errorCode);
                                    // Dismisses before trying Unity, so the dialog does not stay
                                    // up when no Unity ad follows.
                                    if (hud != null) {
                                        hud.dismiss();
                                    }
                                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                        UnityAds.addListener(new IUnityAdsListener() {
                                            @Override
                                            public void onUnityAdsReady(String placementId) {

                                            }

                                            @Override
                                            public void onUnityAdsStart(String placementId) {
                                                if (hud != null) {
                                                    hud.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                                // Code to be executed when the interstitial ad is closed.
                                                UnityAds.load(activity.getString(R.string.intersitialAd));
                                                // Finishes the caller after the Unity ad, leaving
                                                // the Intent's activity in front.
                                                activity.finish();
                                            }

                                            @Override
                                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                                // In this variant a Unity error also dismisses the
                                                // dialog, even though it was already dismissed
                                                // before this listener was added.
                                                if (hud != null) {
                                                    hud.dismiss();
                                                }
                                            }
                                        });
                                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                            UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                                        }
                                    }
                                }

                                @Override
                                public void onAdOpened() {
                                    // Code to be executed when the ad is displayed.
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdClicked() {
                                    // Code to be executed when the user clicks on an ad.
                                    onAdsListner.onAdClicked();
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    // Code to be executed when the user has left the app.
                                }

                                @Override
                                public void onAdClosed() {
                                    // Code to be executed when the interstitial ad is closed.
                                    if (hud != null) {
                                        hud.dismiss();
                                    }
                                    onAdsListner.onAdsDismissed();
                                    // The reload uses this same listener, so its result later
                                    // reaches the caller as onAdsLoaded, or as onAdsFailedToLoad
                                    // followed by the Unity fallback.
                                    Activity_AppSplash.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    onAdsListner.onLoggingImpression();
                                }
                            });
                            Activity_AppSplash.ADMOBInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        onAdsListner.onLoggingImpression();
                    }
                });
                // Shows the preloaded Facebook ad over the activity just started.
                Activity_AppSplash.FBinterstitialAd.show();
            } else if (Activity_AppSplash.ADMOBInterstitialAd.isLoaded()) {
                // Second priority: Google Mobile Ads, with callbacks matching the first method's
                // top-level branch.
                Activity_AppSplash.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        onAdsListner.onAdsFailedToLoad(errorCode);
                        if (hud != null) {
                            hud.dismiss();
                        }
                        // Unity is offered only if its placement reports ready.
                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                            UnityAds.addListener(new IUnityAdsListener() {
                                @Override
                                public void onUnityAdsReady(String placementId) {

                                }

                                @Override
                                public void onUnityAdsStart(String placementId) {
                                    if (hud != null) {
                                        hud.dismiss();
                                    }
                                }

                                @Override
                                public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                    // Code to be executed when the interstitial ad is closed.
                                    UnityAds.load(activity.getString(R.string.intersitialAd));
                                    activity.finish();
                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                    if (hud != null) {
                                        hud.dismiss();
                                    }
                                }
                            });
                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                            }
                        }
                    }

                    // No onAdsLoaded when the ad opens; it comes only from onAdLoaded.
                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        if (hud != null) {
                            hud.dismiss();
                        }
                        onAdsListner.onAdsDismissed();
                        // Starts the next request for the shared ad once the current one closes.
                        Activity_AppSplash.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }
                });
                Activity_AppSplash.ADMOBInterstitialAd.show();
            } else if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                // Third priority: Unity Ads, the same as in the first method.
                UnityAds.addListener(new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String placementId) {

                    }

                    @Override
                    public void onUnityAdsStart(String placementId) {
                        if (hud != null) {
                            hud.dismiss();
                        }
                    }

                    @Override
                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                        // Code to be executed when the interstitial ad is closed.
                        UnityAds.load(activity.getString(R.string.intersitialAd));
                        // Finishes the calling activity once the Unity ad ends.
                        activity.finish();
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                        if (hud != null) {
                            hud.dismiss();
                        }
                    }
                });
                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                }
            } else {
                // No ad was ready. The caller is told first, then the dialog is dismissed and the
                // Facebook ad is rebuilt and loaded for next time.
                onAdsListner.onAllEmpty();
                if (hud != null) {
                    hud.dismiss();
                }
                if (Activity_AppSplash.FBinterstitialAd != null) {
                    Activity_AppSplash.FBinterstitialAd.destroy();
                    // Create the interstitial unit with a placement ID.
                    String placementId = activity.getString(R.string.fb_app_Interstitial);
                    Activity_AppSplash.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity, placementId);
                } else {
                    // Create the interstitial unit with a placement ID.
                    String placementId = activity.getString(R.string.fb_app_Interstitial);
                    Activity_AppSplash.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity, placementId);
                }
                // Loads the new Facebook instance; the other networks are left as they are.
                Activity_AppSplash.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            // The catch dismisses the dialog before reporting onAllEmpty, the reverse of the first
            // method.
            if (hud != null) {
                hud.dismiss();
            }
            onAdsListner.onAllEmpty();
        }
    }


    /**
     * Callback contract for both show methods. Events can arrive more than once per call, and some
     * paths, such as a finished Unity ad, report no dismissal.
     */
    public interface OnIntertistialAdsListner {
        /**
         * Called when an ad is displayed or opened, and also when a load completes, including
         * reloads after an ad closes.
         */
        void onAdsLoaded();

        /**
         * Sent after a Facebook ad is dismissed or a Google Mobile Ads ad is closed, never after a
         * Unity ad.
         */
        void onAdsDismissed();

        /**
         * Receives either a Facebook AdError code or a Google Mobile Ads error code; the two use
         * separate code sets.
         */
        void onAdsFailedToLoad(int errorCode);

        void onAdClicked();

        /**
         * Called when no network had an ad ready, or when the cascade threw an exception.
         */
        void onAllEmpty();

        /**
         * Forwarded from the Facebook and Google Mobile Ads impression callbacks; Unity
         * impressions are not reported.
         */
        void onLoggingImpression();
    }
}
