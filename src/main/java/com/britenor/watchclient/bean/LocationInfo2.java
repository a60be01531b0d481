/*
 * Wraps one position report of a watch in a single data object, so a reply whose data key holds
 * one object maps onto it. DataBean carries the report fields and PointBean nests the coordinates.
 * Every class in the chain implements Serializable, so the whole graph can go into an Intent extra
 * or Bundle; a field added to either nested class must also be serializable, or writing it fails
 * at runtime with NotSerializableException. The coordinates stay text, so callers parse them
 * before using them as numbers.
 */
package com.britenor.watchclient.bean;

import java.io.Serializable;

/**
 * Last known position of the watch. Serializable: it is broadcast as an extra. Same keys as
 * the push position (AccurateLocationBean), with the coordinates as text.
 */
public class LocationInfo2 implements Serializable {
    /**
     * Stays null until setData is called, so readers must check it before reaching into the point.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * It is static so it can be built and serialized without an outer LocationInfo2, and
     * LocationInfo reuses it as the element type of its position list.
     */
    public static class DataBean implements Serializable {
        private String imei;
        /**
         * This and the other int and double fields read 0 when never set, so a 0 cannot be told
         * apart from an absent value.
         */
        private int deviation;
        private int status;
        private int kind;
        /**
         * Kept as raw text; any date parsing is left to the caller.
         */
        private String time;
        private int level;
        private int battery;
        /**
         * Null when no point was set; the coordinates inside are strings, not numbers.
         */
        private PointBean point;
        private int direction;
        private int incharging;
        private int steps;
        private int mode;
        private String address;
        /**
         * The only fractional number in the report, kept as double so decimals survive.
         */
        private double speed;

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public int getDeviation() {
            return deviation;
        }

        public void setDeviation(int deviation) {
            this.deviation = deviation;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getBattery() {
            return battery;
        }

        public void setBattery(int battery) {
            this.battery = battery;
        }

        public PointBean getPoint() {
            return point;
        }

        public void setPoint(PointBean point) {
            this.point = point;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public int getIncharging() {
            return incharging;
        }

        public void setIncharging(int incharging) {
            this.incharging = incharging;
        }

        public int getSteps() {
            return steps;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        /**
         * Must be Serializable too, because serializing a DataBean writes its point with it. A
         * latitude such as "22.5" needs Double.parseDouble before use, and that throws on null or
         * malformed text.
         */
        public static class PointBean implements Serializable {
            private String latitude;
            private String longitude;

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
        }
    }
}
