/*
 * Shows a history of call-to-open records, each row with its creation time, the place it came from
 * and a picture or video preview. Binding clears the previous image and play icon, then chooses by
 * the path's last four characters: images load through Glide, while MP4 files have a frame pulled
 * synchronously with MediaMetadataRetriever and get the play icon. Tapping an image row hands its
 * path to ImageActivity through AppValue.tempImage.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.activity.ImageActivity;
import com.privinex.banjubaoyz.beans.TakePhotoBean;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class TakePhotoAdapter extends BaseAdapter {

    private Context context;
    private List<TakePhotoBean.DataBean> list;
    private LayoutInflater inflater;

    public TakePhotoAdapter(Context context, List<TakePhotoBean.DataBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class viewHolder {
        private TextView mTv_date;//日期
        private TextView mTv_opentime;//开门时间
        private TextView mTv_open_address;//位置
        private ImageView mIv_icon;//图片
        private ImageView iv_play;//视频播放按钮
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_take_photo, null);
            holder = new viewHolder();
            holder.mTv_date = convertView.findViewById(R.id.tv_date);
            holder.mTv_opentime = convertView.findViewById(R.id.tv_opentime);
            holder.mTv_open_address = convertView.findViewById(R.id.tv_open_address);
            holder.mIv_icon = convertView.findViewById(R.id.iv_icon);
            holder.iv_play = convertView.findViewById(R.id.iv_play);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        TakePhotoBean.DataBean bean = list.get(position);
        holder.mTv_date.setText(bean.getCreatedate());
        holder.mTv_opentime.setText(bean.getCreatedate() + " 呼叫开门");
        // The address is the cell name, a space, then building, unit and number joined without
        // separators.
        holder.mTv_open_address.setText("来自" + bean.getCellName() + " " + bean.getBuildingName() + bean.getUnitName() + bean.getNumberName());
        // Clearing Glide's pending load on a recycled view stops an earlier image request from
        // landing on this row after the new data is bound.
        Glide.clear(holder.mIv_icon);
        holder.mIv_icon.setImageDrawable(null);
        holder.iv_play.setVisibility(View.GONE);
        // A non-empty path must have at least four characters for the suffix check.
        if (!Utils.isEmpty(bean.getPath())) {
            //根据后缀名判断文件类型
            String suffix = bean.getPath().substring(bean.getPath().length() - 4);
            // Matching is case-sensitive and on exactly four characters: "clip.mp4" yields ".mp4",
            // while ".JPG" or ".jpeg" match nothing and leave the icon empty.
            if (".jpg".equals(suffix) || ".png".equals(suffix)) {
                holder.iv_play.setVisibility(View.GONE);
                Glide.with(context).load(bean.getPath()).into(holder.mIv_icon);
            } else if (".mp4".equals(suffix)) {
                // Frame extraction runs during binding, and the retriever is released whether or
                // not a frame was taken.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    media.setDataSource(bean.getPath(), new HashMap());
                    // With no argument a representative frame is returned, or null, which leaves
                    // the icon empty.
                    Bitmap bitmap = media.getFrameAtTime();
                    holder.mIv_icon.setImageBitmap(bitmap);
                    holder.iv_play.setVisibility(View.VISIBLE);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                }
            }
        }
        holder.mIv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a path ignore taps.
                if (Utils.isEmpty(bean.getPath())) {
                    return;
                }
                String suffix = bean.getPath().substring(bean.getPath().length() - 4);
                if (".jpg".equals(suffix) || ".png".equals(suffix)) {
                    // The path is handed over through the static AppValue.tempImage, set before
                    // ImageActivity starts; the Intent carries no extras.
                    AppValue.tempImage = bean.getPath();
                    context.startActivity(new Intent(context, ImageActivity.class));
                } else if (".mp4".equals(suffix)) {

                }

            }
        });
        return convertView;
    }
}
