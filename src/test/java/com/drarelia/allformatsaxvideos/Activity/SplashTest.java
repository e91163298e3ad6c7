/*
 * Robolectric tests of the splash screen's start-up chain. The chain asks for both storage
 * permissions and re-asks only when the system allows it. It then stores ad IDs from the server or
 * a fallback list and, after a delay, moves to the start screen behind an interstitial. The static
 * idleUntil helper steps the main looper in small slices and is also used by PlayerTest.
 */
package com.drarelia.allformatsaxvideos.Activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.drarelia.allformatsaxvideos.AdsClass.mApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Order matters, since the request is compared as an array: read first, then write.
     */
    static final String[] BOTH = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    /** Jobs 1 to 3: permissions, fallback ad IDs with no server, and the interstitial 6 s later. */
    @Test
    public void startAsksForStorageThenStoresFallbackIdsAndOpensStartScreenBehindAdMobAd() throws Exception {
        Activity_AppSplash splash = Robolectric.buildActivity(Activity_AppSplash.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // setup alone triggers the first request for both permissions.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertArrayEquals(BOTH, asked.requestedPermissions);

        // With a rationale allowed for read, a read denial re-asks, which shows up as a new
        // request object.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        splash.onRequestPermissionsResult(asked.requestCode, BOTH,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertNotSame(asked, shadow.getLastRequestedPermission());
        asked = shadow.getLastRequestedPermission();
        // An empty result array, as when the request is interrupted, re-asks nothing.
        splash.onRequestPermissionsResult(asked.requestCode, BOTH, new int[0]);
        assertSame(asked, shadow.getLastRequestedPermission());

        // Once both are granted, the chain moves on to the ad IDs, which here come from the
        // fallback list.
        shadowOf(splash.getApplication()).grantPermissions(BOTH);
        splash.onRequestPermissionsResult(asked.requestCode, BOTH,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        SharedPreferences prefs = splash.getSharedPreferences("ads_data", 0);
        idleUntil(() -> prefs.contains("AM_INTERSTITIAL_ID"));
        assertEquals("ca-app-pub-0000000000000000/0000000002", prefs.getString("AM_INTERSTITIAL_ID", null));
        assertEquals("ca-app-pub-0000000000000000/0000000001", prefs.getString("AM_BANNER_ID", null));
        assertEquals("ca-app-pub-0000000000000000/0000000003", prefs.getString("ADMOB_NATIVE_ADVANCE", null));
        // The fallback list fills exactly three keys, all for the same network.
        assertEquals(3, prefs.getAll().size());

        // Emptying the queue here means any activity started later comes from the splash timer.
        while (shadow.getNextStartedActivity() != null) {
            // the permission requests
        }
        // At 5.9 s nothing has started yet, but both interstitials have finished loading.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadow.peekNextStartedActivity());
        assertTrue(Activity_AppSplash.ADMOBInterstitialAd.isLoaded());
        assertTrue(Activity_AppSplash.FBinterstitialAd.isAdLoaded());
        idleUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(Activity_AppStart.class.getName(), started.getComponent().getClassName());
        assertFalse("AdMob shown first", Activity_AppSplash.ADMOBInterstitialAd.isLoaded());
        assertTrue("Facebook left alone", Activity_AppSplash.FBinterstitialAd.isAdLoaded());
        // A dialog stays up while the ad is on screen; idling lets the ad close, which dismisses
        // the dialog and loads a fresh AdMob ad.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(getMainLooper()).idle();
        assertFalse("HUD goes when the ad closes", ShadowDialog.getLatestDialog().isShowing());
        assertTrue("AdMob reloads after closing", Activity_AppSplash.ADMOBInterstitialAd.isLoaded());
        // The static application context is the same object as the test's application.
        assertEquals(splash.getApplication(), mApp.getAppContext());
    }

    /** Job 1: a denial that can't be asked again (don't ask again, or a permission the system won't grant) goes on. */
    @Test
    public void denialThatCannotBeAskedAgainGoesOnToTheAdIds() throws Exception {
        Activity_AppSplash splash = Robolectric.buildActivity(Activity_AppSplash.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // No rationale is set here, so the denied write permission cannot be asked for again. The
        // chain goes straight on without a new request.
        splash.onRequestPermissionsResult(asked.requestCode, BOTH,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(splash).getLastRequestedPermission());
        SharedPreferences prefs = splash.getSharedPreferences("ads_data", 0);
        idleUntil(() -> prefs.contains("AM_INTERSTITIAL_ID"));
    }

    /**
     * Job 2: a server answer replaces the stored IDs with exactly the mapped ones, then goes on to callHome;
     * an answer that holds no ad keys stores the fallback list instead and goes on too.
     */
    @Test
    public void serverAnswerReplacesStoredAdIdsAndGoesOnToCallHome() {
        Activity_AppSplash splash = Robolectric.buildActivity(Activity_AppSplash.class).setup().get();
        SharedPreferences prefs = splash.getSharedPreferences("ads_data", 0);
        // A key left from earlier must vanish, since storing a server answer clears the file
        // first.
        prefs.edit().putString("FB_BANNER_ID", "old").commit();
        // Holds a duplicate, an unknown format and an unknown network, so the map below also
        // checks that the last duplicate wins and that unknowns are skipped.
        String body = "{\"adkey_data\":["
                + "{\"name\":\"AdMob\",\"sname\":\"Interstitial\",\"key_data\":\"am-old\",\"rev_status\":\"0\"},"
                + "{\"name\":\"AdMob\",\"sname\":\"Interstitial\",\"key_data\":\"am-int\",\"rev_status\":\"0\"},"
                + "{\"name\":\"AdMob\",\"sname\":\"Rewarded Video\",\"key_data\":\"am-rv\",\"rev_status\":\"0\"},"
                + "{\"name\":\"FaceBook\",\"sname\":\"Native\",\"key_data\":\"fb-nat\",\"rev_status\":\"0\"},"
                + "{\"name\":\"FaceBook\",\"sname\":\"Video\",\"key_data\":\"fb-vid\",\"rev_status\":\"0\"},"
                + "{\"name\":\"Unity\",\"sname\":\"App ID\",\"key_data\":\"4000001\",\"rev_status\":\"1\"},"
                + "{\"name\":\"StartApp\",\"sname\":\"App ID\",\"key_data\":\"sa\",\"rev_status\":\"0\"}]}";
        // Clearing the static ad first proves that callHome created and loaded a new one.
        Activity_AppSplash.ADMOBInterstitialAd = null;
        splash.new response_adskey().onSuccess(200, null, body.getBytes());

        java.util.Map<String, String> expected = new java.util.HashMap<>();
        expected.put("AM_INTERSTITIAL_ID", "am-int");
        expected.put("ADMOB_REVERDED_VIDEO", "am-rv");
        expected.put("FB_NATIVE_ID", "fb-nat");
        expected.put("UNITY_ID", "4000001");
        expected.put("UNITY_BANNER", "banner");
        expected.put("UNITY_INTERSTITIAL", "interstitial");
        expected.put("rating_status", "1");
        assertEquals(expected, prefs.getAll());
        shadowOf(getMainLooper()).idle();
        assertTrue("callHome loaded the stored AdMob unit",
                Activity_AppSplash.ADMOBInterstitialAd != null && Activity_AppSplash.ADMOBInterstitialAd.isLoaded());

        Activity_AppSplash.ADMOBInterstitialAd = null;
        // An object with no adkey_data falls back to the static list and still reaches callHome.
        splash.new response_adskey().onSuccess(200, null, "{}".getBytes());
        assertEquals("ca-app-pub-0000000000000000/0000000002", prefs.getString("AM_INTERSTITIAL_ID", null));
        shadowOf(getMainLooper()).idle();
        assertTrue(Activity_AppSplash.ADMOBInterstitialAd != null && Activity_AppSplash.ADMOBInterstitialAd.isLoaded());
    }

    /**
     * Moves the clock on at most 10 ms a step and runs a task due within that step on its own, so the
     * wait stops right after the task it waits for.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 2000 steps, about 20 s of simulated time. The assert after the loop fails if the
        // condition never held.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            // A time of 0 means nothing is queued, so the clock moves on by a slice instead.
            long next = shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis();
            if (next != 0 && next <= SystemClock.uptimeMillis() + 10) {
                shadowOf(getMainLooper()).runOneTask();
            } else {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // The real 5 ms pause gives work on other threads time to post back to the main
            // looper.
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }
}
