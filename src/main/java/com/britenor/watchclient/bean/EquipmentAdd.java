package com.britenor.watchclient.bean;

/**
 * Reply to binding a watch with its full profile.
 */
public class EquipmentAdd {
    private String imei;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
