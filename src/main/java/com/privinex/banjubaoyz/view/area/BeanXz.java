package com.privinex.banjubaoyz.view.area;

import java.util.List;

/**
 * Reply of city/queryList: the streets under a district.
 */
public class BeanXz {
    private boolean success;
    private String message;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** A place by name and code: a street here, a district in city1.json. */
    public static class DataBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
