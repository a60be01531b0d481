/*
 * Wraps the class-mute periods of one watch. Each DataBean holds a start and end time, a day
 * pattern, an on/off flag and its IMEI. ClassMuteAdapter joins the two times with a dash and turns
 * the pattern into day text.
 */
package com.britenor.watchclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Class mute periods. DataBean is Serializable, like Alarm's, for its edit screen.
 */
public class ClassMute {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * All fields are Strings and a boolean, so Java serialization of a DataBean needs nothing
     * beyond implementing Serializable.
     */
    public static class DataBean implements Serializable {
        private String starttime;//HH:mm
        private String endtime;//HH:mm
        private String repeat;//周一至周日,如1111100
        private boolean enable;
        private String imei;

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getRepeat() {
            return repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }

        /**
         * ClassMuteAdapter only reads this flag to set the switch; a user's flip does not write
         * it.
         */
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
