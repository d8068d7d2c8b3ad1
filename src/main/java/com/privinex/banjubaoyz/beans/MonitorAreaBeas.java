package com.privinex.banjubaoyz.beans;

import java.util.List;

public class MonitorAreaBeas extends BaseYzmOK {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cellName;
        private String regionName;
        private String createType;
        private String gid;
        private String name;
        private String deviceId;
        private String username;
        private String password;
        private String type;

        public String getCellName() {
            return cellName;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getCreateType() {
            return createType;
        }

        public String getGid() {
            return gid;
        }

        public String getName() {
            return name;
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

        public String getType() {
            return type;
        }
    }
}
