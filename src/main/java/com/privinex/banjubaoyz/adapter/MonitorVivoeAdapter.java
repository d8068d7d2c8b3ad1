/*
 * Shows one row per video device with its device id and, when the file exists, a snapshot image
 * cached on external storage and named by the device's gid. The constructor makes sure the cache
 * folder exists; getView only reads from it.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.MonitorVivoeBeans;

import java.io.File;
import java.util.List;

/**
 * 监控查看视频
 * */
public class MonitorVivoeAdapter extends BaseAdapter {
	private Context context;
	private List<MonitorVivoeBeans.DataBean> list;
	private LayoutInflater inflater;
	private File f = null;
	/**
	 * These are scratch fields reused by every getView call; after binding, they hold the path,
	 * file and bitmap of the most recently bound row only.
	 */
	private String path = "";
	private File mFile = null;
	private Bitmap bitmap = null;
	
	public MonitorVivoeAdapter(Context context, List<MonitorVivoeBeans.DataBean> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		
		// mkdir creates only this last folder and its result is ignored. If it fails, rows simply
		// find no cached file and show no image.
		f = new File("/sdcard/bjbyz");
		if (!f.exists()) {
			f.mkdir();
		}
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder=null;
		if (convertView==null) {
			holder=new viewHolder();
			convertView=inflater.inflate(R.layout.item_monitor_vivoe, null);
			holder.tv_name= convertView.findViewById(R.id.tv_name);	//小区视频
			holder.img_picture= convertView.findViewById(R.id.img_picture);	//图片
			holder.but_zt1=convertView.findViewById(R.id.but_zt1);    //播放
			convertView.setTag(holder);
		}else {
			holder= (viewHolder) convertView.getTag();
		}

		holder.tv_name.setText(list.get(position).getDeviceId());
		
		// Example: gid "42" maps to the external storage root plus /bjbyz/42.jpg; the file name is
		// taken straight from the gid.
		path = Environment.getExternalStorageDirectory()+"/bjbyz/"+list.get(position).getGid()+".jpg";
		mFile = new File(path);
		// The image is cleared, then set only when the cached file exists; it is decoded at full size
		// on the calling thread.
		holder.img_picture.setImageDrawable(null);
		if (mFile.exists()) {
			bitmap = BitmapFactory.decodeFile(path);
			holder.img_picture.setImageBitmap(bitmap);
		}
		
		return convertView;
	}
	
	/**
	 * Holds the row's views and is kept as the row's tag for reuse.
	 */
	class viewHolder{
		private TextView tv_name,but_zt1;
		private ImageView img_picture;		
	}
}
