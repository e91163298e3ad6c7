/*
 * Holds four strings describing one app entry, set through the constructor and read back through
 * getters, with no setters in the class.
 */
package com.drarelia.allformatsaxvideos.Model;

public class OurAppsFiles {
    String appid;
    String appname;
    String applink;

    String appicon;

    /**
     * Link comes before icon here; both are strings, so swapped arguments still compile.
     */
    public OurAppsFiles(String appid, String appname, String applink, String appicon) {
        this.appid = appid;
        this.appname = appname;
        this.appicon = appicon;
        this.applink = applink;


    }

    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getApplink() {
        return applink;
    }

    public String getAppicon() {
        return appicon;
    }
}
