/*
 * Maps a reply whose data key lists SOS numbers, one phone string per DataBean; data stays null
 * until it is set.
 */
package com.britenor.watchclient.bean;

import java.util.List;

/**
 * SOS numbers.
 */
public class SOSPhone {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
