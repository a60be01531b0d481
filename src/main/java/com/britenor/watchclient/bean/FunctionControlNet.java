/*
 * Data holder for one device's imei, two client display flags and an error text and number, using
 * plain getters and setters with no logic; both flags default to false until set.
 */
package com.britenor.watchclient.bean;

public class FunctionControlNet {


    //客户端控制标签：是否显示拨号按钮
    private boolean is_show_dial;

    //客户端控制标签：是否显示微信按钮
    private boolean is_show_wechat;

    /**
     * Stored as given; nothing links it to the flags or checks its format.
     */
    private String imei;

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

    public boolean isIs_show_dial() {
        return is_show_dial;
    }

    public void setIs_show_dial(boolean is_show_dial) {
        this.is_show_dial = is_show_dial;
    }

    public boolean isIs_show_wechat() {
        return is_show_wechat;
    }

    public void setIs_show_wechat(boolean is_show_wechat) {
        this.is_show_wechat = is_show_wechat;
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
