/*
 * Gson model for a JSON object whose "adkey_data" array holds entries of four strings: name,
 * key_data, rev_status and sname. Fields are bound by @SerializedName, and a key missing from the
 * JSON leaves its field null.
 */
package com.drarelia.allformatsaxvideos.AdsClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class adsKey {
    @SerializedName("adkey_data")
    @Expose
    public List<AdkeyDatum> adkeyData = null;

    public class AdkeyDatum {
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("key_data")
        @Expose
        public String keyData;
        @SerializedName("rev_status")
        @Expose
        public String revStatus;
        @SerializedName("sname")
        @Expose
        public String sname;
    }
}
