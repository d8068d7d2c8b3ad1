/*
 * Door list reply: the success flag and message from BaseYzmOK plus a list of doors, each with a
 * community name, a door name, an id and a serial, all as text. Only getters are declared, so
 * nothing here changes a reply after it is filled.
 */
package com.privinex.banjubaoyz.beans;

import java.util.List;

public class BaseMmkm extends BaseYzmOK {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String communityName;
        private String doorName;
        private String doorId;
        private String serial;

        public String getCommunityName() {
            return communityName;
        }

        public String getDoorName() {
            return doorName;
        }

        public String getDoorId() {
            return doorId;
        }

        public String getSerial() {
            return serial;
        }
    }
}
