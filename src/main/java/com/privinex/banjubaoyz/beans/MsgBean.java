package com.privinex.banjubaoyz.beans;

public class MsgBean extends BaseYzmOK {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String concat;
        private String headImg;
        private String integral;
        private String cellName;
        private String cellId;
        private String shopId;

        public String getConcat() {
            return concat;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getIntegral() {
            return integral;
        }

        public String getCellName() {
            return cellName;
        }

        public String getCellId() {
            return cellId;
        }

        public String getShopId() {
            return shopId;
        }
    }
}
