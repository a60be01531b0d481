package com.britenor.watchclient.bean;

/**
 * Whether the watch may upload over the mobile network.
 */
public class Allnetworkuplaod {
    private String imei;
    private boolean allowupload;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean isAllowupload() {
        return allowupload;
    }

    public void setAllowupload(boolean allowupload) {
        this.allowupload = allowupload;
    }
}
