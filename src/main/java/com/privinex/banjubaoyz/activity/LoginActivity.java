/*
 * Logs a user in through a form-encoded POST and, on success, caches the session token and SIP
 * call settings before opening MainActivity. initData restores the saved account and password into
 * the fields and jumps straight to MainActivity when every stored SIP and login preference is
 * non-empty. Tapping the confirm button validates the input, saves the account, clears LOGINFLAG
 * and calls userLogin. The response handler then calls saveData, which sets LOGINFLAG back to
 * "true". readLocation fills the coordinate fields that userLogin sends; until a fix is read both
 * are null, so the request carries the text "null" for them.
 */
package com.privinex.banjubaoyz.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cqxb.until.ACache;
import com.cqxb.yecall.t9search.model.Contacts;
import com.cqxb.yecall.until.BaseUntil;
import com.cqxb.yecall.until.ContactBase;
import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.google.gson.Gson;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.base.BaseApplication;
import com.privinex.banjubaoyz.beans.LocationBeans;
import com.privinex.banjubaoyz.beans.LoginBean;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.utils.CacheDataUtils;
import com.privinex.banjubaoyz.utils.OSUtils;
import com.privinex.banjubaoyz.utils.ShareOption;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;

import java.util.List;

public class LoginActivity extends BaseActivity {

