package com.britenor.watchclient.bean;

/**
 * One message category row.
 */
public class MessageCenter {
    private String name;
    private String des;
    private int redId;//drawable id

    public MessageCenter() {
    }

    public MessageCenter(String name, String des, int redId) {
        this.name = name;
        this.des = des;
        this.redId = redId;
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

    public int getRedId() {
        return redId;
    }

    public void setRedId(int redId) {
        this.redId = redId;
    }
}
