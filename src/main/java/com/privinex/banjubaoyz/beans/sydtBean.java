package com.privinex.banjubaoyz.beans;

public class sydtBean {
    public static class DataBean {
    }
}
