/*
 * Maps a reply whose data key lists pushed messages. Each DataBean is one message with its id,
 * kind, time, summary and content. Only DataBean is Serializable, so a single message can travel
 * in an Intent but the outer wrapper cannot.
 */
package com.britenor.watchclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Pushed messages of one kind. DataBean is Serializable: it is passed to the detail and map screens.
 */
public class MessageCenterDetial {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private int kind;//1电量 2短信 3通话 4安全区域 5SOS
        /**
         * Kept as text exactly as received; formatting is left to the screens.
         */
        private String time;
        /**
         * For kinds 3 and 4 this text is itself JSON. It is read into MessageCenterDetialSummary2
         * or MessageCenterDetialSummary respectively, so its keys must match those classes.
         */
        private String summary;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
