package com.privinex.banjubaoyz.beans;

public class FJHBean extends BaseYzmOK {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String roomId;

        public String getRoomId() {
            return roomId;
        }
    }
}
