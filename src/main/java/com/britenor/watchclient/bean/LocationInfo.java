package com.britenor.watchclient.bean;

import java.util.List;

/**
 * History track: positions with the same keys as LocationInfo2's.
 */
public class LocationInfo {
    private List<LocationInfo2.DataBean> data;

    public List<LocationInfo2.DataBean> getData() {
        return data;
    }

    public void setData(List<LocationInfo2.DataBean> data) {
        this.data = data;
    }
}
