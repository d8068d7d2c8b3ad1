/*
 * Shows a door-access menu whose tiles open other screens. The QR tile is the exception: it starts
 * a scan screen for a result. When the scan returns, onActivityResult cuts the scanned text at its
 * first dot and stores it in doorSerial, then calls Zxing. Zxing posts the phone and serial to
 * NetParam.USR_CODE. On success it posts a record to NetParam.USR_SIPJL through loadswipe, with
 * type "6". Both replies come back as JSON under the "post" key of a Handler message and are
 * parsed with Json.toObject.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.BaseOK;
import com.privinex.banjubaoyz.beans.SysBean;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.net.NetParam;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;

import org.linphone.LinphoneActivity;

/**
 * 门禁
 */
public class EntranceGuardActivity extends BaseActivity {
    private RelativeLayout mRl_finish;//返回
    private TextView mTv_title;//标题
    private ImageView mIv_ad;//广告位
    private LinearLayout mLl;
    private LinearLayout mLl_video_call;//远程视频
    private LinearLayout mLl_take_photo;//拍照
    private LinearLayout mLl_record;//开门记录
    private LinearLayout mLl_call;//一键呼叫
    private ImageView mIv_open_door;//一键开门
    private LinearLayout mLl_face_open;//人脸开门
    private LinearLayout mLl_shake_open;//一摇开门
    private LinearLayout mLl_pwd_open;//密码开门
    private LinearLayout mLl_scan_open;//二维码开门
    /**
     * Connects the startActivityForResult call in onClick to the requestCode check in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 111;
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish= (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title= (TextView) findViewById(R.id.tv_title);
        mIv_ad= (ImageView) findViewById(R.id.iv_ad);
        mLl= (LinearLayout) findViewById(R.id.ll);
        mLl_video_call= (LinearLayout) findViewById(R.id.ll_video_call);
        mLl_take_photo= (LinearLayout) findViewById(R.id.ll_take_photo);
        mLl_record= (LinearLayout) findViewById(R.id.ll_record);
        mLl_call= (LinearLayout) findViewById(R.id.ll_call);
        mIv_open_door= (ImageView) findViewById(R.id.iv_open_door);
        mLl_face_open= (LinearLayout) findViewById(R.id.ll_face_open);
        mLl_shake_open= (LinearLayout) findViewById(R.id.ll_shake_open);
        mLl_pwd_open= (LinearLayout) findViewById(R.id.ll_pwd_open);
        mLl_scan_open= (LinearLayout) findViewById(R.id.ll_scan_open);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mLl_video_call.setOnClickListener(this);
        mLl_take_photo.setOnClickListener(this);
        mLl_record.setOnClickListener(this);
        mLl_call.setOnClickListener(this);
        mIv_open_door.setOnClickListener(this);
        mLl_face_open.setOnClickListener(this);
        mLl_shake_open.setOnClickListener(this);
        mLl_pwd_open.setOnClickListener(this);
        mLl_scan_open.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_open_door:
                // Opens the door screen with a plain start, and no result comes back here.
                startActivity(new Intent(this, OpenDoorActivity.class));
                break;
            case R.id.ll_call://一键呼叫
                // The call tile and the video tile both open LinphoneActivity.
                startActivity(new Intent(this, LinphoneActivity.class));
                break;
            case R.id.ll_face_open://人脸开门
                startActivity(new Intent(this,FaceOpenActivity.class));
                break;
            case R.id.ll_pwd_open://密码开门
                startActivity(new Intent(this,PwdOpenActivity.class));
                break;
            case R.id.ll_record://记录
                startActivity(new Intent(this,OpenDoorRecordActivity.class));
                break;
            case R.id.ll_scan_open://扫码开门
                // Only the scan tile expects a result, which onActivityResult reads later under
                // REQUEST_CODE.
                startActivityForResult(new Intent(getApplication(), ScanOpenActivity.class), REQUEST_CODE);
                break;
            case R.id.ll_shake_open://摇一摇开门
                startActivity(new Intent(this,ShakeOpenActivity.class));
                break;
            case R.id.ll_take_photo://拍照
                startActivity(new Intent(this,TakePhotoActivity.class));
                break;
            case R.id.ll_video_call://远程视频
                startActivity(new Intent(this,LinphoneActivity.class));
                break;
            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entrance_guard;
    }

    /**
     * Acts only on REQUEST_CODE and never reads resultCode, so the bundle alone decides what
     * happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // data is null when the scan screen closes without setting a result, for example after
            // Back.
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the scanned text in result_string, and 2 means decoding
            // failed. Any other value is ignored without a message.
            if (bundle.getInt("result_type") == 1) {
                // The network check happens before any post, so with no connection there is only a
                // toast and no request.
                if (Utils.isNetworkConnected(this)) {
                    String userphone = SettingInfo.getParams(PreferenceBean.USERACCOUNT, "");
                    String serialnumber = bundle.getString("result_string");
                    try {
                        // Keeps the text before the first '.', so "AB12.x" gives "AB12". With no
                        // dot, indexOf returns -1, substring throws, and the catch uses the whole
                        // string.
                        doorSerial = serialnumber.substring(0, serialnumber.indexOf("."));
                        Zxing(userphone, doorSerial);
                    }catch (Exception e) {
                        doorSerial = serialnumber;
                        Zxing(userphone, doorSerial);
                    }
                } else {
                    ToastUtils.showToast(this, "请检查网络连接");
                }
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtils.showToast(this, "解析二维码失败");
            }
        }
    }
    /**
     * Holds the serial from the latest scan. Zxing's reply callback reads it when the response
     * arrives.
     */
    String doorSerial = "";
    /**
     * Posts the phone and serial as a form-style string. Once the reply succeeds, it logs the
     * opening through loadswipe.
     */
    private void Zxing(final String phone, final String serial) {
        String params = "phone=" + phone + "&seria=" + serial;
        // The Handler is built with a callback on the calling thread's looper, so this lambda runs
        // on that thread.
        Client.sendPost(NetParam.USR_CODE, params, new Handler(message -> {
            // Json.toObject gives null here when the reply is missing or unparseable, and that
            // null leads to the network-error dialog.
            SysBean bean = Json.toObject(message.getData().getString("post"), SysBean.class);
            if (bean == null) {
                Utils.showNetErrorDialog(this);
                return false;
            }
            // On success, data is sent as cardNum in its toString form, or as an empty string when
            // it is null.
            if (bean.isSuccess()) {
                if (bean.getData() != null) {
                    // The stored doorSerial field is sent as the mac value, together with the same
                    // phone.
                    loadswipe(doorSerial, phone,  bean.getData().toString(), "6");
                } else {
                    loadswipe(doorSerial, phone, "", "6");
                }
                // This toast appears as soon as the record post is queued, without waiting for
                // loadswipe's reply.
                ToastUtils.showToast(this,"开门成功");
            } else {
                // On failure, the server message is shown as a toast.
                ToastUtils.showToast(this, bean.getMessage().toString());
            }
            // Returning false passes the message on to Handler.handleMessage, which does nothing
            // on a plain Handler.
            return false;
        }));
    }
    /**
     * Sends the record post. Its reply only matters when it fails, in which case a dialog shows
     * the server message.
     */
    private void loadswipe(String mac, String phone, String cardNum, String type) {
        String params = "mac=" + mac + "&phone=" + phone + "&cardNum=" + cardNum + "&type=" + type;
        // The reply is read under the same "post" key that Zxing uses.
        Client.sendPost(NetParam.USR_SIPJL, params, new Handler(message -> {
            BaseOK okBean = Json.toObject(message.getData().getString("post"), BaseOK.class);
            if (okBean == null) {
                Utils.showNetErrorDialog(this);
                return false;
            }
            // A success reply produces no user feedback, since the toast was already shown in
            // Zxing.
            if (!okBean.isSuccess()) {
                Utils.showOkDialog(this, okBean.getMessage());
                return false;
            }
            return false;
        }));
    }
}
