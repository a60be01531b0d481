package com.britenor.watchclient.bean;

import java.io.Serializable;

/**
 * One Wi-Fi network seen by the watch. Serializable: a list of them is broadcast.
 */
public class WifiInfo implements Serializable {
    private String wifiName;
    private int strength;//0(最弱)-3(最强)

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }
}
