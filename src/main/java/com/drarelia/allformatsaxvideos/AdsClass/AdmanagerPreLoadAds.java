/*
 * Starts a target activity, then tries to show an interstitial over it. It prefers the AdMob
 * interstitial held statically by Activity_AppSplash and falls back to the Unity Ads placement
 * named by the intersitialAd string resource. Both show methods follow the same order: launch the
 * activity, show AdMob if it is loaded, otherwise show Unity if it is ready, otherwise show
 * nothing. Ad events go to the caller's OnIntertistialAdsListner, and after an AdMob close or a
 * Unity finish a new ad is requested so a later call can find one ready.
 */
package com.drarelia.allformatsaxvideos.AdsClass;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.drarelia.allformatsaxvideos.Activity.Activity_AppSplash;
import com.drarelia.allformatsaxvideos.R;

public class AdmanagerPreLoadAds {
    private KProgressHUD hud;
    SharedPreferences sharedPreferences;


    /**
     * Opens className as a new activity and then shows an interstitial. The activity starts
     * whether or not an ad appears, and when neither network has an ad ready no listener callback
     * is made at all.
     */
    public void ShowIntertistialAds(final Activity activity, Class className, final OnIntertistialAdsListner onAdsListner) {

        sharedPreferences = activity.getSharedPreferences("ads_data", Activity.MODE_PRIVATE);
        Intent intent = new Intent(activity, className);
        activity.startActivity(intent);
        try {
            // The AdMob ad lives in a static field of Activity_AppSplash and must be created there
            // before this runs. If it is null, the exception ends in the catch and is reported as
            // onAllEmpty.
            if (Activity_AppSplash.ADMOBInterstitialAd.isLoaded()) {
                // The listener is replaced on every call and stays attached after the ad closes,
                // so the reload started in onAdClosed reports back through this listener's
                // onAdLoaded or onAdFailedToLoad.
                Activity_AppSplash.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        onAdsListner.onAdsFailedToLoad(i);
                        // When that reload fails, Unity is tried at once as a fallback, so an ad
                        // can still appear right after the AdMob one was closed.
                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {

                            UnityAds.addListener(new IUnityAdsListener() {
                                @Override
                                public void onUnityAdsReady(String s) {

                                }

                                @Override
                                public void onUnityAdsStart(String s) {

                                }

                                @Override
                                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                    // Requests the next ad for the same placement once one
                                    // finishes, whatever the finish state, so isReady can be true
                                    // on a later call.
                                    UnityAds.load(activity.getString(R.string.intersitialAd));

                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                }
                            });
                            // Readiness is checked again just before show, so show is only called
                            // for a placement reported ready.
                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {

                                UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                            }

                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        onAdsListner.onAdsDismissed();
                        // Starts loading the next AdMob interstitial after the caller is told of
                        // the dismissal, so isLoaded can be true on the next call of either
                        // method.
                        Activity_AppSplash.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }


                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();

                        onAdsListner.onLoggingImpression();
                    }
                });
                // Called only after setAdListener, so the close, click and impression events from
                // this showing reach the caller's listener.
                Activity_AppSplash.ADMOBInterstitialAd.show();

            } else if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {

                // Only reached when AdMob has no loaded ad. A Unity listener is added on each call
                // here, and its only action is to request the next ad when one finishes.
                UnityAds.addListener(new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String s) {
                    }

                    @Override
                    public void onUnityAdsStart(String s) {
                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                        UnityAds.load(activity.getString(R.string.intersitialAd));

                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                    }
                });
                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {

                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                }
            }
        } catch (Exception e) {
            // Any exception lands here, for example from a null static ad. The target activity was
            // already started, so the caller only learns that no ad could be shown.
            onAdsListner.onAllEmpty();
            if (hud != null) hud.dismiss();
        }
    }


    /**
     * Same flow as ShowIntertistialAds, but launches the caller's own Intent, so its extras and
     * flags are kept, and does not open the ads_data preferences.
     */
    public void ShowIntertistialWithIntentAds(final Activity activity, Intent intent, final OnIntertistialAdsListner onAdsListner) {
        activity.startActivity(intent);

        try {
            if (Activity_AppSplash.ADMOBInterstitialAd.isLoaded()) {
                Activity_AppSplash.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        onAdsListner.onAdsFailedToLoad(i);
                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {

                            UnityAds.addListener(new IUnityAdsListener() {
                                @Override
                                public void onUnityAdsReady(String s) {

                                }

                                @Override
                                public void onUnityAdsStart(String s) {

                                }

                                @Override
                                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                    UnityAds.load(activity.getString(R.string.intersitialAd));

                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                }
                            });
                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {

                                UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                            }
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        onAdsListner.onAdsDismissed();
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

                UnityAds.addListener(new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String s) {
                    }

                    @Override
                    public void onUnityAdsStart(String s) {
                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                        UnityAds.load(activity.getString(R.string.intersitialAd));

                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                    }
                });
                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {

                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                }

            }

        } catch (Exception e) {
            // Dismisses the progress HUD before telling the caller, the reverse of the order in
            // the first method's catch.
            if (hud != null) hud.dismiss();
            onAdsListner.onAllEmpty();
        }
    }



    /**
     * Callbacks a caller implements to follow one interstitial request. Only AdMob events are
     * forwarded, so a Unity ad produces none of these calls.
     */
    public interface OnIntertistialAdsListner {

        void onAdsLoaded();

        /**
         * Receives the integer code passed to AdMob's onAdFailedToLoad, unchanged.
         */
        void onAdsFailedToLoad(int errorCode);

        void onAdsDismissed();

        void onLoggingImpression();

        void onAdClicked();

        /**
         * Called only from the catch blocks, not when both networks merely have nothing ready.
         */
        void onAllEmpty();
    }

}
