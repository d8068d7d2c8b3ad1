/*
 * Lists saved picture files by path, decoding each as a downsampled thumbnail and showing the name
 * after the "bjbyz/" folder. Tapping a row hands the path to ImageActivity through the static
 * AppValue fields. A long press confirms, then deletes the file, removes its path from the
 * caller's list and redraws. getCount requires a non-null list.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.activity.ImageActivity;
import com.privinex.banjubaoyz.utils.AppValue;

import java.io.File;
import java.util.List;

public class VideotpAdapter extends BaseAdapter {
    Context context;
    List<String> list;
    public VideotpAdapter(Context context,List<String> list){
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
        viewHolder mholder;
        if(convertView==null){
            mholder=new viewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.video_imag, parent, false);
            mholder.imag_one=(ImageView) convertView.findViewById(R.id.imag_one);
            mholder.text_name=(TextView)convertView.findViewById(R.id.text_name);
            mholder.rl_head=(RelativeLayout) convertView.findViewById(R.id.rl_head);
            convertView.setTag(mholder);
        }else {
            mholder= (viewHolder) convertView.getTag();
        }
        File file=new File(list.get(position));
        // Cleared before the existence check, so a recycled row shows nothing rather than an older
        // picture when the file is missing.
        mholder.imag_one.setImageDrawable(null);
        if(file.exists()){
            // Decodes the file at a reduced size, at least 160 pixels wide, for the thumbnail. A
            // missing file leaves the view empty.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions without allocating pixels, filling outWidth
            // for the sample-size calculation.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(list.get(position), options);
            // Example: a 1280-pixel-wide image gives 1280 / 160 = 8, decoding at 160 pixels; a
            // 100-pixel one gives 0, raised to 1 so it decodes at full size. If the bounds cannot
            // be read, outWidth is -1 and the result is 1 as well.
            options.inSampleSize = Math.max(1, options.outWidth / 160);
            options.inJustDecodeBounds = false;
            // Returns null if the file is not a decodable image, which leaves the view empty.
            Bitmap bt= BitmapFactory.decodeFile(list.get(position), options);
            mholder.imag_one.setImageBitmap(bt);
        }
        // Name extraction matches the video adapter: it starts right after "bjbyz/".
        String imageName = list.get(position).substring(list.get(position).indexOf("bjbyz/")+6, list.get(position).length());
        mholder.text_name.setText(imageName);
        mholder.rl_head.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                AppValue.tempImage = list.get(position);
                // imag_dmt is set to 1 together with the path before the activity starts; the
                // Intent itself carries no extras.
                AppValue.imag_dmt = 1;
                context.startActivity(new Intent(context,ImageActivity.class));
            }
        });
        mholder.rl_head.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder bd=new AlertDialog.Builder(context);
                bd.setMessage("是否删除图片?");
                bd.setTitle("提示");
                bd.setPositiveButton("确定", (dialog, which) -> {
                    File file=new File(""+list.get(position));
                    file.delete();
                    // Removal is by value, so the first equal path goes, and notifyDataSetChanged
                    // then rebinds every row, with later positions shifted down by one.
                    list.remove(list.get(position));
                    notifyDataSetChanged();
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
}
