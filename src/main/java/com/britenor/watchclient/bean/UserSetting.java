/*
 * Holds four per-device boolean settings together with the imei and an error text and number,
 * using plain getters and setters with no logic. Each setting is a primitive boolean, so one never
 * set reads as false.
 */
package com.britenor.watchclient.bean;

public class UserSetting {

    //是否屏蔽陌生人来电
    private boolean strangercall;

    //是否禁止关机
    private boolean nopoweroff;

    //自动接听
    private boolean autoanswer;

    //是否开启省电模式
    private boolean savepower;


    /**
     * Not tied to the settings by any check; changing it leaves the four flags as they were.
     */
    private String imei;

    private String error;

    /**
     * Primitive int, so 0 both when never set and when set to 0.
     */
    private int error_no;


    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean isStrangercall() {
        return strangercall;
    }

    public void setStrangercall(boolean strangercall) {
        this.strangercall = strangercall;
    }

    public boolean isNopoweroff() {
        return nopoweroff;
    }

    public void setNopoweroff(boolean nopoweroff) {
        this.nopoweroff = nopoweroff;
    }

    public boolean isAutoanswer() {
        return autoanswer;
    }

    public void setAutoanswer(boolean autoanswer) {
        this.autoanswer = autoanswer;
    }

    public boolean isSavepower() {
        return savepower;
    }

    /**
     * Assigns directly, like every setter here; no setting changes another.
     */
    public void setSavepower(boolean savepower) {
        this.savepower = savepower;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }
}
