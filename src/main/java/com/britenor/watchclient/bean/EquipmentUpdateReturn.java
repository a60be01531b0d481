package com.britenor.watchclient.bean;

/**
 * Reply to a profile change; head is the stored head path after an upload.
 */
public class EquipmentUpdateReturn {
    private String imei;
    private String head;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
