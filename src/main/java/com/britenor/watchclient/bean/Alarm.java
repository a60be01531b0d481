/*
 * Wraps the list of alarms for one watch. Each DataBean holds a time, a day pattern, an on/off
 * flag and the IMEI it belongs to, and AlarmAdapter shows the time, the days and the switch.
 */
package com.britenor.watchclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Alarms of the watch. DataBean is Serializable: the list goes to the edit screen and back.
 */
public class Alarm {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Its fields are Strings and a boolean, all serializable, so Java serialization of a DataBean
     * needs no extra handling.
     */
    public static class DataBean implements Serializable {
        private String time;//HH:mm
        private String repeat;//周一至周日,如1111100
        private boolean enable;
        private String imei;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getRepeat() {
            return repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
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
