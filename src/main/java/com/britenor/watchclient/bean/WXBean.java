/*
 * Holds a parsed server reply whose payment fields sit under a nested data object, so callers go
 * through getData() before reading any of them.
 */
package com.britenor.watchclient.bean;

/**
 * A WeChat Pay pre-order.
 */
public class WXBean {
    /**
     * Stays null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All four fields, timestamp included, are kept as strings, so no number conversion happens
     * when they are set.
     */
    public static class DataBean {
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
