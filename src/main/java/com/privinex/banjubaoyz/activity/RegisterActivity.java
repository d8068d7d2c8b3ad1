/*
 * Registers a new account from a phone number, a verification code and a password. Tapping
 * getCodeyz checks the phone format, starts a 30-second countdown on the button through runnable
 * and handler, and requests a code. Tapping buttonOK validates all three fields in regsitOk, and
 * logzhuce then posts them. On a successful registration the phone number is returned to the
 * caller with result code 101 and the screen closes. The checkbox toggles whether the password is
 * shown.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cqxb.yecall.until.T;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.BaseYzmOK;
import com.privinex.banjubaoyz.beans.Basezhece;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;

@SuppressWarnings("deprecation")
public class RegisterActivity extends BaseActivity {


    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private EditText mEditTextPhone;//输入手机号
    private EditText mEdi_sryzm;//输入验证码
    private Button mGetCodeyz;//获取验证码按钮
    private EditText mEditTextPwd;//输入密码
    private CheckBox mLogin_psd_status1;
    /**
     * Result code handed to the caller in logzhuce, together with the registered phone number.
     */
    final int   RESULT_CODE =101;
    private TextView mButtonOK;//注册按钮

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mEditTextPhone = (EditText) findViewById(R.id.editTextPhone);
        mEdi_sryzm = (EditText) findViewById(R.id.edi_sryzm);
        mGetCodeyz = (Button) findViewById(R.id.getCodeyz);
        mEditTextPwd = (EditText) findViewById(R.id.editTextPwd);
        mLogin_psd_status1 = (CheckBox) findViewById(R.id.login_psd_status1);
        mButtonOK = (TextView) findViewById(R.id.buttonOK);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mGetCodeyz.setOnClickListener(this);//获取验证码按钮
        mButtonOK.setOnClickListener(this);
        mLogin_psd_status1.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Seconds left in the countdown; it is reset to 31 at the end so that the decrement after it
     * leaves 30 for the next run.
     */
    private int time = 30;
    /**
     * Ticks once a second: each run shows time, keeps the button unclickable and reschedules
     * itself before checking for zero. Starting at 30, the button reads 30, 29 and so on down to
     * 0. On the run that shows 0 it re-enables the button, restores its label and removes the
     * callback it just posted, which ends the loop.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mGetCodeyz.setText("" + time);
            mGetCodeyz.setClickable(false);
            handler.postDelayed(this, 1000);
            if (time <= 0) {
                time = 31;
                mGetCodeyz.setClickable(true);
                mGetCodeyz.setText(getResources().getString(R.string.login_dlu_cxhqyzm));
                handler.removeCallbacks(runnable);
            }
            time--;
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no pending tick touches views after the activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.getCodeyz://获取验证码

                // The countdown starts only for a well-formed number, and before the request is
                // sent, so repeated taps are blocked while it runs.
                if (!isMobileNO(mEditTextPhone.getText().toString())) {
                    T.show(getApplicationContext(), getResources().getString(R.string.ToastUtils_zqsjh), Toast.LENGTH_LONG);
                    return;
                }

                mGetCodeyz.setText("" + time);
                mGetCodeyz.setClickable(false);
                handler.postDelayed(runnable, 0);

                logzhuceyz( mEditTextPhone.getText().toString());//注册验证码

                break;
            case R.id.buttonOK://注册按钮

                regsitOk();//注册操作
                break;
            case R.id.login_psd_status1:
                passwordStatus();//隐藏或显示密码
                break;
        }


    }


    /**
     * Requests a verification code with noteType and noteId both 0. A failure is reported by a
     * dialog or toast, and a success needs no further action here.
     */
    private void logzhuceyz(String phone) {


        Client.sendPost("http://app.community.example/community/api/owner/verifycode", "phone=" + phone+
                        "&noteType="+0+"&noteId="+0
                , new Handler(msg -> {
                    String data = msg.getData().getString("post");
                    BaseYzmOK bean = Json.toObject(data, BaseYzmOK.class);

                    if (bean == null) {
                        Utils.showNetErrorDialog(RegisterActivity.this);
                        return false;
                    }
                    if (!bean.isSuccess()) {
                        ToastUtils.showToast(this, bean.getMessage());

                        return false;
                    }



                    return false;
                }));




    }

    /**
     * When checked, the password is shown as plain text; when unchecked, it is masked. The cursor
     * is then placed after the last character so typing continues at the end.
     */
    private void passwordStatus() {
        if (mLogin_psd_status1.isChecked()) {
            mEditTextPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEditTextPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        Editable etable = mEditTextPwd.getText();
        if (etable != null) {
            Selection.setSelection(etable, etable.length());
        }
    }



    /**
     * Checks run in order, and the first one that fails shows its message and stops: phone format,
     * non-empty phone, length 11, non-empty code, non-empty password, then a password of at least
     * 6 characters.
     */
    public void regsitOk() {//注册操作

        if (!isMobileNO(mEditTextPhone.getText().toString())) {
            T.show(getApplicationContext(), getResources().getString(R.string.ToastUtils_zqsjh), Toast.LENGTH_LONG);
            return;
        }
        if (mEditTextPhone.getText().toString().length() <= 0) {
            T.show(getApplicationContext(), getResources().getString(R.string.ToastUtils_qsrzh), Toast.LENGTH_LONG);
            return;
        }
        if (mEditTextPhone.getText().toString().length() != 11) {
            T.show(getApplicationContext(), getResources().getString(R.string.ToastUtils_yzleng), Toast.LENGTH_SHORT);
            return;
        }


        if (mEdi_sryzm.getText().toString().length() <= 0) {
            T.show(getApplicationContext(), getResources().getString(R.string.ToastUtils_qsryzm), Toast.LENGTH_LONG);
            return;
        }
        if (mEditTextPwd.getText().toString().length() <= 0) {
            T.show(getApplicationContext(), getResources().getString(R.string.login_dlu_password), Toast.LENGTH_LONG);
            return;
        }
        if (mEditTextPwd.getText().toString().length() < 6) {
            T.show(getApplicationContext(),  getResources().getString(R.string.ToastUtils_password), Toast.LENGTH_LONG);
            return;
        }


        logzhuce( mEditTextPhone.getText().toString(), mEditTextPwd.getText().toString(), mEdi_sryzm.getText().toString());

    }





   /**
    * Shows a loading indicator, which the response handler dismisses first whatever the outcome.
    */
   private void logzhuce( String phone, String pass, String verifycode) {

        Utils.showLoad(this);

        // Only the password is URL-encoded, so characters such as & or = in it do not split the
        // form body.
        Client.sendPost("https://app.community.example/community/api/owner/register", "phone=" + phone +"&pass=" + Uri.encode(pass)+ "&verifycode=" +verifycode, new Handler(msg -> {
            String data = msg.getData().getString("post");
            Utils.exitLoad();

            Basezhece bean = Json.toObject(data, Basezhece.class);
            if (bean==null) {

                Utils.showNetErrorDialog(RegisterActivity.this);
                return false;
            }
            if (!bean.isSuccess()) {
                Utils.showOkDialog(RegisterActivity.this, bean.getMessage());

                return false;
            }
            Intent intent = new Intent();
            intent.putExtra("phone", mEditTextPhone.getText().toString().trim());
            // The result is set before finish so the caller receives the trimmed phone number.
            this.setResult(RESULT_CODE, intent);
            finish();
            ToastUtils.showToast(this, getResources().getString(R.string.login_dlu_zcok));
            return false;
        }));




    }











    /**
     * Accepts exactly 11 digits that begin with 1 and have a second digit from 1 to 9. For
     * example, 12345678901 passes, while 10345678901 and any 10-digit string fail. Null or empty
     * input returns false.
     */
    private boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        return mobiles.matches("[1][1-9]\\d{9}");
    }



    /**
     * Drives the countdown through postDelayed and removeCallbacks; messages sent to it are
     * ignored, since both switch branches do nothing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    break;

                default:
                    break;
            }
        }
    };


}
