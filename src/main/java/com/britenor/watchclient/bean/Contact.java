/*
 * Wraps the watch's address book. Each DataBean holds a contact's name and phone number plus the
 * IMEI of the watch it belongs to, and ContactAdapter shows the name and phone in each row.
 */
package com.britenor.watchclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Address book of the watch. DataBean is Serializable for the edit screens.
 */
public class Contact {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable with only String fields, so a DataBean serializes without extra handling.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String phone;
        private String imei;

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

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }
    }
}
