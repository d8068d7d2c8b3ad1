package com.privinex.banjubaoyz.beans;

import java.util.List;

public class ExchangeBeans extends BaseYzmOK {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsList> rows;

        public List<RowsList> getRows() {
            return rows;
        }

        public static class RowsList {
            private String gid;
            private String name;
            private String integral;

            public String getGid() {
                return gid;
            }

            public String getName() {
                return name;
            }

            public String getIntegral() {
                return integral;
            }
        }
    }
}
