package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;

import java.io.File;
import java.util.List;

public class VideospAdapter extends BaseAdapter {
    Context context;
    /**
     * Reassigned on each getView call, so it refers only to the row bound last.
     */
    viewHolder mholder;
    List<String> list;
    public VideospAdapter(Context context, List<String> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            mholder=new viewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.video_video, parent, false);
            mholder.imag_one=(ImageView) convertView.findViewById(R.id.imag_one);
            mholder.text_name=(TextView)convertView.findViewById(R.id.text_name);
            mholder.rl_head=(RelativeLayout) convertView.findViewById(R.id.rl_head);
            convertView.setTag(mholder);
        }else {
            mholder= (viewHolder) convertView.getTag();
        }
        // Clearing first keeps a recycled row from showing the previous video's thumbnail when
        // this path is empty or the file is gone.
        mholder.imag_one.setImageDrawable(null);
        if(list.get(position).length()>0&&new File(list.get(position)).exists()){
            mholder.imag_one.setImageBitmap(getVideoThumbnail(list.get(position), 160, 100, android.provider.MediaStore.Images.Thumbnails.MINI_KIND));
        }
        // The display name starts right after "bjbyz/".
        String videoName = list.get(position).substring(list.get(position).indexOf("bjbyz/")+6, list.get(position).length());
        mholder.text_name.setText(videoName);
        mholder.rl_head.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_VIEW);
                // The intent names only the type, so the system picks among installed video
                // players.
                intent.setDataAndType(Uri.fromFile(new File(list.get(position))), "video/*");
                context.startActivity(intent);
            }
        });
        mholder.rl_head.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder bd=new AlertDialog.Builder(context);
                bd.setMessage("是否删除视频?");
                bd.setTitle("提示");
                bd.setPositiveButton("确定", (dialog, which) -> {
                    File file=new File(""+list.get(position));
                    file.delete();
                    // remove(Object) drops the first equal path, so with duplicate entries the
                    // first copy is removed.
                    list.remove(list.get(position));
                    VideospAdapter.this.notifyDataSetChanged();
                });
                bd.setNegativeButton("取消", (dialog, which) -> {

                });
                bd.create().show();
                return true;
            }
        });
        return convertView;
    }
    public class viewHolder{
        private ImageView imag_one;
        private TextView text_name;
        private RelativeLayout rl_head;
    }
    /**
     * 获取视频文件截图
     *
     * @param videoPath
     *            视频文件的路径
     * @param width
     *            指定输出视频缩略图的宽度
     * @param height
     *            指定输出视频缩略图的高度度
     * @param kind
     *            参照MediaStore.Images.Thumbnails类中的常量MINI_KIND和MICRO_KIND。
     *            其中，MINI_KIND: 512 x 384，MICRO_KIND: 96 x 96
     * @return 指定大小的视频缩略图
     */
    private Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                     int kind) {
        Bitmap bitmap = null;
        // 获取视频的缩略图
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        // extractThumbnail centre-crops to width by height, and OPTIONS_RECYCLE_INPUT recycles the
        // larger frame so only the scaled copy stays in memory.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }
}
