/*
 * Holds four string values for one ad key record, set once through the constructor and read back
 * through getters; the fields are public, so other code can also change them directly.
 */
package com.drarelia.allformatsaxvideos.AdsClass;

public class Adskeystatic {

    public String name;
    public String sname;
    public String keyData;
    public String revStatus;

    public Adskeystatic(String name, String sname, String keyData, String revStatus) {
        this.name = name;
        this.sname = sname;
        this.keyData = keyData;
        this.revStatus = revStatus;
    }

    public String getName() {
        return name;
    }

    public String getSname() {
        return sname;
    }

    public String getKeyData() {
        return keyData;
    }

    public String getRevStatus() {
        return revStatus;
    }
}
