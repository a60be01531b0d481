package com.britenor.watchclient.bean;

/**
 * Reply to making a watch the current one.
 */
public class EquipmentCurrentReturn {
    private String imei;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
