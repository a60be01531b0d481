/*
 * Plain data holder for one device, keyed by imei, carrying its software version, model and a set
 * of boolean flags for which features it supports, plus an error text and number. Each field has
 * one getter and one setter that read or assign it directly, with no checks or derived values.
 * Every capability flag is a primitive boolean, so any flag never set reads as false.
 */
package com.britenor.watchclient.bean;

/**
 * No constructor is declared, so the implicit no-argument one leaves the strings null, every flag
 * false and error_no 0 until setters run.
 */
public class EquipmentSupport {

    /**
     * Identifies the device; stored as given with no format check, and null until setImei runs.
     */
    private String imei;

    /**
     * Kept as an opaque string; nothing here parses or compares versions.
     */
    private String sw_version ;

    /**
     * Free-form model string, null until set.
     */
    private String model ;

    private boolean is_support_addressbook;//通讯录

    private boolean is_support_dial;//拨号

    /**
     * Like every is_support_ flag, a primitive boolean, so it cannot express unknown: a flag that
     * was never set reads as not supported.
     */
    private boolean is_support_sport;

    private boolean is_support_findequipment;

    private boolean is_support_alarm;//闹钟
    //课堂禁音
    private boolean is_support_classmute ;



    private boolean is_support_remotepower;//远程关机

    /**
     * Each flag stands alone: no setter changes another flag, so related ones such as
     * is_support_dial and is_support_quickdial can disagree.
     */
    private boolean is_support_sos_settings;

    private boolean is_support_funcswitch;

    private boolean is_support_quickdial;

    private boolean is_support_historytrack;//历史轨迹
    //聊天
    private boolean is_support_wechat;

    //视频聊天
    private boolean is_support_videochat;
    //语音聊天
    private boolean is_support_audiochat;

    //相册
    private boolean is_support_album;
    //拍照 录像
    private  boolean is_support_remote_camera;

    /**
     * Separate from is_support_remote_camera; setting one leaves the other unchanged.
     */
    private boolean is_support_remote_record;

    private boolean is_support_remote_listen;
    //英语学习
    private boolean is_support_english_learning;
    //低电量预警
    private boolean is_support_reserve_power;
    //流量限制
    private boolean is_support_data_limit;
    //定时开关机提醒
    private boolean is_support_timing_switch;

    /**
     * Defaults to false like the rest; only setIs_support_child_guard changes it.
     */
    private boolean is_support_child_guard;

    //魔法答案
    private boolean is_support_magic_answer;
    //充值功能
    private boolean is_support_recharge;
    /**
     * Independent of is_support_data_limit; no flag here is derived from any other.
     */
    private boolean is_support_wifi_setting;
    private boolean is_support_mifi;
    /**
     * Kept beside the capability fields, but nothing here clears or ignores the flags when it is
     * set.
     */
    private String error;

    /**
     * Primitive int, so 0 both when never set and when set to 0; the two cases cannot be told
     * apart from this object.
     */
    private int error_no;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSw_version() {
        return sw_version;
    }

