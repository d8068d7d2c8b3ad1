package com.privinex.banjubaoyz.beans;

public class VersionBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String remark;
        private String version;
        private String path;

        public String getRemark() {
            return remark;
        }

        public String getVersion() {
            return version;
        }

        public String getPath() {
            return path;
        }
    }
}
