/*
 * Checks that mApp.isNetworkConnected follows Robolectric's ConnectivityManager, true with its
 * default active network and false once the shadow reports none.
 */
package com.drarelia.allformatsaxvideos.AdsClass;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MAppTest {

    /** Job 10: connected only while there is an active network. */
    @Test
    public void isNetworkConnectedFollowsTheActiveNetwork() {
        ConnectivityManager cm = mApp.getAppContext().getSystemService(ConnectivityManager.class);
        // Robolectric starts with a connected active network, so true is expected before anything
        // is changed.
        assertTrue(mApp.isNetworkConnected(mApp.getAppContext()));
        // A null active network info is how the shadow models being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(mApp.isNetworkConnected(mApp.getAppContext()));
    }
}
