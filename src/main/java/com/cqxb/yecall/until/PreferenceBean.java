/*
 * SharedPreferences key names used through SettingInfo, including by activities that call
 * getParams directly. They cover the user account, password and login flags, and the SIP address,
 * port, account, password and registration state.
 */
package com.cqxb.yecall.until;

/** Keys of the saved settings (SettingInfo). */
public class PreferenceBean {
    public static final String USERACCOUNT = "user_account";
    public static final String USERPWD = "user_pwd";
    public static final String LOGINFLAG = "login_flag";
    public static final String CHECKLOGIN = "check_login";
    public static final String USERLINPHONEIP = "user_linphone_ip";
    public static final String USERLINPHONEPORT = "user_linphone_port";
    public static final String USERLINPHONEACCOUNT = "user_linphone_account";
    public static final String USERLINPHONEPWD = "user_linphone_pwd";
    public static final String USERLINPHONEREGISTOK = "user_linphone_regist_ok";
}
