package com.britenor.watchclient.bean;

/**
 * Summary JSON of a safe-area message (kind 4).
 */
public class MessageCenterDetialSummary {
    private String kind;//IN / OUT
    private String name;//安全区域名称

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
}
