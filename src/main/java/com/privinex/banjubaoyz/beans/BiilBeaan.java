/*
 * Bills reply: a list of bills, each with a stateId, the total and the late fee as doubles, a bill
 * id, and a public isCheck flag that is not read from the server. BiilAdapters shows stateId 0 as
 * unpaid and reads isCheck for the checkbox.
 */
package com.privinex.banjubaoyz.beans;

import java.util.List;

public class BiilBeaan extends BaseYzmOK {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** Selected for payment (kept by the pay screen, not sent by the server). */
        public boolean isCheck;
        /**
         * BiilAdapters treats 0 as unpaid and any other value as paid.
         */
        private int stateId;
        private double totalMoney;
        private double lataMoney;
        private String billId;

        public int getStateId() {
            return stateId;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public double getLataMoney() {
            return lataMoney;
        }

        public String getBillId() {
            return billId;
        }
    }
}
