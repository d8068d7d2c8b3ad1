/*
 * Turns a null string into the empty string and passes any other string through unchanged.
 */
package com.cqxb.yecall.until;

public class BaseUntil {
    public static String stringNoNull(String s) {
        return s == null ? "" : s;
    }
}
