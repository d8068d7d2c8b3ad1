package com.privinex.banjubaoyz.utils;

import android.os.Build;

import com.privinex.banjubaoyz.beans.BeanYJF;
import com.privinex.banjubaoyz.beans.BiilBeaan;

import java.util.List;

/** The app's shared session and screen state. */
public class AppValue {
    public static String appVersion = "V1.0.0";
    public static int localVersion;
    public static int serverVersion;
    public static String versionUrl = "";

    // device (sent with login)
    public static String PHONE_Model = Build.MODEL;
    public static String PHONE_Brand = Build.BRAND;
    public static String PHONE_MAC = "";
    public static String PACKAGE_NAME = "com.privinex.banjubaoyz";
    public static String HUAWEI_RegId = "";
    public static String MI_RegId = "";
    public static String RegId = "";

    // session
    public static int CXDL;
    public static String pwd = "";
    public static boolean online;
    public static boolean logingW;
    public static String ly_isOk = "";
    public static String token = "";
    public static String authorization = "";
    public static String sipName = "";
    public static String sipPass = "";
    public static String sipAddr = "";
    public static String sipProt = "";

    // owner and house
    public static String CellName = "";
    public static String CellId = "";
    public static String locationText = "";
    public static String locationUnitNum = "";
    public static String locationRoomNum = "";
    public static String userHouseId = "";
    public static String wgPhone = "";
    public static String usrJfs = "";
    public static String usrJf = "";
    public static String ShopID = "";
    public static String yeMoney = "";
    public static String Thtime = "";
    public static String BDKey = "";

    // screens
    public static int doorPages = -1;
    public static String tempImage = "";
    public static int imag_dmt;
    public static int fish;

    // property bills and prepayments
    public static String WYFId = "";
    public static String WYFYJId = "";
    public static int YJfh = -1;
    public static int WYFZF = -1;
    public static int WYFYJZF = -1;
    public static int HuanCunWY = -1;
    public static List<BiilBeaan.DataBean> wyjfBeans;
    public static List<BeanYJF.DataBean> yjfBeens;
}
