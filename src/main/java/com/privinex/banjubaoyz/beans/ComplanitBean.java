package com.privinex.banjubaoyz.beans;

public class ComplanitBean extends BaseYzmOK {
    private double data;

    public double getData() {
        return data;
    }
}
