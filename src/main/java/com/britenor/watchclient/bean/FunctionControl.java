/*
 * Holds one row of the switch list: the watch it belongs to, whether the function is on, its label
 * and its icon. The full constructor fills a row in one step, while the empty one lets the setters
 * fill it field by field.
 */
package com.britenor.watchclient.bean;

/**
 * One row of the function switches screen, built from FunctionControlNet.
 */
public class FunctionControl {
    private String imei;
    /**
     * This is the on/off state shown for the row; setIsopen changes only this field.
     */
    private boolean isopen;
    private String des;
    private int icon;//drawable id

    public FunctionControl() {
    }

    public FunctionControl(String imei, boolean isopen, String des, int icon) {
        this.imei = imei;
        this.isopen = isopen;
        this.des = des;
        this.icon = icon;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean isIsopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
