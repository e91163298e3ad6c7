/*
 * Shows one full-screen interstitial ad from whichever of three networks (Facebook Audience
 * Network, Google AdMob, Unity Ads) has one ready, trying them in a fixed order while a
 * cancellable spinner covers the screen. The Facebook and AdMob ads are static fields imported
 * from the splash activity, so every caller reads and replaces the same shared objects. Each
 * branch installs listeners that forward ad events to the caller's OnIntertistialAdsListner,
 * dismiss the spinner, and after a close reload the shared ad so a later call can find one ready.
 * The two public methods differ mainly in whether Facebook or AdMob is tried first, and Unity
 * comes third in both. When nothing is ready, the caller gets onAllEmpty and a new Facebook load
 * starts.
 */
package com.drarelia.allformatsaxvideos.AdsClass;

import static com.drarelia.allformatsaxvideos.Activity.Activity_AppSplash.ADMOBInterstitialAd;
import static com.drarelia.allformatsaxvideos.Activity.Activity_AppSplash.FBinterstitialAd;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.drarelia.allformatsaxvideos.R;

public class NoActivityPreLoadAds {
    /**
     * Spinner from the most recent call. Each call overwrites it, so any callback still pending
     * from an earlier call dismisses the newer spinner, not its own.
     */
    private KProgressHUD hud;
    /**
     * Events passed back to the caller. onAllEmpty means no network had an ad ready or an
     * exception was thrown. onAdsFailedToLoad carries AdMob's integer error code, and onAdsLoaded
     * is also used to report that an ad was displayed or opened.
     */
    public interface OnIntertistialAdsListner{
        void onAdsLoaded();
        void onAdsDismissed();
        void onAdClicked();
        void onLoggingImpression();
        void onAdsFailedToLoad(int error);
        void onAllEmpty();
    }

