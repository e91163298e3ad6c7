/*
 * Gson model for a JSON object whose "appdetail_data" array holds app entries, each mapped to
 * string fields for id, icon, name and link; the list stays null when that key is absent.
 */
package com.drarelia.allformatsaxvideos.Activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OurAppsModal {

    @SerializedName("appdetail_data")
    @Expose
    public List<AppdetailDatum> appdetailData = null;

    public class AppdetailDatum {

        @SerializedName("appid")
        @Expose
        public String appid;

        @SerializedName("appicon")
        @Expose
        public String appicon;

        @SerializedName("appname")
        @Expose
        public String appname;

        @SerializedName("applink")
        @Expose
        public String applink;

    }

}
