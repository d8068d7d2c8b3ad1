package com.privinex.banjubaoyz.beans;

import java.util.List;

public class MonitorVivoeBeans extends BaseYzmOK {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String deviceId;
        private String username;
        private String password;
        private String gid;
        private String name;

        public String getType() {
            return type;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }
    }
}
