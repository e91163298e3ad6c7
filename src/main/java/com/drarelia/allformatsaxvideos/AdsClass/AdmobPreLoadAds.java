/*
 * Shows a full-screen interstitial ad while moving to another screen, trying AdMob first, then
 * Facebook, then Unity, and reports what happens through a callback interface. Each public method
 * opens a cancellable spinner, starts the next activity at once, and then checks the preloaded ads
 * held in static fields of Activity_AppSplash in that fixed order. The first ad that is ready gets
 * a listener attached and is shown. Its dismiss or error callback closes the spinner, and for
 * AdMob and Facebook it reloads or replaces the shared ad so a later call can find one ready. When
 * no ad is ready, or a check throws, onAllEmpty is reported; the two methods differ only in how
 * the destination activity is given.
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
 * An instance holds one spinner at a time in hud. Every callback reads that field when it fires,
 * not when it was created, so a second show call on the same instance replaces the spinner that
 * the first call's pending callbacks will dismiss.
 */
public class AdmobPreLoadAds {

    /**
     * Progress spinner created at the start of each show call and dismissed by whichever callback
     * ends the ad flow; the null checks guard the dismiss calls.
     */
    private KProgressHUD hud;

    /**
     * Callbacks forwarded from the AdMob and Facebook listeners; the Unity listeners here never
     * call any of them, so a Unity ad produces no events on this interface.
     */
    public interface OnIntertistialAdsListner {

        void onAdsLoaded();

        /**
         * Gets the AdMob integer error code or the Facebook AdError code, depending on which
         * network failed, so the same number can mean different things.
         */
        void onAdsFailedToLoad(int ErrorCode);

        void onAdsDismissed();

        void onAdClicked();

        void onLoggingImpression();

        /**
         * Reported when none of the three networks has an ad ready, or when an exception is thrown
         * while choosing or showing one.
         */
        void onAllEmpty();

    }

