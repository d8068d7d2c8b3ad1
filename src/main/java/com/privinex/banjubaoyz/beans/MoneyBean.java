package com.privinex.banjubaoyz.beans;

/** The balance reply, not wrapped in success/data. */
public class MoneyBean {
    private String statuscode;
    private String reason;
    private String amount;
    private String calltime;

    public String getStatuscode() {
        return statuscode;
    }

    public String getReason() {
        return reason;
    }

    public String getAmount() {
        return amount;
    }

    public String getCalltime() {
        return calltime;
    }
}
