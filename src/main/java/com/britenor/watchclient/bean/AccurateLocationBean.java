package com.britenor.watchclient.bean;

/**
 * Position pushed by the watch (push kind 9); its fields are those of the last position.
 */
public class AccurateLocationBean {
    private int kind;
    private LocationInfo2.DataBean position;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public LocationInfo2.DataBean getPosition() {
        return position;
    }

    public void setPosition(LocationInfo2.DataBean position) {
        this.position = position;
    }
}