    /**
     * Starts the activity for cls and tries to show one interstitial. The ad does not gate
     * navigation, because the activity starts before any ad is checked; the ad and the spinner are
     * handled after that.
     */
    public void ShowIntertistialAds(Activity activity, Class cls, OnIntertistialAdsListner AdsListner) {

        // Cancellable, so the user can close the spinner with back even if no callback ever fires;
        // a dim amount of 0.5 darkens the screen behind it by half.
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // Runs before the try block, so the new screen opens even when every ad check fails or
        // throws.
        activity.startActivity(new Intent(activity, cls));

        // Covers only the checks and show calls made right here; the listener methods run later,
        // outside this try, so an exception inside them is not caught by it.
        try {

            // AdMob has first priority; a null static field throws here and ends in the catch
            // block with onAllEmpty.
            if (Activity_AppSplash.ADMOBInterstitialAd.isLoaded()) {

                // setAdListener replaces whatever listener an earlier call attached to the shared
                // ad, so only the newest callbacks receive AdMob events from now on.
                Activity_AppSplash.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The ad was already loaded when this listener was attached, so this fires
                        // for a later load, such as the reload started in onAdClosed.
                        AdsListner.onAdsLoaded();
                    }

                    // Because this listener stays on the shared ad, a failed later load (for
                    // example the reload after closing) arrives here, and a ready Facebook ad is
                    // then shown as a fallback.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        AdsListner.onAdsFailedToLoad(errorCode);

                        if (hud != null) {

                            hud.dismiss();
                        }

                        // The Facebook ad is used only if it has already finished loading; nothing
                        // is loaded or awaited here.
                        if (Activity_AppSplash.FBinterstitialAd.isAdLoaded()) {

                            // Same listener shape as the Facebook branch further down, but nested
                            // so it runs only after an AdMob load fails.
                            Activity_AppSplash.FBinterstitialAd.buildLoadAdConfig().withAdListener(
                                    new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {

                                            // A Facebook ad being displayed is reported as
                                            // onAdsLoaded, the same event the AdMob listener uses
                                            // for a finished load.
                                            AdsListner.onAdsLoaded();

                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {

                                            AdsListner.onAdsDismissed();

                                            if (hud != null) {

                                                hud.dismiss();
                                            }

                                            // A shown Facebook interstitial is destroyed and
                                            // replaced by a new instance, not reloaded, and the
                                            // new instance is written back to the shared static
                                            // field for later calls.
                                            if (Activity_AppSplash.FBinterstitialAd != null) {

                                                Activity_AppSplash.FBinterstitialAd.destroy();
                                            }

                                            // The placement id comes from a string resource; the
                                            // new ad starts loading straight away on the next
                                            // line.
                                            Activity_AppSplash.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));

                                            Activity_AppSplash.FBinterstitialAd.loadAd();

                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {

                                            // Forwards the Facebook error code first, then falls
                                            // through to Unity as the last network.
                                            AdsListner.onAdsFailedToLoad(adError.getErrorCode());

                                            if (hud != null) {

                                                hud.dismiss();
                                            }

                                            // Unity is tried only if its placement, named by a
                                            // string resource, reports ready; otherwise the flow
                                            // ends here with the spinner already closed.
                                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {


                                                // A new Unity listener is added on each fallback; it
                                                // closes the spinner when the ad starts and acts
                                                // again when the ad finishes.
                                                UnityAds.addListener(new IUnityAdsListener() {
                                                    @Override
                                                    public void onUnityAdsReady(String s) {

                                                    }

                                                    @Override
                                                    public void onUnityAdsStart(String s) {
                                                        // The spinner stays up until the Unity ad actually
                                                        // starts, then closes.
                                                        if (hud != null) {

                                                            hud.dismiss();
                                                        }

                                                    }

                                                    @Override
                                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                                        // Queues the next Unity load for the same placement,
                                                        // then finishes the activity passed in, which is the
                                                        // caller and not the activity started at the top of
                                                        // the method.
                                                        UnityAds.load(activity.getString(R.string.intersitialAd));
                                                        activity.finish();
                                                    }

                                                    @Override
                                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                                    }
                                                });

                                                // Readiness is checked again just before show, after
                                                // the listener has been added.
                                                if (UnityAds.isReady(activity.getString(R.string.intersitialAd)))
                                                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                                            }
                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                            AdsListner.onAdsLoaded();
                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {
                                            AdsListner.onAdClicked();
                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {

                                            AdsListner.onLoggingImpression();
                                        }
                                    });

                            // Shows the fallback Facebook ad from inside the AdMob failure
                            // callback.
                            Activity_AppSplash.FBinterstitialAd.show();

                        }

                    }

