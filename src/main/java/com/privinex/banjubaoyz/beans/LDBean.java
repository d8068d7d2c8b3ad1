package com.privinex.banjubaoyz.beans;

import java.util.List;

public class LDBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String buildingId;
        private String buildingNum;
        private String buildingName;

        public String getBuildingId() {
            return buildingId;
        }

        public String getBuildingNum() {
            return buildingNum;
        }

        public String getBuildingName() {
            return buildingName;
        }
    }
}