    public void setSw_version(String sw_version) {
        this.sw_version = sw_version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Boolean getters are named isIs_..., the bean prefix plus the field name, so JavaBeans
     * introspection reports the property as is_support_addressbook, matching the field name.
     */
    public boolean isIs_support_addressbook() {
        return is_support_addressbook;
    }

    /**
     * Assigns directly with no validation or side effects; the same holds for every setter in this
     * class.
     */
    public void setIs_support_addressbook(boolean is_support_addressbook) {
        this.is_support_addressbook = is_support_addressbook;
    }

    public boolean isIs_support_dial() {
        return is_support_dial;
    }

    public void setIs_support_dial(boolean is_support_dial) {
        this.is_support_dial = is_support_dial;
    }

    public boolean isIs_support_sport() {
        return is_support_sport;
    }

    public void setIs_support_sport(boolean is_support_sport) {
        this.is_support_sport = is_support_sport;
    }

    public boolean isIs_support_findequipment() {
        return is_support_findequipment;
    }

    public void setIs_support_findequipment(boolean is_support_findequipment) {
        this.is_support_findequipment = is_support_findequipment;
    }

    public boolean isIs_support_alarm() {
        return is_support_alarm;
    }

    public void setIs_support_alarm(boolean is_support_alarm) {
        this.is_support_alarm = is_support_alarm;
    }

    public boolean isIs_support_classmute() {
        return is_support_classmute;
    }

    public void setIs_support_classmute(boolean is_support_classmute) {
        this.is_support_classmute = is_support_classmute;
    }

    public boolean isIs_support_remotepower() {
        return is_support_remotepower;
    }

    public void setIs_support_remotepower(boolean is_support_remotepower) {
        this.is_support_remotepower = is_support_remotepower;
    }

    public boolean isIs_support_sos_settings() {
        return is_support_sos_settings;
    }

    public void setIs_support_sos_settings(boolean is_support_sos_settings) {
        this.is_support_sos_settings = is_support_sos_settings;
    }

    public boolean isIs_support_funcswitch() {
        return is_support_funcswitch;
    }

    public void setIs_support_funcswitch(boolean is_support_funcswitch) {
        this.is_support_funcswitch = is_support_funcswitch;
    }

    public boolean isIs_support_quickdial() {
        return is_support_quickdial;
    }

    public void setIs_support_quickdial(boolean is_support_quickdial) {
        this.is_support_quickdial = is_support_quickdial;
    }

    public boolean isIs_support_historytrack() {
        return is_support_historytrack;
    }

    public void setIs_support_historytrack(boolean is_support_historytrack) {
        this.is_support_historytrack = is_support_historytrack;
    }

    public boolean isIs_support_wechat() {
        return is_support_wechat;
    }

    public void setIs_support_wechat(boolean is_support_wechat) {
        this.is_support_wechat = is_support_wechat;
    }

    public boolean isIs_support_videochat() {
        return is_support_videochat;
    }

    public void setIs_support_videochat(boolean is_support_videochat) {
        this.is_support_videochat = is_support_videochat;
    }

    public boolean isIs_support_audiochat() {
        return is_support_audiochat;
    }

    public void setIs_support_audiochat(boolean is_support_audiochat) {
        this.is_support_audiochat = is_support_audiochat;
    }

    public boolean isIs_support_album() {
        return is_support_album;
    }

    public void setIs_support_album(boolean is_support_album) {
        this.is_support_album = is_support_album;
    }

    public boolean isIs_support_remote_camera() {
        return is_support_remote_camera;
    }

    public void setIs_support_remote_camera(boolean is_support_remote_camera) {
        this.is_support_remote_camera = is_support_remote_camera;
    }

    public boolean isIs_support_remote_record() {
        return is_support_remote_record;
    }

    public void setIs_support_remote_record(boolean is_support_remote_record) {
        this.is_support_remote_record = is_support_remote_record;
    }

    public boolean isIs_support_remote_listen() {
        return is_support_remote_listen;
    }

    public void setIs_support_remote_listen(boolean is_support_remote_listen) {
        this.is_support_remote_listen = is_support_remote_listen;
    }

    public boolean isIs_support_english_learning() {
        return is_support_english_learning;
    }

    public void setIs_support_english_learning(boolean is_support_english_learning) {
        this.is_support_english_learning = is_support_english_learning;
    }

    public boolean isIs_support_reserve_power() {
        return is_support_reserve_power;
    }

    public void setIs_support_reserve_power(boolean is_support_reserve_power) {
        this.is_support_reserve_power = is_support_reserve_power;
    }

    public boolean isIs_support_data_limit() {
        return is_support_data_limit;
    }

    public void setIs_support_data_limit(boolean is_support_data_limit) {
        this.is_support_data_limit = is_support_data_limit;
    }

    public boolean isIs_support_timing_switch() {
        return is_support_timing_switch;
    }

    public void setIs_support_timing_switch(boolean is_support_timing_switch) {
        this.is_support_timing_switch = is_support_timing_switch;
    }

    public boolean isIs_support_child_guard() {
        return is_support_child_guard;
    }

    public void setIs_support_child_guard(boolean is_support_child_guard) {
        this.is_support_child_guard = is_support_child_guard;
    }

    public boolean isIs_support_magic_answer() {
        return is_support_magic_answer;
    }

    public void setIs_support_magic_answer(boolean is_support_magic_answer) {
        this.is_support_magic_answer = is_support_magic_answer;
    }

    public boolean isIs_support_recharge() {
        return is_support_recharge;
    }

    public void setIs_support_recharge(boolean is_support_recharge) {
        this.is_support_recharge = is_support_recharge;
    }

    public boolean isIs_support_wifi_setting() {
        return is_support_wifi_setting;
    }

    public void setIs_support_wifi_setting(boolean is_support_wifi_setting) {
        this.is_support_wifi_setting = is_support_wifi_setting;
    }

    public boolean isIs_support_mifi() {
        return is_support_mifi;
    }

    public void setIs_support_mifi(boolean is_support_mifi) {
        this.is_support_mifi = is_support_mifi;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Returns 0 when setError_no was never called.
     */
    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }
}
