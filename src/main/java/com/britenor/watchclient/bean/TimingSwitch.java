/*
 * Holds a device's timed power-on and power-off settings: for each direction an enable flag, a
 * time string and a repeat string, plus the imei and an error text and number. Values are stored
 * exactly as given; times and repeat days are plain strings with no parsing or format checks here.
 * Both enable flags default to false until set.
 */
package com.britenor.watchclient.bean;

public class TimingSwitch {

//设备开关机提醒设置

    private String imei;

    /**
     * Independent of poweron_time and poweron_repeat; those keep their values when this flag is
     * false.
     */
    private boolean poweron_enable;//打开定时开机提醒

    /**
     * Held as text; nothing here checks it against any time format.
     */
    private String  poweron_time;//开机时间

    private String poweron_repeat;//开机重复日

    /**
     * Like poweron_enable, it does not clear poweroff_time or poweroff_repeat when false.
     */
    private boolean poweroff_enable;//打开定时关机提醒

    private String poweroff_time;//关机时间

    private String poweroff_repeat;//关机重复日

    private String error;

    /**
     * Primitive int, so 0 when never set.
     */
    private int error_no;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean isPoweron_enable() {
        return poweron_enable;
    }

    public void setPoweron_enable(boolean poweron_enable) {
        this.poweron_enable = poweron_enable;
    }

    public String getPoweron_time() {
        return poweron_time;
    }

    public void setPoweron_time(String poweron_time) {
        this.poweron_time = poweron_time;
    }

    public String getPoweron_repeat() {
        return poweron_repeat;
    }

    public void setPoweron_repeat(String poweron_repeat) {
        this.poweron_repeat = poweron_repeat;
    }

    public boolean isPoweroff_enable() {
        return poweroff_enable;
    }

    public void setPoweroff_enable(boolean poweroff_enable) {
        this.poweroff_enable = poweroff_enable;
    }

    public String getPoweroff_time() {
        return poweroff_time;
    }

    public void setPoweroff_time(String poweroff_time) {
        this.poweroff_time = poweroff_time;
    }

    public String getPoweroff_repeat() {
        return poweroff_repeat;
    }

    public void setPoweroff_repeat(String poweroff_repeat) {
        this.poweroff_repeat = poweroff_repeat;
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