    /**
     * Priority order here is Facebook, then AdMob, then Unity. Only the first ready network is
     * shown directly. The others are reached only from the failure callbacks of the one above
     * them.
     */
    public void FBFBShowIntertistialAds(final Activity activity, OnIntertistialAdsListner onAdsListner){
        // The spinner is shown before any readiness check, so every path below has to dismiss it.
        // Ad paths do this in their close, start or error callbacks, and the empty and exception
        // paths do it right away.
        hud =  KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        ///////////show FBInterstital /////////
        try {
            // If the shared Facebook ad is null, this throws. The catch at the end then reports
            // onAllEmpty and dismisses the spinner.
            if (FBinterstitialAd.isAdLoaded()) {
                // Callbacks are attached before show() so that the display, close and error events
                // of this showing reach the caller.
                FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // The caller learns the ad is on screen through onAdsLoaded, since the
                        // interface has no separate "displayed" event.
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        onAdsListner.onAdsDismissed();
                        if(hud!=null)
                            hud.dismiss();

                        // The used ad is destroyed and replaced by a new instance for the same
                        // placement string, then loaded. After a dismissal, the next call can
                        // therefore find isAdLoaded() true.
                        if (FBinterstitialAd != null) {
                            FBinterstitialAd.destroy();
                        }
                        FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                        FBinterstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        /////////if failed then /////////

                        if(hud!=null)
                            hud.dismiss();
                        // A Facebook error is reported to the caller as a dismissal, and then
                        // AdMob is tried as the second choice. If AdMob is not loaded either,
                        // nothing more is shown.
                        onAdsListner.onAdsDismissed();
                        if (ADMOBInterstitialAd.isLoaded()) {
                            ADMOBInterstitialAd.setAdListener(new AdListener() {
                                public void onAdLoaded() {
                                    onAdsListner.onAdsLoaded();
                                }

                                // AdMob failing here passes control on to Unity. This Unity
                                // listener is the only one in this method whose finish callback
                                // also ends the host activity.
                                public void onAdFailedToLoad(int error) {
                                    if(hud!=null)
                                        hud.dismiss();
                                    onAdsListner.onAdsFailedToLoad(error);
                                    // Code to be executed when an ad request fails.
                                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                        UnityAds.addListener(new IUnityAdsListener() {
                                            @Override
                                            public void onUnityAdsReady(String s) {

                                            }
                                            @Override
                                            public void onUnityAdsStart(String s) {
                                                if(hud!=null)
                                                    hud.dismiss();
                                            }
                                            @Override
                                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                                // Loads the next Unity interstitial for the same
                                                // placement, then finishes the activity that was
                                                // passed in.
                                                UnityAds.load(activity.getString(R.string.intersitialAd));
                                                activity.finish();
                                            }
                                            @Override
                                            public void onUnityAdsError(UnityAds.UnityAdsError e, String str) {
                                                if(hud!=null)
                                                    hud.dismiss();
                                            }
                                        });

                                        // Readiness is checked again after adding the listener, so
                                        // show() runs only for a placement that is still ready.
                                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                            UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                                        }
                                    }

                                }

                                // In this nested fallback, the AdMob ad opening is reported to the
                                // caller as loaded.
                                public void onAdOpened() {
                                    onAdsListner.onAdsLoaded();
                                    // Code to be executed when the ad is displayed.
                                }

                                public void onAdClicked() {
                                    onAdsListner.onAdClicked();
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    onAdsListner.onLoggingImpression();
                                }

                                public void onAdLeftApplication() {
                                    // Code to be executed when the user has left the app.
                                }

                                public void onAdClosed() {
                                    onAdsListner.onAdsDismissed();
                                    if(hud!=null)
                                        hud.dismiss();
                                    // A closed AdMob interstitial is used up, so a fresh request
                                    // is started for the next call.
                                    ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }
                            });

                            ADMOBInterstitialAd.show();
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
                FBinterstitialAd.show();
            } else if (ADMOBInterstitialAd.isLoaded()) {
                // Second choice, used when Facebook has nothing loaded but AdMob does. The
                // listener is replaced on every call, so only this call's callbacks fire.
                ADMOBInterstitialAd.setAdListener(new AdListener() {
                    // Besides notifying the caller, this also dismisses the spinner, which the
                    // AdMob listener in the Facebook-error path does not do on load.
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                        if(hud!=null)
                            hud.dismiss();
                    }
                    // AdMob failure goes straight to Unity. Unlike the Facebook-error path, the
                    // spinner is not dismissed here and stays up until a Unity callback clears it.
                    public void onAdFailedToLoad(int error) {
                        onAdsListner.onAdsFailedToLoad(error);
                        // Code to be executed when an ad request fails.
                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                            UnityAds.addListener(new IUnityAdsListener() {
                                @Override
                                public void onUnityAdsReady(String s) {

                                }

                                @Override
                                public void onUnityAdsStart(String s) {
                                    if(hud!=null)
                                        hud.dismiss();
                                }

                                @Override
                                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                    // Unity finishing only queues the next load here, and the host
                                    // activity is left running.
                                    UnityAds.load(activity.getString(R.string.intersitialAd));
                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError e, String str) {
                                    if(hud!=null)
                                        hud.dismiss();
                                }
                            });

                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                UnityAds.show( activity, activity.getString(R.string.intersitialAd));
                            }
                        }

                    }

                    // Opening is not forwarded in this branch, so the caller's onAdsLoaded fires
                    // only from onAdLoaded.
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }
                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    public void onAdClosed() {
                        onAdsListner.onAdsDismissed();
                        if(hud!=null)
                            hud.dismiss();
                        // Reload after close so the shared AdMob ad is ready again for a later
                        // call.
                        ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });

                ADMOBInterstitialAd.show();
            } else if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                UnityAds.addListener(new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String s) {

                    }

                    @Override
                    public void onUnityAdsStart(String s) {
                        if(hud!=null)
                            hud.dismiss();
                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                        // Queues the next Unity ad for the same placement so it can be ready on a
                        // later call.
                        UnityAds.load(activity.getString(R.string.intersitialAd));
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError e, String str) {
                        if(hud!=null)
                            hud.dismiss();
                    }
                });

                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                }
            } else {
                // No network had an ad. The caller is told right away, and only Facebook gets a
                // fresh load, so AdMob and Unity stay as they are.
                onAdsListner.onAllEmpty();
                if(hud!=null)
                    hud.dismiss();
                // Any existing Facebook ad is destroyed before its field is replaced, so the old
                // instance's resources are released.
                if (FBinterstitialAd != null) {
                    FBinterstitialAd.destroy();
                }
                FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                FBinterstitialAd.loadAd();
            }
        }catch (Exception e){
            // Any exception thrown while checking or showing ends the call as if every network
            // were empty.
            if(hud!=null)
                hud.dismiss();
            onAdsListner.onAllEmpty();
        }
    }

    /**
     * Same flow with AdMob tried first, then Facebook, then Unity. Here the fallback chain runs
     * AdMob failure → Facebook, and Facebook error → Unity.
     */
    public void AdmobFBShowIntertistialAds(final Activity activity, OnIntertistialAdsListner onAdsListner){
        hud =  KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        try {
            if (ADMOBInterstitialAd.isLoaded()) {
                ADMOBInterstitialAd.setAdListener(new AdListener() {
                    // Forwards load events only. The spinner for this path is dismissed on close
                    // or failure.
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    // AdMob failure dismisses the spinner first, then shows the shared Facebook ad
                    // if it has one loaded.
                    public void onAdFailedToLoad(int error) {
                        onAdsListner.onAdsFailedToLoad(error);
                        if(hud!=null)
                            hud.dismiss();
                        // Code to be executed when an ad request fails.
                        if (FBinterstitialAd.isAdLoaded()) {
                            FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    onAdsListner.onAdsDismissed();
                                    if(hud!=null)
                                        hud.dismiss();

                                    if (FBinterstitialAd != null) {
                                        FBinterstitialAd.destroy();
                                    }
                                    // Replaces the used Facebook ad with a new, loading instance
                                    // for the next call.
                                    FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                                    FBinterstitialAd.loadAd();
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    /////////if failed then /////////
                                    onAdsListner.onAdsDismissed();
                                    if(hud!=null)
                                        hud.dismiss();
                                    // Third step of the chain, reached only when AdMob failed and
                                    // then Facebook errored.
                                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                        UnityAds.addListener(new IUnityAdsListener() {
                                            @Override
                                            public void onUnityAdsReady(String s) {

                                            }

                                            @Override
                                            public void onUnityAdsStart(String s) {
                                                if(hud!=null)
                                                    hud.dismiss();
                                            }

                                            @Override
                                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                                UnityAds.load(activity.getString(R.string.intersitialAd));
                                                // As in the Facebook-first method's nested fallback,
                                                // finishing a Unity ad shown after two failures also
                                                // closes the host activity.
                                                activity.finish();
                                            }

                                            @Override
                                            public void onUnityAdsError(UnityAds.UnityAdsError e, String str) {
                                                if(hud!=null)
                                                    hud.dismiss();
                                            }
                                        });

                                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                            UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                                        }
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
                            FBinterstitialAd.show();
                        }
                    }
                    // Opening is reported as onAdsLoaded here, unlike the AdMob branch of the
                    // Facebook-first method.
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                        onAdsListner.onAdsLoaded();
                    }

                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }
                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    public void onAdClosed() {
                        onAdsListner.onAdsDismissed();
                        if(hud!=null)
                            hud.dismiss();
                        // A new AdMob request is started after the close so the shared ad can be
                        // shown again.
                        ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });

                ADMOBInterstitialAd.show();
            } else if (FBinterstitialAd.isAdLoaded()) {
                FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        onAdsListner.onAdsDismissed();
                        if(hud!=null)
                            hud.dismiss();
                        if (FBinterstitialAd != null) {
                            FBinterstitialAd.destroy();
                        }
                        FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                        FBinterstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        /////////if failed then /////////
                        onAdsListner.onAdsDismissed();
                        if(hud!=null)
                            hud.dismiss();
                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                            UnityAds.addListener(new IUnityAdsListener() {
                                @Override
                                public void onUnityAdsReady(String s) {

                                }

                                @Override
                                public void onUnityAdsStart(String s) {
                                    if(hud!=null)
                                        hud.dismiss();
                                }

                                @Override
                                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                    // Unity finishing in this path only reloads and does not
                                    // finish the activity.
                                    UnityAds.load(activity.getString(R.string.intersitialAd));
                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError e, String str) {
                                    if(hud!=null)
                                        hud.dismiss();
                                }
                            });

                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                            }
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
                FBinterstitialAd.show();
            } else if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                // Third choice, reached when neither AdMob nor Facebook is loaded.
                UnityAds.addListener(new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String s) {

                    }

                    @Override
                    public void onUnityAdsStart(String s) {
                        if(hud!=null)
                            hud.dismiss();
                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                        UnityAds.load(activity.getString(R.string.intersitialAd));
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError e, String str) {
                        if(hud!=null)
                            hud.dismiss();
                    }
                });

                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                }
            } else {
                // Same empty handling as the Facebook-first method: notify the caller, drop the
                // spinner, and start a new Facebook load.
                onAdsListner.onAllEmpty();
                if(hud!=null)
                    hud.dismiss();
                if (FBinterstitialAd != null) {
                    FBinterstitialAd.destroy();
                }
                FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                FBinterstitialAd.loadAd();
            }
        }catch (Exception e){
            // Exceptions are reported as onAllEmpty. Here the caller is notified before the
            // spinner is dismissed, the reverse of the Facebook-first method.
            onAdsListner.onAllEmpty();
            if(hud!=null)
                hud.dismiss();
        }
    }

}
