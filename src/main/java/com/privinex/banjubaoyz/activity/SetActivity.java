/*
 * Settings screen whose click handler acts on three entries: the back area closes it, the upgrade
 * row checks the server for a newer version, and the quit text logs the user out. checkVersion
 * posts the app type. When the reply carries data with a non-empty remark, compareVersion turns
 * both version strings into integers and opens the VersionActivity dialog only when the server's
 * number is higher. Every other outcome except a parse failure shows the centered "already the
 * latest version" toast from ToastMessage. Logging out clears stored login and calling settings,
 * opens LoginActivity, then notifies the server through loadStop.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.BaseOK;
import com.privinex.banjubaoyz.beans.VersionBean;
import com.privinex.banjubaoyz.dialog.VersionActivity;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.utils.Utils;

import org.linphone.LinphoneService;

@SuppressWarnings("deprecation")
public class SetActivity extends BaseActivity {

    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private LinearLayout mLl_personal_data;//个人信息
    private LinearLayout mLl_account_management;
    private LinearLayout mLl_about;
    private LinearLayout mLl_language_set;
    private LinearLayout mLl_authority;
    private LinearLayout mLl_questionnaire_survey;
    private LinearLayout mLl_clean;
    private LinearLayout mLl_upgrade;//版本升级
    private LinearLayout mLl_notice;//消息通知reminder
    private TextView mTv_quit;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mLl_personal_data = (LinearLayout) findViewById(R.id.ll_personal_data);
        mLl_account_management = (LinearLayout) findViewById(R.id.ll_account_management);
        mLl_about = (LinearLayout) findViewById(R.id.ll_about);
        mLl_language_set = (LinearLayout) findViewById(R.id.ll_language_set);
        mLl_authority = (LinearLayout) findViewById(R.id.ll_authority);
        mLl_questionnaire_survey = (LinearLayout) findViewById(R.id.ll_questionnaire_survey);
        mLl_clean = (LinearLayout) findViewById(R.id.ll_clean);
        mLl_upgrade = (LinearLayout) findViewById(R.id.ll_upgrade);
        mLl_notice = (LinearLayout) findViewById(R.id.ll_notice);
        mTv_quit = (TextView) findViewById(R.id.tv_quit);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mLl_personal_data.setOnClickListener(this);
        mLl_account_management.setOnClickListener(this);
        mLl_about.setOnClickListener(this);
        mLl_language_set.setOnClickListener(this);
        mLl_authority.setOnClickListener(this);
        mLl_questionnaire_survey.setOnClickListener(this);
        mLl_clean.setOnClickListener(this);
        mLl_upgrade.setOnClickListener(this);
        mLl_notice.setOnClickListener(this);
        mTv_quit.setOnClickListener(this);



    }

    @Override
    protected void initData(Bundle savedInstanceState) {




    }




    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Rows without a case here, such as personal data or language settings, reach only
        // BaseActivity.onClick through the super call.
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;

            case R.id.ll_upgrade://软件升级


                checkVersion();

                break;
            case R.id.tv_quit://退出登录
                tcdl();
                break;
        }

    }


    private void checkVersion() {
        Utils.showLoad(this);

        String type="banjubaoyz";

        // The handler dismisses the loading indicator before parsing, so it closes even when the
        // reply cannot be parsed.
        Client.sendPost("http://app.community.example/community/api/version", "type=" + type, new Handler(msg -> {
            String data = msg.getData().getString("post");

            Utils.exitLoad();

            VersionBean versionBean = Json.toObject(data, VersionBean.class);
            if (versionBean == null) {
                Utils.showNetErrorDialog(SetActivity.this);
                return false;
            }

            // An unsuccessful reply is read as "no update available" rather than as an error.
            if (!versionBean.isSuccess()) {
                ToastMessage("当前已是最新版本");

                return false;
            }

            if (versionBean.getData() != null) {

                // getRemark is dereferenced directly, so the returned data must carry a remark
                // before the versions are compared.
                if (!versionBean.getData().getRemark().equals("")){
                    compareVersion(versionBean.getData(),versionBean.getData().getRemark());
                }else {
                    ToastMessage("当前已是最新版本");
                }
            } else {
                    ToastMessage("当前已是最新版本");
            }





            return false;
        }));



    }

    /**
     * Strips "V" and dots from both versions, then passes them through Utils.clearString and
     * Integer.parseInt; "V1.0.2" starts as "102". If the server's 103 is above the local 102, the
     * download path is stored and the update dialog is shown. A string that does not parse throws
     * NumberFormatException inside the response handler.
     */
    private void compareVersion(VersionBean.DataBean dataBean, String remark) {

        AppValue.localVersion = Integer.parseInt(Utils.clearString(AppValue.appVersion.replace("V", "").replace(".", "")));
        AppValue.serverVersion = Integer.parseInt(Utils.clearString(dataBean.getVersion().replace("V", "").replace(".", "")));

        if (AppValue.serverVersion > AppValue.localVersion) {
            AppValue.versionUrl = dataBean.getPath();

            // The dialog is kept in VersionActivity's static Version field, which replaces any
            // earlier instance.
            VersionActivity.Version = new VersionActivity(this);
            VersionActivity.Version.loadDialog(dataBean);
        } else {
            ToastMessage("当前已是最新版本");

        }

    }



    /**
     * Clears the login flags first and removes the calling account when LinphoneService is
     * running. It then blanks the stored server address, port, account credentials and password
     * before opening LoginActivity.
     */
    private void tcdl(){
        SettingInfo.setParams(PreferenceBean.LOGINFLAG, "");
        SettingInfo.setParams(PreferenceBean.CHECKLOGIN,"");

        if (LinphoneService.instance() != null) {
            LinphoneService.instance().deleteOldAccount();
        }

        //清除话机配置
        SettingInfo.setParams(PreferenceBean.USERLINPHONEREGISTOK, "");
        SettingInfo.setParams(PreferenceBean.USERLINPHONEIP,"");
        SettingInfo.setParams(PreferenceBean.USERLINPHONEPORT,"");

        SettingInfo.setLinphoneAccount("");
        SettingInfo.setLinphonePassword("");
        SettingInfo.setPassword("");//清除明文密码
        //跳转登陆界面
        Intent intent = new Intent(SetActivity.this,LoginActivity.class);
        startActivity(intent);


        // The logout request is sent after local state has already been cleared. Its reply is
        // parsed, but every branch returns false, so nothing depends on it.
        loadStop();//退出
    }

    /**
     * Builds a long toast from the toast_style layout, centered and shifted 12 px right and 20 px
     * down.
     */
    private void ToastMessage(String str) {
        View view = getLayoutInflater().inflate(R.layout.toast_style, null);

        TextView textView = (TextView) view.findViewById(R.id.tv_content);
        textView.setText(str);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    private void loadStop() {

        String url = "http://app.community.example/community/api/owner/quite";
        Client.sendPost(url, "", new Handler(msg -> {
            String data = msg.getData().getString("post");
            BaseOK ok = Json.toObject(data, BaseOK.class);
            if (ok == null) {
                return false;
            }
            if (!ok.isSuccess()) {
                return false;
            }
            return false;
        }));
    }

}
