/*
 * Wraps the safe areas of one watch. Each DataBean is a circle given by a name, a centre as
 * latitude and longitude text, a radius, an on/off flag and its IMEI. ElectricFenceAdapter prints
 * these values as they are.
 */
package com.britenor.watchclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Safe areas (circles) of the watch. DataBean is Serializable for the edit screen.
 */
public class ElectricFence {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable with only String, int and boolean fields, so it needs no extra handling.
     */
    public static class DataBean implements Serializable {
        private String name;
        /**
         * Kept as text. ElectricFenceAdapter puts it into the detail line unformatted, so the row
         * shows whatever digits it holds.
         */
        private String latitude;
        private String longitude;
        private int radius;//米
        private boolean enable;
        private String imei;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }
    }
}
