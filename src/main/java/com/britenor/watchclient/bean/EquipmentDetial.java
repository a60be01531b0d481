package com.britenor.watchclient.bean;

import java.util.List;

/**
 * The watches bound to one user, each with the same keys as EquipmentInfo.
 */
public class EquipmentDetial {
    private List<EquipmentInfo> data;

    public List<EquipmentInfo> getData() {
        return data;
    }

    public void setData(List<EquipmentInfo> data) {
        this.data = data;
    }
}
