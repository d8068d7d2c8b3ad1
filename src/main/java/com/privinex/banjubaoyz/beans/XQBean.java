package com.privinex.banjubaoyz.beans;

import java.util.List;

public class XQBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String cellId;
            private String cellName;

            public String getCellId() {
                return cellId;
            }

            public String getCellName() {
                return cellName;
            }
        }
    }
}
