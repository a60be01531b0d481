/*
 * Carries a reply whose data object holds the number of video chat minutes still usable.
 */
package com.britenor.watchclient.bean;

/**
 * Video chat minutes left.
 */
public class RemainderMinutes {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Reads 0 when never set, the same as a real zero balance.
         */
        private int canuse_minutes;

        public int getCanuse_minutes() {
            return canuse_minutes;
        }

        public void setCanuse_minutes(int canuse_minutes) {
            this.canuse_minutes = canuse_minutes;
        }
    }
}
