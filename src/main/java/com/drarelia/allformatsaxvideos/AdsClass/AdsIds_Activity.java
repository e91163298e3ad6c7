/*
 * Turns a list of ad entries into fixed preference keys in the ads_data file; each entry has a
 * network name, a format name, a key and a status. Each public entry point opens the file, stores
 * the list in a field, wipes the file with one commit, then calls its mapping method. The mapping
 * method writes through the shared editor field and commits once at the end. The server form
 * (adsKey) and the static form (Adskeystatic) differ only in field versus getter access.
 */
package com.drarelia.allformatsaxvideos.AdsClass;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Copies ad unit IDs from a server or static list into the "ads_data" preferences, replacing
 * whatever was stored there before.
 */
public class AdsIds_Activity {

    SharedPreferences sharedPreferences;
    /**
     * Editor shared by the entry points and the mapping methods. Each entry point replaces it with
     * a fresh one before mapping.
     */
    SharedPreferences.Editor editor;

    /**
     * Server list read by set_Id; null until ADs_IDs_set runs.
     */
    adsKey ad;
    /**
     * Starts empty and is replaced, not added to, by ADs_IDs_set_static.
     */
    ArrayList<Adskeystatic> adstatic = new ArrayList<Adskeystatic>();

    /**
     * Sets the editor that set_Id writes through. Calling set_Id before this method throws a
     * NullPointerException because the editor is still null.
     */
    public void ADs_IDs_set(Context context, adsKey adsKey) {

        // Readers look up these keys by name in the ads_data file, so the file name and every key
        // string below must stay as they are.
        sharedPreferences = context.getSharedPreferences("ads_data", context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        this.ad = adsKey;
        // The file is wiped before writing, so a network or format missing from the new list
        // leaves no old ID behind. With an empty list, the file ends up empty.
        editor.clear().commit();
        // set_Id must come after the clear commit. In the reverse order, the clear would erase the
        // IDs just written.
        set_Id();

    }
    /**
     * Same flow as ADs_IDs_set, but for the static list. Keep both mapping tables in step.
     */
    public void ADs_IDs_set_static(Context context, ArrayList<Adskeystatic> adsKey) {

        sharedPreferences = context.getSharedPreferences("ads_data", context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        this.adstatic = adsKey;
        editor.clear().commit();
        set_Idstatic();

    }

    /**
     * A null name or sname throws in the String switch. Unknown names or formats are skipped
     * silently. When an entry repeats, the later one wins.
     */
    public void set_Id() {

        // Worked example with seven entries: AdMob/Interstitial, AdMob/Interstitial again,
        // AdMob/Rewarded Video, FaceBook/Native, FaceBook/Video, Unity/App ID and StartApp/App ID.
        // They give exactly seven keys: one interstitial ID holding the second value, the rewarded
        // and native IDs, and the four Unity keys. FaceBook/Video and StartApp are dropped.
        for (adsKey.AdkeyDatum data : ad.adkeyData) {
            // Matching is exact and case-sensitive, so "Facebook" or "admob" would be skipped.
            switch (data.name) {
                case "AdMob":
                    switch (data.sname) {
                        case "Interstitial":
                            editor.putString("AM_INTERSTITIAL_ID", data.keyData);
                            break;
                        case "Banner":
                            editor.putString("AM_BANNER_ID", data.keyData);
                            break;
                        case "Native Banner":
                            editor.putString("ADMOB_NATIVE_ADVANCE", data.keyData);
                            break;
                        case "Rewarded Video":
                            editor.putString("ADMOB_REVERDED_VIDEO", data.keyData);
                            break;
                    }
                    break;
                case "FaceBook":
                    switch (data.sname) {
                        case "Interstitial":
                            editor.putString("FB_INTERSTITIAL_ID", data.keyData);
                            break;
                        case "Banner":
                            editor.putString("FB_BANNER_ID", data.keyData);
                            break;
                        case "Native":
                            editor.putString("FB_NATIVE_ID", data.keyData);
                            break;
                        case "Native Banner":
                            editor.putString("FB_NATIVE_BANNER_ID", data.keyData);
                            break;
                    }
                    break;
                case "Unity":
                    switch (data.sname) {
                        // A Unity entry with any other format name writes nothing, not even
                        // rating_status.
                        case "App ID":
                            editor.putString("UNITY_ID", data.keyData);
                            // Unity placement names are fixed here, not taken from the data.
                            // rating_status is set only when a Unity "App ID" entry is present.
                            editor.putString("UNITY_BANNER", "banner");
                            editor.putString("UNITY_INTERSTITIAL", "interstitial");
                            editor.putString("rating_status", data.revStatus);
                            break;
                    }
                    break;
            }
        }
        // The new values are saved only by this synchronous commit, so the file stays cleared
        // until the whole loop finishes.
        editor.commit();
    }

    /**
     * Mirrors set_Id over the static list, reading each field through its getter, and commits the
     * same way at the end.
     */
    public void set_Idstatic() {

        for (Adskeystatic data : adstatic) {
            switch (data.getName()) {
                case "AdMob":
                    switch (data.getSname()) {
                        case "Interstitial":
                            editor.putString("AM_INTERSTITIAL_ID", data.getKeyData());
                            break;
                        case "Banner":
                            editor.putString("AM_BANNER_ID", data.getKeyData());
                            break;
                        case "Native Banner":
                            editor.putString("ADMOB_NATIVE_ADVANCE", data.getKeyData());
                            break;
                        case "Rewarded Video":
                            editor.putString("ADMOB_REVERDED_VIDEO", data.getKeyData());
                            break;
                    }
                    break;
                case "FaceBook":
                    switch (data.getSname()) {
                        case "Interstitial":
                            editor.putString("FB_INTERSTITIAL_ID", data.getKeyData());
                            break;
                        case "Banner":
                            editor.putString("FB_BANNER_ID", data.getKeyData());
                            break;
                        case "Native":
                            editor.putString("FB_NATIVE_ID", data.getKeyData());
                            break;
                        case "Native Banner":
                            editor.putString("FB_NATIVE_BANNER_ID", data.getKeyData());
                            break;
                    }
                    break;
                case "Unity":
                    switch (data.getSname()) {
                        case "App ID":
                            editor.putString("UNITY_ID", data.getKeyData());
                            editor.putString("UNITY_BANNER", "banner");
                            editor.putString("UNITY_INTERSTITIAL", "interstitial");
                            editor.putString("rating_status", data.getRevStatus());
                            break;
                    }
                    break;
            }
        }
        // One commit for the whole list, after the clear that ADs_IDs_set_static already
        // committed.
        editor.commit();
    }

}
