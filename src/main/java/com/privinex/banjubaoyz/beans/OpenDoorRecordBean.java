package com.privinex.banjubaoyz.beans;

import java.util.List;

public class OpenDoorRecordBean extends BaseYzmOK {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String createDate;
        private String remark;

        public String getCreateDate() {
            return createDate;
        }

        public String getRemark() {
            return remark;
        }
    }
}
