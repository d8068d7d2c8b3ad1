package com.privinex.banjubaoyz.beans;

import java.util.List;

public class TakePhotoBean extends BaseYzmOK {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String createdate;
        private String cellName;
        private String buildingName;
        private String unitName;
        private String numberName;
        private String path;

        public String getCreatedate() {
            return createdate;
        }

        public String getCellName() {
            return cellName;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getNumberName() {
            return numberName;
        }

        public String getPath() {
            return path;
        }
    }
}
