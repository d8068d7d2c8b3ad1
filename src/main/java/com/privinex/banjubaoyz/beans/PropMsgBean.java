package com.privinex.banjubaoyz.beans;

import java.util.List;

public class PropMsgBean extends BaseYzmOK {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String title;
        private String starttime;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
