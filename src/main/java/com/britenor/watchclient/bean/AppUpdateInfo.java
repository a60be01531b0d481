/*
 * Holds the result of an app update check in one DataBean: the version name, a version number, the
 * change notes and the download address.
 */
package com.britenor.watchclient.bean;

import java.io.Serializable;

/**
 * App update check result. Serializable: it is passed to the download service.
 */
public class AppUpdateInfo implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The nested DataBean is Serializable too, since serializing the outer object writes its data
     * field and would otherwise throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String buildVersion;
        private String buildVersionNo;//整数文本,与versionCode比较
        private String buildUpdateDescription;
        private String downloadURL;

        public String getBuildVersion() {
            return buildVersion;
        }

        public void setBuildVersion(String buildVersion) {
            this.buildVersion = buildVersion;
        }

        /**
         * Returned as text, so a number comparison needs parsing first: "12" becomes 12, and
         * parsing fails on non-numeric text.
         */
        public String getBuildVersionNo() {
            return buildVersionNo;
        }

        public void setBuildVersionNo(String buildVersionNo) {
            this.buildVersionNo = buildVersionNo;
        }

        public String getBuildUpdateDescription() {
            return buildUpdateDescription;
        }

        public void setBuildUpdateDescription(String buildUpdateDescription) {
            this.buildUpdateDescription = buildUpdateDescription;
        }

        public String getDownloadURL() {
            return downloadURL;
        }

        public void setDownloadURL(String downloadURL) {
            this.downloadURL = downloadURL;
        }
    }
}
