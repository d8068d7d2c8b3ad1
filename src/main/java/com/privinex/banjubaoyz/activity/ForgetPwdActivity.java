/*
 * Resets a forgotten password using a phone number, an SMS code and a new password. Asking for a
 * code checks the number, starts a 30-second countdown on the button through handler and runnable,
 * and posts the number to the verification endpoint. The confirm button runs resetOk, whose checks
 * must all pass before logwj posts the reset. On success the phone number goes back to the caller
 * as the result and the screen closes.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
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
import com.privinex.banjubaoyz.beans.BeanXg;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPwdActivity extends BaseActivity {

    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private EditText mEditTextPhone;
    private EditText mEdi_sryzm;
    private Button mGetCodeyz;
    private EditText mEditTextPwd;
    private CheckBox mLogin_psd_status1;
    private TextView mButtonOK;

    @Override protected int getLayoutId() {
        // Shares the registration layout; initData changes the title and button text to fit this
        // screen.
        return R.layout.activity_register;
    }

    @Override protected void initViews(Bundle savedInstanceState) {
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

    @Override protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mGetCodeyz.setOnClickListener(this);
        mButtonOK.setOnClickListener(this);
        // The checkbox toggles whether the password field shows plain text.
        mLogin_psd_status1.setOnClickListener(this);
    }

    @Override protected void initData(Bundle savedInstanceState) {
        mTv_title.setText("忘记密码");
        mButtonOK.setText("确定");

    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;

            case R.id.buttonOK:
                resetOk();
                break;
            case R.id.login_psd_status1://密码显示隐藏
                passwordStatus();
                break;

            case R.id.getCodeyz://获取验证码
                if (!isMobileNO(mEditTextPhone.getText().toString())) {

                    T.show(getApplicationContext(), getResources().getString(R.string.ToastUtils_zqsjh), Toast.LENGTH_LONG);
                    return;
                }
                // The button shows the current count and is disabled at once. postDelayed with a 0
                // delay then starts runnable, which takes over the updates.
                mGetCodeyz.setText("" + time);
                mGetCodeyz.setClickable(false);
                handler.postDelayed(runnable, 0);
                // The code request is sent alongside the countdown, so the button stays locked for
                // the full count even if the request fails.
                logzhuceyz(mEditTextPhone.getText().toString());

                break;

            default:
                break;
        }
    }

    private void logzhuceyz(String phonemobile) {


        // noteType and noteId are always sent as "0"; the phone has already passed isMobileNO, so
        // it holds only digits.
        Client.sendPost("http://app.example/community/api/owner/verifycode", "phone=" + phonemobile + "&noteType=" + "0" + "&noteId=" + "0",
                new Handler(new Handler.Callback() {
                    @Override public boolean handleMessage(Message message) {
                        String post = message.getData().getString("post");
                        BaseYzmOK beans = Json.toObject(post, BaseYzmOK.class);
                        if (beans == null) {
                            Utils.showNetErrorDialog(ForgetPwdActivity.this);
                        } else if (beans.isSuccess()) {

                        } else {
                            ToastUtils.showToast(ForgetPwdActivity.this, beans.getMessage());

                        }
                        return false;
                    }
                }));
    }


    /**
     * Main-thread handler used only to schedule runnable; its handleMessage does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Seconds left on the countdown. At the end, runnable sets it to 31 and then decrements once,
     * so each new round starts at 30 again.
     */
    private int time = 30;
    //验证码倒计时
    private Runnable runnable = new Runnable() {
        @Override public void run() {
            mGetCodeyz.setText("" + time);
            mGetCodeyz.setClickable(false);
            // Reschedules itself before the end check, so the removeCallbacks below can cancel
            // that pending run. Starting from 30, the button shows 30, 29 … 1, 0 a second apart.
            // At 0, time becomes 31, the button is re-enabled with its retry text, the pending run
            // is removed, and the decrement leaves 30.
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
        // Drops any pending countdown tick so runnable does not update the button after the screen
        // is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    //密码显示隐藏
    private void passwordStatus() {
        if (mLogin_psd_status1.isChecked()) {
            mEditTextPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEditTextPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        CharSequence text = mEditTextPwd.getText();
        if (text != null) {
            // Moves the cursor back to the end of the password after the display mode changes; an
            // EditText's text is Editable and therefore Spannable, so the cast holds.
            Selection.setSelection((Spannable) text, text.length());
        }
    }


    public void resetOk() {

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

        // Checks run in this order; the first failure shows its toast and returns without sending
        // anything.
        if (mEditTextPwd.getText().toString().length() <= 0) {

            T.show(getApplicationContext(), getResources().getString(R.string.login_dlu_password), Toast.LENGTH_LONG);
            return;
        }
        // Passwords shorter than six characters are rejected; no upper limit or character rule is
        // checked.
        if (mEditTextPwd.getText().toString().length() < 6) {

            T.show(getApplicationContext(), getResources().getString(R.string.ToastUtils_password), Toast.LENGTH_LONG);
            return;
        }

        logwj(mEditTextPhone.getText().toString(), mEdi_sryzm.getText().toString(), mEditTextPwd.getText().toString());
    }


    private void logwj(String mobile, String validationCode, String passWord) {

        // Only the password is URL-encoded, so characters such as & or = in it cannot break the
        // form body.
        Client.sendPost("https://app.example/community/api/owner/resetpass","phone=" + mobile + "&code="+validationCode + "&pass="+Uri.encode(passWord)  ,
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        String post = message.getData().getString("post");
                        BeanXg beans=Json.toObject(post,BeanXg.class);
                        if (beans==null){
                            Utils.showNetErrorDialog(ForgetPwdActivity.this);
                        }else  if (beans.isSuccess()){

                            // The caller receives the phone number under "phone" together with
                            // RESULT_OK.
                            Intent intent = new Intent();
                            intent.putExtra("phone",mEditTextPhone.getText().toString());
                            setResult(RESULT_OK,intent);
                            finish();
                            ToastUtils.showToast(ForgetPwdActivity.this,getResources().getString(R.string.my_content_xgcg));
                        }else{
                            ToastUtils.showToast(ForgetPwdActivity.this,beans.getMessage());
                        }
                        return false;
                    }
                } ));
    }


    //判断手机号是否正确
    private boolean isMobileNO(String mobiles) {

        if (TextUtils.isEmpty(mobiles)) return false;
        // Matches exactly 11 digits, starting with 1 and followed by a digit from 1 to 9.
        // 12345678901 passes; 10345678901 and any 10-digit number fail.
        Pattern p = Pattern.compile("[1][1-9]\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
