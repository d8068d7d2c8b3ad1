/*
 * Prepay items reply: a list of items, each with a gid, a name, money as text and a checked flag.
 * WyyjfAdapters shows the flag as the row's checkbox. The flag is the only field with a setter.
 */
package com.privinex.banjubaoyz.beans;

import java.util.List;

public class BeanYJF extends BaseYzmOK {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gid;
        private String name;
        /**
         * Kept as text and displayed unchanged.
         */
        private String money;
        private boolean checked;

        public String getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public boolean isChecked() {
            return checked;
        }

        /** Marks the item chosen and returns the new state. */
        public boolean setChecked(boolean checked) {
            this.checked = checked;
            return checked;
        }
    }
}