                    // Nothing happens on open; the spinner stays until the ad is closed.
                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClicked() {

                        // Clicks are forwarded unchanged.
                        AdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {

                        // Closing the AdMob ad closes the spinner before reporting onAdsDismissed.
                        if (hud != null) {

                            hud.dismiss();
                        }

                        AdsListner.onAdsDismissed();

                        //For New AD Creation

                        Activity_AppSplash.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                    }

                    // The superclass method is still called before the impression is forwarded.
                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();

                        AdsListner.onLoggingImpression();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }
                });

                // Shows the AdMob ad; its events then arrive at the listener attached above.
                Activity_AppSplash.ADMOBInterstitialAd.show();

            } else if (Activity_AppSplash.FBinterstitialAd.isAdLoaded()) {

                // Facebook is second in priority and is reached only when the AdMob ad is not
                // loaded.
                Activity_AppSplash.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                        // Display of the Facebook ad is reported as onAdsLoaded.
                        AdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // Here onAdsDismissed is reported before the spinner closes; the AdMob
                        // branch uses the reverse order.
                        AdsListner.onAdsDismissed();

                        if (hud != null) {

                            hud.dismiss();
                        }

                        if (Activity_AppSplash.FBinterstitialAd != null) {

                            Activity_AppSplash.FBinterstitialAd.destroy();
                        }

                        // The placement id is read from a string resource and used to build the
                        // replacement ad written to the shared field.
                        String placementId = activity.getString(R.string.fb_app_Interstitial);


                        Activity_AppSplash.FBinterstitialAd = new InterstitialAd(activity, placementId);

                        // Loading starts at once so the next call can find this ad ready.
                        Activity_AppSplash.FBinterstitialAd.loadAd();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        // The error code is forwarded first, then Unity is tried with the spinner
                        // already closed.
                        AdsListner.onAdsFailedToLoad(adError.getErrorCode());

                        if (hud != null) {

                            hud.dismiss();
                        }

                        // Falls back to Unity only when its placement reports ready.
                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd)))
                        {


                            UnityAds.addListener(new IUnityAdsListener() {
                                @Override
                                public void onUnityAdsReady(String s) {

                                }

                                @Override
                                public void onUnityAdsStart(String s) {

                                    // The spinner closes when the Unity ad starts playing.
                                    if (hud != null) {

                                        hud.dismiss();
                                    }
                                }

                                @Override
                                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                    // Reloads the Unity placement and finishes the calling
                                    // activity when the ad ends, whatever the finish state.
                                    UnityAds.load(activity.getString(R.string.intersitialAd));
                                    activity.finish();
                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                    // Unlike the Unity listener nested under the AdMob fallback,
                                    // this one also closes the spinner on a Unity error.
                                    if (hud != null) {

                                        hud.dismiss();
                                    }

                                }
                            });

                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd)))
                                UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // onAdLoaded is forwarded as well as onInterstitialDisplayed, so the
                        // caller may receive onAdsLoaded more than once for one ad.
                        AdsListner.onAdsLoaded();

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        AdsListner.onAdClicked();

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                        AdsListner.onLoggingImpression();
                    }
                });

                // Shows the already loaded Facebook ad; its events go to the listener given to the
                // load-config builder above.
                Activity_AppSplash.FBinterstitialAd.show();


            } else {

                // Unity is third in priority and is used only when neither AdMob nor Facebook has
                // an ad loaded.
                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {

                    UnityAds.addListener(new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String s) {

                        }

                        @Override
                        public void onUnityAdsStart(String s) {
                            // The spinner closes when the Unity ad starts, so it stays up while
                            // the ad is being shown.
                            if (hud != null) {

                                hud.dismiss();
                            }

                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                            // When the ad ends, the placement is reloaded and the calling activity
                            // is finished.
                            UnityAds.load(activity.getString(R.string.intersitialAd));
                            activity.finish();
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                            // A Unity error only closes the spinner; the caller is not told.
                            if (hud != null) {

                                hud.dismiss();
                            }

                        }
                    });

                    // Readiness is checked again right before show.
                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd)))
                        UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                }
                else
                {
                    // Reached when no network has an ad ready; the caller is told first, then the
                    // spinner closes.
                    AdsListner.onAllEmpty();

                    if (hud!=null)
                    {

                        hud.dismiss();
                    }


                    // Only the Facebook ad is rebuilt and reloaded here; the AdMob and Unity ads
                    // are left as they are.
                    if (Activity_AppSplash.FBinterstitialAd != null) {

                        Activity_AppSplash.FBinterstitialAd.destroy();
                    }

                    // The new instance replaces the shared static field, so a later show call may
                    // find a Facebook ad ready.
                    Activity_AppSplash.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));

                    Activity_AppSplash.FBinterstitialAd.loadAd();
                }


            }
        } catch (Exception e) {

            // Any exception from the checks or show calls above ends the flow as if no ad were
            // available.
            AdsListner.onAllEmpty();

            if (hud != null)
            {

                hud.dismiss();
            }

        }

    }

    /**
     * Same priority order and callbacks as ShowIntertistialAds, but it starts a caller-built
     * Intent, so extras or flags set on it are passed to the new screen.
     */
    public void ShowIntertistialWithIntentAds(Activity activity, Intent intent, OnIntertistialAdsListner AdsListner) {

        // Same cancellable spinner settings as the class-based method.
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // Started before any ad check, so navigation happens even when no ad is shown or a check
        // throws.
        activity.startActivity(intent);

        try {

            // AdMob is tried first; a null static field throws and lands in the catch block.
            if (Activity_AppSplash.ADMOBInterstitialAd.isLoaded()) {

                // Replaces any listener an earlier call attached to the shared AdMob ad.
                Activity_AppSplash.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        AdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        // Reached for a later AdMob load that fails, such as the reload after
                        // closing; a ready Facebook ad is then shown instead.
                        AdsListner.onAdsFailedToLoad(errorCode);

                        if (hud != null)
                        {
                            hud.dismiss();
                        }

                        // The Facebook fallback is used only if that ad has already loaded.
                        if (Activity_AppSplash.FBinterstitialAd.isAdLoaded()) {

                            Activity_AppSplash.FBinterstitialAd.buildLoadAdConfig().withAdListener(
                                    new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {

                                            AdsListner.onAdsLoaded();

                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {

                                            // In this method the spinner closes before
                                            // onAdsDismissed is reported.
                                            if (hud != null)
                                            {
                                                hud.dismiss();
                                            }

                                            AdsListner.onAdsDismissed();

                                            // The shown Facebook ad is destroyed and replaced in
                                            // the shared field by a new instance that starts
                                            // loading at once.
                                            if (Activity_AppSplash.FBinterstitialAd != null) {

                                                Activity_AppSplash.FBinterstitialAd.destroy();
                                            }

                                            Activity_AppSplash.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));

                                            Activity_AppSplash.FBinterstitialAd.loadAd();

                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {

                                            // Forwards the Facebook error code, then tries Unity
                                            // as the last network.
                                            AdsListner.onAdsFailedToLoad(adError.getErrorCode());

                                            if (hud != null) {

                                                hud.dismiss();
                                            }

                                            // The Unity fallback runs only if its placement
                                            // reports ready.
                                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {


                                                UnityAds.addListener(new IUnityAdsListener() {
                                                    @Override
                                                    public void onUnityAdsReady(String s) {

                                                    }

                                                    @Override
                                                    public void onUnityAdsStart(String s) {

                                                        // The spinner closes once the Unity ad starts
                                                        // playing.
                                                        if (hud != null) {

                                                            hud.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                                        UnityAds.load(activity.getString(R.string.intersitialAd));
                                                        // As in ShowIntertistialAds, this finishes the
                                                        // calling activity, not the one started from intent.
                                                        activity.finish();

                                                    }

                                                    @Override
                                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                                        // A Unity error closes the spinner and reports
                                                        // nothing to the caller.
                                                        if (hud != null) {

                                                            hud.dismiss();
                                                        }

                                                    }
                                                });

                                                // Readiness is checked again just before show.
                                                if (UnityAds.isReady(activity.getString(R.string.intersitialAd)))
                                                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                                            }
                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                            AdsListner.onAdsLoaded();
                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {
                                            AdsListner.onAdClicked();
                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {

                                            AdsListner.onLoggingImpression();
                                        }
                                    });

                            // Shows the fallback Facebook ad from inside the AdMob failure
                            // callback.
                            Activity_AppSplash.FBinterstitialAd.show();

                        }

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClicked() {

                        // Clicks are forwarded unchanged.
                        AdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {

                        // Closing the AdMob ad closes the spinner, reports onAdsDismissed, and
                        // then starts a reload of the shared ad.
                        if (hud != null) {

                            hud.dismiss();
                        }

                        AdsListner.onAdsDismissed();

                        //For New AD Creation

                        Activity_AppSplash.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                    }

                    @Override
                    public void onAdImpression() {
                        // The superclass method runs before the impression is forwarded to the
                        // caller.
                        super.onAdImpression();

                        AdsListner.onLoggingImpression();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }
                });

                // Shows the loaded AdMob ad; all further events go to the listener above.
                Activity_AppSplash.ADMOBInterstitialAd.show();

            } else if (Activity_AppSplash.FBinterstitialAd.isAdLoaded()) {

                // Facebook is second in priority and is used only when the AdMob ad is not loaded.
                Activity_AppSplash.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                        AdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // The spinner closes before onAdsDismissed, the same order as the AdMob
                        // close handler in this method.
                        if (hud != null) {

                            hud.dismiss();
                        }

                        AdsListner.onAdsDismissed();

                        if (Activity_AppSplash.FBinterstitialAd != null) {

                            Activity_AppSplash.FBinterstitialAd.destroy();
                        }

                        // The placement id from resources is used to build the replacement ad for
                        // the shared static field.
                        String placementId = activity.getString(R.string.fb_app_Interstitial);


                        Activity_AppSplash.FBinterstitialAd = new InterstitialAd(activity, placementId);

                        // Starts loading the replacement right away so a later call may find it
                        // ready.
                        Activity_AppSplash.FBinterstitialAd.loadAd();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        // The error code is forwarded, the spinner closes, and Unity is tried
                        // next.
                        AdsListner.onAdsFailedToLoad(adError.getErrorCode());

                        if (hud != null) {

                            hud.dismiss();
                        }

                        // Unity is used only when its placement reports ready.
                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd)))
                        {


                            UnityAds.addListener(new IUnityAdsListener() {
                                @Override
                                public void onUnityAdsReady(String s) {

                                }

                                @Override
                                public void onUnityAdsStart(String s) {

                                    if (hud != null) {

                                        hud.dismiss();
                                    }

                                }

                                @Override
                                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                    // Reloads the Unity placement and finishes the calling
                                    // activity once the ad ends.
                                    UnityAds.load(activity.getString(R.string.intersitialAd));
                                    activity.finish();

                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                    // A Unity error only closes the spinner.
                                    if (hud != null) {

                                        hud.dismiss();
                                    }

                                }
                            });

                            // Shows the Unity ad only if it is still ready after the listener was
                            // added.
                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd)))
                                UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // Like onInterstitialDisplayed, this reports onAdsLoaded, so the caller
                        // may receive it twice for one ad.
                        AdsListner.onAdsLoaded();

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        AdsListner.onAdClicked();

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                        AdsListner.onLoggingImpression();
                    }
                });

                // Shows the already loaded Facebook ad.
                Activity_AppSplash.FBinterstitialAd.show();


            } else {

                // Unity is last in priority and is reached only when neither other network has an
                // ad loaded.
                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {

                    UnityAds.addListener(new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String s) {

                        }

                        @Override
                        public void onUnityAdsStart(String s) {

                            // The spinner stays up until the Unity ad starts.
                            if (hud != null) {

                                hud.dismiss();
                            }

                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                            // The placement is reloaded when the ad ends, whatever the finish
                            // state, and then the calling activity is finished.
                            UnityAds.load(activity.getString(R.string.intersitialAd));
                            activity.finish();

                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                            // A Unity error closes the spinner without telling the caller.
                            if (hud != null) {

                                hud.dismiss();
                            }

                        }
                    });

                    // Readiness is checked again right before show.
                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd)))
                        UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                }
                else
                {
                    // No network is ready, so the caller gets onAllEmpty before the spinner
                    // closes.
                    AdsListner.onAllEmpty();

                    if (hud!=null)
                    {
                        hud.dismiss();
                    }

                    // Only the Facebook ad is rebuilt and reloaded here; the AdMob and Unity ads
                    // are left alone.
                    if (Activity_AppSplash.FBinterstitialAd != null) {

                        Activity_AppSplash.FBinterstitialAd.destroy();
                    }

                    // The new instance goes into the shared static field so later calls can use it
                    // once it loads.
                    Activity_AppSplash.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));

                    Activity_AppSplash.FBinterstitialAd.loadAd();
                }

            }
        } catch (Exception e) {

            // Unlike the class-based method, the catch here closes the spinner before reporting
            // onAllEmpty.
            if (hud != null)
            {
                hud.dismiss();
            }

            AdsListner.onAllEmpty();

        }

    }
}
