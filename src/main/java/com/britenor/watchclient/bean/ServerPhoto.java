/*
 * Maps a reply listing the photos stored for a watch. Each DataBean holds one picture address and
 * an integer height.
 */
package com.britenor.watchclient.bean;

import java.util.List;

/**
 * Photos stored for a watch.
 */
public class ServerPhoto {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String image_url;
        /**
         * Defaults to 0 when not set, so code that sizes a view from this value or divides by it
         * must handle 0.
         */
        private int image_height;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public int getImage_height() {
            return image_height;
        }

        public void setImage_height(int image_height) {
            this.image_height = image_height;
        }
    }
}
