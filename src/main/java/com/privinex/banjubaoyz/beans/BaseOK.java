package com.privinex.banjubaoyz.beans;

/** A reply whose data is a text (a password, the points). */
public class BaseOK extends BaseYzmOK {
    private String data;

    public String getData() {
        return data;
    }
}
