package com.britenor.watchclient.bean;

/**
 * Work mode of the watch.
 */
public class WorkMode {
    private String imei;
    private int workmode;//0正常 1省电 2追踪

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getWorkmode() {
        return workmode;
    }

    public void setWorkmode(int workmode) {
        this.workmode = workmode;
    }
}
