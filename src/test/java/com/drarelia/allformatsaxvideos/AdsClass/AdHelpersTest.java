/*
 * Checks under Robolectric which of the AdMob, Facebook and Unity interstitials each ad helper
 * shows first, what its listener hears when none is loaded, and whether it starts the next
 * activity. Every step first calls ready to put a chosen mix of loaded and failed ads into
 * Activity_AppSplash's static fields and into UnityAds' static state. It then calls a helper and
 * reads the effect back through stillReady, opened and the calls list that recorder proxies fill.
 * That ad state is static and its callbacks arrive through the main looper, so each step sets it
 * again instead of relying on the step before.
 */
package com.drarelia.allformatsaxvideos.AdsClass;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drarelia.allformatsaxvideos.Activity.Activity_AppSplash;
import com.drarelia.allformatsaxvideos.Activity.Activity_AppStart;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 9: each helper's network order, its onAllEmpty path, and whether it opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
    /**
     * Placement name that ready loads and stillReady checks; UnityAds keeps ready placements by
     * name, so a Unity show is seen only under this exact string.
     */
    static final String UNITY = "interstitial";
    Activity activity;
    /**
     * Listener method names in call order, shared by every recorder of a test, so steps that check
     * it clear it first.
     */
    List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lets earlier shows finish (their callbacks reload ads), then loads the ads asked for and leaves the others unloaded. */
    void ready(boolean admob, boolean facebook, boolean unity) {
        // This must come before the assignments below, because a reload queued by an earlier show
        // would otherwise run later and replace the ads set up here.
        shadowOf(getMainLooper()).idle();
        Activity_AppSplash.ADMOBInterstitialAd = new InterstitialAd(activity);
        // An empty ad unit ID makes the AdMob load fail with ERROR_CODE_INVALID_REQUEST, so
        // isLoaded stays false.
        Activity_AppSplash.ADMOBInterstitialAd.setAdUnitId(admob ? "admob-unit" : "");
        Activity_AppSplash.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
        Activity_AppSplash.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity, facebook ? "fb-placement" : "");
        Activity_AppSplash.FBinterstitialAd.loadAd();
        // An empty game ID makes the load below fail with NOT_INITIALIZED and drop UNITY from the
        // ready set, which also clears a ready state left by an earlier step.
        UnityAds.initialize(activity, unity ? "1" : "", false);
        UnityAds.load(UNITY);
        // The three loads are only posted; this idle delivers them, so the loaded flags match the
        // arguments before a helper runs.
        shadowOf(getMainLooper()).idle();
    }

    /** Which ads are still ready: AdMob, Facebook, Unity. */
    static List<Boolean> stillReady() {
        // A shown ad reads false, since show clears the loaded flag or removes the placement from
        // the ready set.
        return Arrays.asList(Activity_AppSplash.ADMOBInterstitialAd.isLoaded(),
                Activity_AppSplash.FBinterstitialAd.isAdLoaded(), UnityAds.isReady(UNITY));
    }

    @SuppressWarnings("unchecked")
    <T> T recorder(Class<T> type) {
        // Each call on the proxy, toString and hashCode included, appends the method name and
        // returns null; that suits void listener methods, but a primitive return type would make
        // the call throw NullPointerException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        });
    }

    String opened() {
        // Pops one started intent from the shadow's queue, so each call sees the next one, or null
        // once none is left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void admobHelperFallsBackToFacebookAndReportsAllEmpty() {
        // AdMob fails while Facebook and Unity load, so the (false, false, true) below means
        // Facebook, not Unity, is the fallback.
        ready(false, true, true);
        AdmobPreLoadAds ads = new AdmobPreLoadAds();
        ads.ShowIntertistialWithIntentAds(activity, new Intent(activity, Activity_AppStart.class),
                recorder(AdmobPreLoadAds.OnIntertistialAdsListner.class));
        // The screen is already started before the idle below, that is, before any ad callback is
        // delivered.
        assertEquals(Activity_AppStart.class.getName(), opened());
        assertEquals(Arrays.asList(false, false, true), stillReady());
        // Kept before the idle because the dismiss handling replaces the static field with a new
        // ad.
        com.facebook.ads.InterstitialAd shown = Activity_AppSplash.FBinterstitialAd;
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("onAdsLoaded", "onLoggingImpression", "onAdsDismissed"), calls);
        assertNotSame("a fresh Facebook ad replaces the shown one", shown, Activity_AppSplash.FBinterstitialAd);
        // The latest dialog must be closed by now; it is null if none was ever shown, so this line
        // also requires one to have been shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With nothing loaded, the helper must report onAllEmpty exactly once and still open the
        // screen.
        ready(false, false, false);
        calls.clear();
        ads.ShowIntertistialAds(activity, Activity_AppStart.class, recorder(AdmobPreLoadAds.OnIntertistialAdsListner.class));
        assertEquals(Arrays.asList("onAllEmpty"), calls);
        assertEquals(Activity_AppStart.class.getName(), opened());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void facebookHelperShowsFacebookFirstAndReportsAllEmptyWithoutAnAd() {
        // With all three loaded, the (true, false, true) below shows Facebook is used even though
        // AdMob is ready.
        ready(true, true, true);
        FBPreLoadAds ads = new FBPreLoadAds();
        ads.ShowIntertistialAds(activity, Activity_AppStart.class, recorder(FBPreLoadAds.OnIntertistialAdsListner.class));
        assertEquals(Activity_AppStart.class.getName(), opened());
        assertEquals(Arrays.asList(true, false, true), stillReady());

        ready(false, false, false);
        calls.clear();
        ads.ShowIntertistialWithIntentAds(activity, new Intent(activity, Activity_AppStart.class),
                recorder(FBPreLoadAds.OnIntertistialAdsListner.class));
        // opened pops only this call's intent; whether the call on the next line starts one is not
        // checked.
        assertEquals(Activity_AppStart.class.getName(), opened());
        ads.ShowIntertistialAds(activity, Activity_AppStart.class, recorder(FBPreLoadAds.OnIntertistialAdsListner.class));
        assertEquals(Arrays.asList("onAllEmpty", "onAllEmpty"), calls);
    }

    @Test
    public void admanagerHelperShowsAdMobThenUnityButNeverFacebook() {
        ready(true, true, true);
        AdmanagerPreLoadAds ads = new AdmanagerPreLoadAds();
        ads.ShowIntertistialWithIntentAds(activity, new Intent(activity, Activity_AppStart.class),
                recorder(AdmanagerPreLoadAds.OnIntertistialAdsListner.class));
        assertEquals(Activity_AppStart.class.getName(), opened());
        // AdMob is used first while Facebook and Unity stay ready.
        assertEquals(Arrays.asList(false, true, true), stillReady());

        ready(false, true, true);
        ads.ShowIntertistialAds(activity, Activity_AppStart.class, recorder(AdmanagerPreLoadAds.OnIntertistialAdsListner.class));
        // With AdMob failed, Unity is used and Facebook stays loaded.
        assertEquals(Arrays.asList(false, true, false), stillReady());

        // A null AdMob ad must not crash the helper; Facebook is still loaded here, so onAllEmpty
        // also shows this helper never turns to Facebook.
        Activity_AppSplash.ADMOBInterstitialAd = null;
        calls.clear();
        ads.ShowIntertistialWithIntentAds(activity, new Intent(activity, Activity_AppStart.class),
                recorder(AdmanagerPreLoadAds.OnIntertistialAdsListner.class));
        assertEquals(Arrays.asList("onAllEmpty"), calls);
    }

    @Test
    public void noActivityHelperFollowsEachOrderAndOpensNoScreen() {
        ready(true, true, true);
        NoActivityPreLoadAds ads = new NoActivityPreLoadAds();
        ads.FBFBShowIntertistialAds(activity, recorder(NoActivityPreLoadAds.OnIntertistialAdsListner.class));
        assertEquals(Arrays.asList(true, false, true), stillReady());

        ready(true, true, true);
        ads.AdmobFBShowIntertistialAds(activity, recorder(NoActivityPreLoadAds.OnIntertistialAdsListner.class));
        assertEquals(Arrays.asList(false, true, true), stillReady());

        ready(false, false, false);
        calls.clear();
        ads.AdmobFBShowIntertistialAds(activity, recorder(NoActivityPreLoadAds.OnIntertistialAdsListner.class));
        assertEquals(Arrays.asList("onAllEmpty"), calls);
        // No intent was popped earlier in this test, so null means none of the three calls started
        // an activity.
        assertNull(opened());
    }
}
