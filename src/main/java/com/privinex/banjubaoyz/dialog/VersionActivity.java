package com.privinex.banjubaoyz.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.VersionBean;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.utils.ToastUtils;

/** The new-version dialog (not an Activity): update opens AppValue.versionUrl, cancel closes it. */
public class VersionActivity {
    public static VersionActivity Version;
    private final Context context;

    public VersionActivity(Context context) {
        this.context = context;
    }

    public void loadDialog(VersionBean.DataBean data) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_version, null);
        ((TextView) view.findViewById(R.id.tv_version)).setText("发现新版本 " + data.getVersion());
        ((TextView) view.findViewById(R.id.tv_remark)).setText(data.getRemark());
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        view.findViewById(R.id.btn_update).setOnClickListener(v -> {
            dialog.dismiss();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppValue.versionUrl)));
            } catch (Exception e) {
                ToastUtils.showToast(context, "无法打开下载地址");
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
