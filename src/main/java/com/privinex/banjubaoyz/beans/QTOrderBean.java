package com.privinex.banjubaoyz.beans;

import java.util.List;

public class QTOrderBean extends BaseYzmOK {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;
        private String stateId;
        private String stateName;
        private List<OrderCommodityListBean> orderCommodityList;

        public String getOrderId() {
            return orderId;
        }

        public String getStateId() {
            return stateId;
        }

        public String getStateName() {
            return stateName;
        }

        public List<OrderCommodityListBean> getOrderCommodityList() {
            return orderCommodityList;
        }

        public static class OrderCommodityListBean {
            private String price;
            private String num;

            public String getPrice() {
                return price;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
