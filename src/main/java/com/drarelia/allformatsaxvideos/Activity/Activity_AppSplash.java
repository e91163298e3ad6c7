/*
 * Runs the launch screen: it starts three ad SDKs, makes sure storage read and write permissions
 * are granted, then posts a key id to a config endpoint to get ad unit IDs. Either the fetched IDs
 * or a fixed fallback list are handed to AdsIds_Activity, and the handler then calls callHome.
 * callHome loads one interstitial per network into static fields and, after 6000 ms, passes
 * control to AdmobPreLoadAds to show an interstitial and open Activity_AppStart. The response
 * handler assigns sharedPreferences before callHome runs, and LoadADMOBIntertistialAds reads the
 * interstitial ID from it, so that order must hold.
 */
package com.drarelia.allformatsaxvideos.Activity;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.unity3d.ads.UnityAds;
import com.drarelia.allformatsaxvideos.AdsClass.AdmobPreLoadAds;
import com.drarelia.allformatsaxvideos.AdsClass.Adskeystatic;
import com.drarelia.allformatsaxvideos.AdsClass.AdsIds_Activity;
import com.drarelia.allformatsaxvideos.AdsClass.adsKey;
import com.drarelia.allformatsaxvideos.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Activity_AppSplash extends AppCompatActivity {
    /**
     * Static, so the instance loaded here outlives this activity and is reachable as
     * Activity_AppSplash.FBinterstitialAd; each LoadFBIntertistialAds call replaces it.
     */
    public static com.facebook.ads.InterstitialAd FBinterstitialAd;
    public static InterstitialAd ADMOBInterstitialAd;
    /**
     * Null until a response_adskey callback assigns it, and LoadADMOBIntertistialAds dereferences
     * it, so callHome must not run before that.
     */
    SharedPreferences sharedPreferences;
    public static String TAG = "msg";
    AsyncHttpClient asyncHttpClient;
    private AdmobPreLoadAds preLoadAds;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code is ignored there.
     */
    public static final int RequestPermissionCode = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_splash);

        // The SDKs are started here, well before callHome asks each of them to load an
        // interstitial.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(Activity_AppSplash.this);
        UnityAds.initialize(Activity_AppSplash.this, getString(R.string.unityid), false);
        // With both permissions already held the fetch starts at once; otherwise
        // onRequestPermissionsResult decides when it starts.
        if (CheckingPermissionIsEnabledOrNot()) {
            call_adsid_api();
        } else {
            RequestMultiplePermission();
        }
    }

    public void call_adsid_api() {
        // A still-pending earlier request is cancelled, with true allowing it to be interrupted,
        // so only the newest response reaches callHome.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(Activity_AppSplash.this, true);
        }

        asyncHttpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();

        requestParams.put("keyid", "YOUR_KEY_ID");

        // The key id goes as a form parameter, and the outcome arrives in response_adskey.
        asyncHttpClient.post("https://ads-config.example/api_ad_key_data.php", requestParams, new response_adskey());
    }

    /**
     * Both outcomes end in callHome. Success stores the fetched IDs, and failure, or an answer that
     * can't be read as ad keys, stores a fixed fallback list.
     */
    class response_adskey extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decoded with the platform default charset before JSON parsing.
            String response = new String(responseBody);

            try {
                // Malformed JSON throws here, which sends control to the catch below.
                adsKey adsKey = new Gson().fromJson(response, adsKey.class);
                new AdsIds_Activity().ADs_IDs_set(Activity_AppSplash.this, adsKey);

                sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);

                callHome();

            } catch (Exception e) {
                // Any exception, from parsing or from storing the IDs, falls through to the
                // fallback path with the same status and body.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The error is either the network failure or the exception caught in onSuccess.
            Log.e("Fail", "" + error);
            // Four fallback entries in total: banner, interstitial, native banner and app ID, all
            // tagged AdMob.
            ArrayList<Adskeystatic> adskeyArrayList = new ArrayList<>();

            //fixed banner ad
            adskeyArrayList.add(new Adskeystatic("AdMob", "Banner", "ca-app-pub-0000000000000000/0000000001", "0"));
            adskeyArrayList.add(new Adskeystatic("AdMob", "Interstitial", "ca-app-pub-0000000000000000/0000000002", "0"));
            //fixed Native ad
            adskeyArrayList.add(new Adskeystatic("AdMob", "Native Banner", "ca-app-pub-0000000000000000/0000000003", "0"));
            //fixed App id ad
            adskeyArrayList.add(new Adskeystatic("AdMob", "App ID", "ca-app-pub-0000000000000000~0000000000", "0"));

            new AdsIds_Activity().ADs_IDs_set_static(Activity_AppSplash.this, adskeyArrayList);
            // Assigned before callHome for the same reason as in onSuccess.
            sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);
            callHome();
        }
    }

    public void callHome() {
        // Runs first and reads the interstitial ID from sharedPreferences, which must already be
        // set.
        LoadADMOBIntertistialAds();
        LoadFBIntertistialAds();
        LoadUnityAds();
        // The Handler posts on this thread's looper; the 6000 ms wait gives the three loads
        // started above a head start before an interstitial is shown.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every listener callback is empty, so showing the ad and moving on to
                // Activity_AppStart rest entirely with ShowIntertistialAds.
                new AdmobPreLoadAds().ShowIntertistialAds(Activity_AppSplash.this, Activity_AppStart.class, new AdmobPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }
                });
            }
        }, 6000);
    }

    public void LoadUnityAds() {
        // Loads the placement named by the string resource; the load result is not observed here.
        UnityAds.load(getString(R.string.intersitialAd));
    }


    /**
     * Shows the system dialog for both permissions at once; the answer comes back in
     * onRequestPermissionsResult under RequestPermissionCode.
     */
    private void RequestMultiplePermission() {

        // Creating String Array with Permissions.

        ActivityCompat.requestPermissions(this, new String[]
                {
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE

                }, RequestPermissionCode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] PermissionsName, int[] grantResults) {

        switch (requestCode) {

            case RequestPermissionCode:

                // An interrupted request gives an empty array, and then nothing happens and the
                // splash stays where it is.
                if (grantResults.length > 0) {

                    // Indexes follow the order in RequestMultiplePermission: index 0 is read and
                    // index 1 is write.
                    boolean READ = grantResults[0]
                            == PackageManager.PERMISSION_GRANTED;

                    boolean WRITE = grantResults[1]
                            == PackageManager.PERMISSION_GRANTED;

                    if (READ && WRITE) {

                        call_adsid_api();

                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {

                        // A denial asks again while the user can still be asked, so the splash
                        // does not move on until both permissions are granted.
                        RequestMultiplePermission();

                    } else {

                        // Asking again would be refused at once (don't ask again, or a permission
                        // the system no longer grants), so the splash goes on without them.
                        call_adsid_api();

                    }
                }

                break;
        }
    }

    /**
     * True only when both read and write storage permissions are already granted.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {

        int readExternal = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        int WriteExternal = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);

        return readExternal == PackageManager.PERMISSION_GRANTED &&
                WriteExternal == PackageManager.PERMISSION_GRANTED;
    }


    public void LoadFBIntertistialAds() {
        // A new instance on each call, built from the string-resource placement ID.
        FBinterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_app_Interstitial));
        FBinterstitialAd.loadAd();
        FBinterstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e(TAG, "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Log.e(TAG, "Interstitial ad dismissed.");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.d(TAG, "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.d(TAG, "Interstitial ad impression logged!");
                    }
                });
    }

    public void LoadADMOBIntertistialAds() {
        // The default is an empty string when the key has not been stored.
        String interstitialId = sharedPreferences.getString("AM_INTERSTITIAL_ID", "");
        ADMOBInterstitialAd = new InterstitialAd(Activity_AppSplash.this);
        ADMOBInterstitialAd.setAdUnitId(interstitialId);
        ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
        ADMOBInterstitialAd.setAdListener(new AdListener() {
                                              @Override
                                              public void onAdLoaded() {

                                              }

                                              @Override
                                              public void onAdFailedToLoad(int errorCode) {
                                                  Log.e(TAG, "AdmobInterstitial ad failed to load: " + errorCode);

                                              }

                                              @Override
                                              public void onAdOpened() {
                                                  Log.e(TAG, "AdmobInterstitial ad displayed.");
                                              }

                                              @Override
                                              public void onAdClosed() {
                                                  // Once closed, the same static ad is reloaded so
                                                  // another show can use it.
                                                  ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                                                  Log.e(TAG, "AdmobInterstitial ad dismissed.");
                                              }

                                              @Override
                                              public void onAdLeftApplication() {

                                              }

                                              // Overrides the AdListener method even without the
                                              // annotation, and keeps the parent's behaviour by
                                              // calling super first.
                                              public void onAdImpression() {
                                                  super.onAdImpression();
                                                  Log.d(TAG, "AdmobInterstitial ad impression logged!");
                                              }

                                              @Override
                                              public void onAdClicked() {


                                              }
                                          }
        );


    }
}
