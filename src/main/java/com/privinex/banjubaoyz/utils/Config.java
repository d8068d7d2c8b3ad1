package com.privinex.banjubaoyz.utils;

public class Config {
    public static boolean imgShow = true;
}
