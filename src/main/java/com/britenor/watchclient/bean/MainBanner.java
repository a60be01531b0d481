/*
 * Maps a reply whose data key holds a list of banners. Each DataBean gives one banner's title and
 * picture address; image_url keeps its snake_case name so it matches the reply key by field name.
 */
package com.britenor.watchclient.bean;

import java.util.List;

/**
 * Home screen banners.
 */
public class MainBanner {
    /**
     * Null until set, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String image_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }
}
