/*
 * Robolectric test of the privacy screen. It checks the page load behind a progress dialog, the
 * dialog closing when the page finishes, and the toast and alert shown on a load error.
 */
package com.drarelia.allformatsaxvideos.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarelia.allformatsaxvideos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    /** Job 7: loads the policy page behind a progress dialog; an error shows a toast and an alert. */
    @Test
    public void policyPageLoadsAndErrorsAreShown() {
        Activity_AppPrivacy_Policy policy = Robolectric.buildActivity(Activity_AppPrivacy_Policy.class).setup().get();
        WebView web = policy.findViewById(R.id.webView);
        String url = "https://privacy-policy.example/home";
        // The page is requested in onCreate, and the progress dialog is already showing by then.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calls the installed WebViewClient directly to simulate the page finishing.
        client.onPageFinished(web, url);
        assertFalse(progress.isShowing());

        // The error description is shown twice: in the toast with "Oh no! " in front, and
        // unchanged as the alert message.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals("Oh no! net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(alert).getMessage().toString());
    }
}
