package com.britenor.watchclient.bean;

import java.util.List;

/**
 * Video chat price packages.
 */
public class RechargeTypeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private int price;//单位:分
        private int minutes;
        private boolean chcek;//仅客户端选中状态

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getMinutes() {
            return minutes;
        }

        public void setMinutes(int minutes) {
            this.minutes = minutes;
        }

        public boolean isChcek() {
            return chcek;
        }

        public void setChcek(boolean chcek) {
            this.chcek = chcek;
        }
    }
}
