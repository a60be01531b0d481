/*
 * Profile of one bound watch: its IMEI, nickname, avatar path, gender, birthday, height, weight,
 * phone number, the user's relation to it and the admin account. EquipmentListAdapter shows the
 * nickname and relation together as "nickname(relation)" and marks the row whose IMEI matches
 * MyApplication.currentImei.
 */
package com.britenor.watchclient.bean;

/**
 * One watch's profile, at the top level of the reply like UserSetting. Keys follow the ones the
 * profile is sent with (equipmentUse / equipmentInfo).
 */
public class EquipmentInfo {
    /**
     * Identifies the watch. EquipmentListAdapter calls equals on it, so rows shown there need a
     * non-null value.
     */
    private String imei;
    private String nickname;
    private String head;//头像路径,拼在http://api.example:8000后
    private String gender;
    private String birthday;
    /**
     * Height and weight are strings, so any unit or number format is whatever the sender put in.
     */
    private String height;
    private String weight;
    private String phone;//设备手机号
    /**
     * Shown in parentheses after the nickname: nickname "Kid" and relation "Dad" give "Kid(Dad)".
     */
    private String relation;
    private String admin_user;//管理员账号

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getAdmin_user() {
        return admin_user;
    }

    public void setAdmin_user(String admin_user) {
        this.admin_user = admin_user;
    }
}
