/*
 * Parsed form of a call message's summary: the call direction, the contact name and the number.
 */
package com.britenor.watchclient.bean;

/**
 * Summary JSON of a call message (kind 3).
 */
public class MessageCenterDetialSummary2 {
    private String kind;//IN 来电, 其他为去电
    private String name;
    /**
     * Kept as a string so leading zeros and a plus sign stay intact.
     */
    private String phone;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
