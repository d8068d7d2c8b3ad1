/*
 * Immutable holder of one call-log row, as read by ContactBase: the cached name, the number, the
 * call type code and the call date, exposed through getters only.
 */
package com.cqxb.yecall.t9search.model;

/** One entry of the phone's call log. */
public class Contacts {
    private final String name;
    private final String phoneNumber;
    /**
     * Type code and date come straight from the call log's TYPE and DATE columns; the date is in
     * epoch milliseconds.
     */
    private final int callType;
    private final long callDate;

    public Contacts(String name, String phoneNumber, int callType, long callDate) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.callType = callType;
        this.callDate = callDate;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getCallType() {
        return callType;
    }

    public long getCallDate() {
        return callDate;
    }
}
