/*
 * Holds one row of the message center list: a category name, a description line and the drawable
 * for its icon. The fields are set together through the full constructor or one by one through the
 * setters.
 */
package com.britenor.watchclient.bean;

/**
 * One message category row.
 */
public class MessageCenter {
    private String name;
    private String des;
    private int resId;//drawable id

    public MessageCenter() {
    }

    public MessageCenter(String name, String des, int resId) {
        this.name = name;
        this.des = des;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
