/*
 * Robolectric tests for the promoted-app list on the start screen. They feed answers straight into
 * the response handler rather than making a network call. They then check the rows, the banner
 * slot taken by an ad entry, the store link, and the missing adapter left by bad answers.
 */
package com.drarelia.allformatsaxvideos.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelia.allformatsaxvideos.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class OurAppsTest {

    /** Job 8: the app list from the server shows as ad rows and a banner slot; a row opens its store page. */
    @Test
    public void appListShowsRowsAndBannerAndOpensStorePage() {
        Activity_AppStart start = Robolectric.buildActivity(Activity_AppStart.class).setup().get();
        // Stores a banner unit ID in ads_data before the rows are bound, under the same key
        // AdsIds_Activity uses for banners.
        start.getSharedPreferences("ads_data", 0).edit().putString("AM_BANNER_ID", "banner-unit").commit();
        // The middle entry has appid "ad" and empty fields. It still counts as a row, but it is
        // drawn as a banner slot rather than as a named app.
        String body = "{\"appdetail_data\":["
                + "{\"appid\":\"7\",\"appname\":\"Notes\",\"applink\":\"com.example.notes\",\"appicon\":\"notes.png\"},"
                + "{\"appid\":\"ad\",\"appname\":\"\",\"applink\":\"\",\"appicon\":\"\"},"
                + "{\"appid\":\"8\",\"appname\":\"Weather\",\"applink\":\"com.example.weather\",\"appicon\":\"weather.png\"}]}";
        start.new response_ourapps().onSuccess(200, null, body.getBytes());
        // Runs the posted layout work so the view holders below exist.
        shadowOf(getMainLooper()).idle();

        RecyclerView apps = start.findViewById(R.id.our_apps);
        assertEquals(3, apps.getAdapter().getItemCount());
        View notes = apps.findViewHolderForAdapterPosition(0).itemView;
        // App names are shown with an "AD - " prefix.
        assertEquals("AD - Notes", ((TextView) notes.findViewById(R.id.txtname)).getText().toString());
        assertEquals("AD - Weather", ((TextView) apps.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.txtname)).getText().toString());
        ViewGroup slot = apps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.banner_250);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof AdView);

        notes.findViewById(R.id.click).performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from applink, not from appname or appid.
        assertEquals("market://details?id=com.example.notes", store.getDataString());
    }

    @Test
    public void failedRequestOrUnexpectedAnswerLeavesTheListEmpty() {
        Activity_AppStart start = Robolectric.buildActivity(Activity_AppStart.class).setup().get();
        // A network failure only logs. "{}" parses to no app list, so the loop throws inside the
        // caught block. Neither path sets an adapter.
        start.new response_ourapps().onFailure(0, null, null, new IOException("no server"));
        start.new response_ourapps().onSuccess(200, null, "{}".getBytes());
        shadowOf(getMainLooper()).idle();
        assertNull(((RecyclerView) start.findViewById(R.id.our_apps)).getAdapter());
    }
}
