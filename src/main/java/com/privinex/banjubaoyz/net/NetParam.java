package com.privinex.banjubaoyz.net;

public class NetParam {
    public static String USR_DRIVERS = "http://app.community.example/community/api/door/drivers";
    public static String USR_DOOR_INFO = "http://app.community.example/community/api/door/info";
    public static String USR_CODE = "http://app.community.example/community/api/door/open";
    public static String USR_SIPJL = "http://app.community.example/community/api/door/record";
}