    /**
     * onActivityResult copies the "phone" extra into the phone field only when request code 1
     * comes back with result code 101.
     */
    final int RESULT_CODE = 101;
    final int REQUEST_CODE = 1;
    private EditText mEt_phone;
    private EditText mEt_pwd;
    private TextView mTv_remember_pwd;
    private TextView mTv_forget_pwd;
    private TextView mTv_sure;
    private TextView mTv_register;
    /**
     * Created on the first successful fix and reused by later reads.
     */
    private LocationBeans locatonBeans = null;
    private String locationProvider;
    private LocationManager locationManager;
    /**
     * Stops onResume from reading the location again on the first resume, since initData has just
     * done so.
     */
    private boolean isFrist = true;
    /**
     * Latitude (weidu) and longitude (jingdu) of the last fix, sent by userLogin as the latitude
     * and longitude parameters.
     */
    private Double weidu;
    private Double jingdu;
    /**
     * Set by the login callback before saveData, which reads the SIP server address, port and
     * credentials from it.
     */
    LoginBean.DataBean dataBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mEt_phone = (EditText) findViewById(R.id.et_phone);
        mEt_pwd = (EditText) findViewById(R.id.et_pwd);
        mTv_remember_pwd = (TextView) findViewById(R.id.tv_remember_pwd);
        mTv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        mTv_sure = (TextView) findViewById(R.id.tv_sure);
        mTv_register = (TextView) findViewById(R.id.tv_register);
    }

    @Override
    protected void setListeners() {
        mTv_remember_pwd.setOnClickListener(this);
        mTv_forget_pwd.setOnClickListener(this);
        mTv_sure.setOnClickListener(this);
        mTv_register.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both are initialised before any SettingInfo.getParams call that follows.
        BaseApplication.instanceContext(getApplicationContext());
        SettingInfo.init(getApplicationContext());
        mEt_phone.setText(SettingInfo.getParams(PreferenceBean.USERACCOUNT, ""));
        mEt_pwd.setText(SettingInfo.getParams(PreferenceBean.USERPWD, ""));
        Log.i("", "LOGINFLAG=[" + BaseUntil.stringNoNull(SettingInfo.getParams(PreferenceBean.LOGINFLAG, "")) + "]");
        // Auto-login needs all seven stored values to be non-empty. Tapping confirm blanks
        // LOGINFLAG until saveData sets it to "true" again, so a login that never succeeded does
        // not auto-login on the next launch.
        if (!"".equals(BaseUntil.stringNoNull(SettingInfo.getParams(PreferenceBean.USERLINPHONEIP, "")))
                && !"".equals(BaseUntil.stringNoNull(SettingInfo.getParams(PreferenceBean.USERLINPHONEPORT, "")))
                && !"".equals(BaseUntil.stringNoNull(SettingInfo.getParams(PreferenceBean.USERLINPHONEACCOUNT, "")))
                && !"".equals(BaseUntil.stringNoNull(SettingInfo.getParams(PreferenceBean.USERLINPHONEPWD, "")))
                && !"".equals(BaseUntil.stringNoNull(SettingInfo.getParams(PreferenceBean.USERACCOUNT, "")))
                && !"".equals(BaseUntil.stringNoNull(SettingInfo.getParams(PreferenceBean.USERPWD, "")))
                && !"".equals(BaseUntil.stringNoNull(SettingInfo.getParams(PreferenceBean.LOGINFLAG, "")))) {
            AppValue.CXDL = 1;
            // These three keys are the ones saveData writes with a six-day lifetime; once they
            // expire they read back as whatever ACache returns for a missing key.
            ACache aCache = ACache.get(LoginActivity.this);
            AppValue.token = aCache.getAsString("token");
            AppValue.sipName = aCache.getAsString("getSip");
            AppValue.sipPass = aCache.getAsString("getSipPass");
            Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
            // Unlike saveData, this path does not finish the activity, and readLocation still runs
            // below.
            startActivity(mainIntent);
        }
        readLocation();

        // A password saved with the remember action in this process overrides the stored USERPWD.
        if (!Utils.isEmpty(AppValue.pwd)) {
            mEt_pwd.setText(AppValue.pwd);
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Applies the same checks as login, then keeps the trimmed password in ACache for
            // 60*60*24*6 = 518400 seconds and in AppValue.pwd.
            case R.id.tv_remember_pwd:
                if ("".equals(mEt_pwd.getText().toString())) {
                    ToastUtils.showToast(this, "请输入密码");
                    return;
                } else if (mEt_pwd.getText().length() < 6) {
                    ToastUtils.showToast(this, "密码不小于6位");
                    return;
                }
                ACache aCache = ACache.get(LoginActivity.this);
                //默认6天后过期
                aCache.put("pwd", mEt_pwd.getText().toString().trim(), 60 * 60 * 24 * 6);
                AppValue.pwd = mEt_pwd.getText().toString().trim();
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            // Saves the account and password first, so they are restored on the next launch even
            // if the request fails.
            case R.id.tv_sure:
                if ("".equals(mEt_phone.getText().toString())) {
                    ToastUtils.showToast(this, "请输入手机号");
                    return;
                } else if ("".equals(mEt_pwd.getText().toString())) {
                    ToastUtils.showToast(this, "请输入密码");
                    return;
                } else if (mEt_pwd.getText().length() < 6) {
                    ToastUtils.showToast(this, "密码不小于6位");
                    return;
                }
                SettingInfo.setParams(PreferenceBean.USERACCOUNT, mEt_phone.getText().toString());
                SettingInfo.setParams(PreferenceBean.USERPWD, mEt_pwd.getText().toString());
                SettingInfo.setParams(PreferenceBean.LOGINFLAG, "");

                userLogin(mEt_phone.getText().toString(), mEt_pwd.getText().toString());
                break;
            case R.id.tv_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_CODE);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            mEt_phone.setText(data.getStringExtra("phone"));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 登录
     *
     * @param phone
     * @param pwd
     */
    private void userLogin(final String phone, String pwd) {
        // Only the password is URL-encoded, so a password such as a&b123 is sent as a%26b123 and
        // cannot start a new parameter; the phone and device values go in unencoded.
        String content = "phone=" + phone + "&pass=" + Uri.encode(pwd) + "&deviceType=" + AppValue.PHONE_Model + "&mac=" + AppValue.PHONE_MAC + "&packageName=" + AppValue.PACKAGE_NAME;
        content += "&longitude=" + jingdu + "&latitude=" + weidu;
        Log.e("测试++++++", AppValue.PHONE_Brand + "======" + AppValue.PHONE_Model + "======" + AppValue.PHONE_MAC + "========" + jingdu + "========" + weidu + "华为======" + AppValue.HUAWEI_RegId + "小米======" + AppValue.MI_RegId + "极光=====" + AppValue.RegId);

        // Picks the push registration id and type code for the platform: EMUI sends type 2, MIUI
        // type 3, any other sends type 0.
        if (OSUtils.isEMUI()) {

            content += "&deviceId=" + AppValue.HUAWEI_RegId + "&type=2";

        } else if (OSUtils.isMIUI()) {
            content += "&deviceId=" + AppValue.MI_RegId + "&type=3";
        } else {
            content += "&deviceId=" + AppValue.RegId + "&type=0";
        }

        Utils.showLoad(LoginActivity.this);
        // A Handler built without a Looper binds to the calling thread's Looper, so handleMessage
        // runs on the UI thread and can show dialogs. The reply text is read from the "post" key
        // of the message bundle.
        Client.sendPost("https://app.example/community/api/login", content, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Utils.exitLoad();
                String json = msg.getData().getString("post");
                LoginBean bean = Json.toObject(json, LoginBean.class);
                // A null bean means the reply could not be parsed into a LoginBean, and a network
                // error dialog is shown.
                if (bean == null) {
                    Utils.showNetErrorDialog(LoginActivity.this);//请求错误  请检查网络
                    return false;
                }
                if (!bean.isSuccess()) {
                    Utils.showOkDialog(LoginActivity.this, bean.getMessage());
                    return false;
                }

                dataBean = bean.getData();
                // A login counts as successful only when isSuccess() is true and the status code
                // equals "000000". Otherwise the server's reason is shown and nothing is saved.
                if ("000000".equals(dataBean.getStatuscode())) {
                    ACache aCache = ACache.get(LoginActivity.this);
                    String sipAccount = aCache.getAsString("phone");
                    // The "phone" key holds the SIP account that saveData stored last time. If it
                    // differs from the phone just entered, the whole cache is cleared, including
                    // any remembered password and token, before the new session is saved.
                    if (sipAccount != null && !sipAccount.equals(phone)) {
                        aCache.clear();
                    }
                    saveData(bean);
                } else {
                    Utils.showOkDialog(LoginActivity.this, bean.getData().getReason());
                    return false;
                }

                // Runs after saveData, which has already started MainActivity and called finish().
                ShareOption.writerString("LOGIN_STATE", phone+":"+pwd, LoginActivity.this);
                AppValue.online = true;
                return false;
            }
        }));
    }

    /**
     * Copies the login reply into AppValue, ACache (each entry lasting six days) and SettingInfo,
     * in that order, then hands over to MainActivity.
     */
    private void saveData(LoginBean bean) {
        if (bean != null) {
            ACache aCache = ACache.get(LoginActivity.this);
            aCache.put("phone", bean.getData().getSipaccount(), 60 * 60 * 24 * 6); //默认6天后过期(可修改)
            AppValue.ly_isOk = "fs";
            aCache.put("lyisOk", AppValue.ly_isOk, 60 * 60 * 24 * 6);
            AppValue.token = bean.getData().getToken();
            AppValue.sipName = bean.getData().getSipaccount();
            AppValue.sipPass = bean.getData().getSippassword();
            AppValue.sipAddr = bean.getData().getIpaddr();
            AppValue.sipProt = bean.getData().getPort();
            AppValue.CellName = "";
            AppValue.CellId = "";

            // With these five settings written, the next initData sees every auto-login preference
            // filled in.
            SettingInfo.setParams(PreferenceBean.LOGINFLAG, "true");
            SettingInfo.setParams(PreferenceBean.USERLINPHONEIP, dataBean.getIpaddr());
            SettingInfo.setParams(PreferenceBean.USERLINPHONEPORT, dataBean.getPort());
            SettingInfo.setLinphoneAccount(dataBean.getSipaccount());
            SettingInfo.setLinphonePassword(dataBean.getSippassword());
            // The call-log list is loaded before navigating, so MainActivity finds it on the
            // application instance.
            getCallLogs();
            // initData reads these three keys back when it auto-logs in.
            aCache.put("token", AppValue.token, 60 * 60 * 24 * 6);
            aCache.put("getSip", AppValue.sipName, 60 * 60 * 24 * 6);
            aCache.put("getSipPass", AppValue.sipPass, 60 * 60 * 24 * 6);

            Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(mainIntent);
            AppValue.CXDL = 1;
            // Finishing removes the login screen from the back stack.
            finish();
        }
    }

    /**
     * Empties the call-log list held by the application, reloads it through ContactBase and stores
     * it back. Any exception is only logged, so login still goes on.
     */
    public void getCallLogs() {
        System.out.println("插入成功:::::::::::" + SettingInfo.getAccount());

        try {
            List<Contacts> contactsList = BaseApplication.getinstant().getThjl();
            contactsList.clear();
            if (contactsList.size() <= 0) {
                ContactBase contactBase = new ContactBase(getApplicationContext());
                contactsList = contactBase.getPhoneCallLists();
                BaseApplication.getinstant().setThjl(contactsList);
            }

        } catch (Exception e) {
            Log.e("", "loginAppActivity  line 380 ===>>>  " + e.getLocalizedMessage());
        }

    }

    /**
     * Prefers the GPS provider over the network provider among the enabled ones. If neither is
     * enabled, locationProvider keeps its value from an earlier call, which is null the first
     * time, and no fix is read.
     */
    private void readLocation() {
        initGPS();

        // 获取定位服务
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 获取当前可用的位置控制器
        List<String> list = locationManager.getProviders(true);

        if (list.contains(LocationManager.GPS_PROVIDER)) {
            //是否为GPS位置控制器
            locationProvider = LocationManager.GPS_PROVIDER;

        } else if (list.contains(LocationManager.NETWORK_PROVIDER)) {
            //是否为网络位置控制器
            locationProvider = LocationManager.NETWORK_PROVIDER;
        }
        // With neither fine nor coarse permission granted, the method returns and the coordinates
        // keep their previous values.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (!Utils.isEmpty(locationProvider)) {
            // getLastKnownLocation returns only a cached fix and requests no updates, so it can be
            // null even when a provider is enabled.
            Location location = locationManager.getLastKnownLocation(locationProvider);
            //获取地理位置信息
            if (location != null) {
                //不为空,显示地理位置经纬度
                if (locatonBeans == null) {
                    locatonBeans = new LocationBeans();
                }
                locatonBeans.setLatitude(location.getLatitude());
                locatonBeans.setLongitude(location.getLongitude());
                weidu = location.getLatitude();
                jingdu = location.getLongitude();
                showLocation(locatonBeans);
            } else {
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Log.e("========", "您当前的位置是:/n无法获取地理信息");
                }
            }
        }
    }

    /**
     * Restores the coordinates from the JSON cached under "put_location" through Gson. An empty
     * cache entry or a null parse result leaves them unchanged.
     */
    private void getLocation() {
        String location = (String) CacheDataUtils.getFromApp(this, "put_location", "");
        if (!Utils.isEmpty(location)) {
            Log.e("location", location);
            Gson gson = new Gson();
            LocationBeans locationBeans = gson.fromJson(location, LocationBeans.class);
            if (locationBeans != null) {
                weidu = locationBeans.getLatitude();
                jingdu = locationBeans.getLongitude();

            }

        }

    }

    private void initGPS() {
        Utils.checkLocationPermission(this);
    }


    private void showLocation(LocationBeans bean) {
        String locationStr = "维度：" + bean.getLatitude() + "\n" + "经度：" + bean.getLongitude();
        Log.e("======", "" + locationStr);
    }

    /**
     * Later resumes re-request permission and read the location again, so a permission granted
     * while the activity was paused is picked up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFrist) {
            initGPS();
            readLocation();
        }
        isFrist = false;
    }


}
