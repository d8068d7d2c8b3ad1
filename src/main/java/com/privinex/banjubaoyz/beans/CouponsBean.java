package com.privinex.banjubaoyz.beans;

import java.util.List;

public class CouponsBean extends BaseYzmOK {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String price;
        private String shopName;
        private String enddate;

        public String getPrice() {
            return price;
        }

        public String getShopName() {
            return shopName;
        }

        public String getEnddate() {
            return enddate;
        }
    }
}
