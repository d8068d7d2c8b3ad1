/*
 * Binds a list of monitor-area beans to rows showing region and cell names, and wires each row's
 * buttons according to the bean's CreateType. Rows with CreateType "1" get three buttons: an
 * open-service prompt, an edit button that starts ModifyVivoeActivity, and a delete button that
 * asks for confirmation in a dialog and then calls deleteDevice. Other rows open
 * MonitorVivoeActivity from the row body and answer edit or delete with a toast. Both activities
 * receive the bean serialized by Gson under the extra "dataBean". A successful delete removes the
 * entry from the list object handed to the constructor and refreshes the list.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.activity.ModifyVivoeActivity;
import com.privinex.banjubaoyz.activity.MonitorVivoeActivity;
import com.privinex.banjubaoyz.beans.BaseOK;
import com.privinex.banjubaoyz.beans.MonitorAreaBeas;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;

import java.util.List;

/**
 * 监控列表展示
 * */
public class MonitorAdapter extends BaseAdapter{
	private Context context;
	/**
	 * The adapter keeps the caller's list reference, so a removal in deleteDevice also shrinks the
	 * list the caller holds.
	 */
	private List<MonitorAreaBeas.DataBean> list;
	private LayoutInflater inflater;

	public MonitorAdapter(Context context, List<MonitorAreaBeas.DataBean> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView index the list directly, so they rely
		// on it being non-null once rows exist.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it shifts after deleteDevice removes an earlier row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		// Rows are recycled, so each branch below has to reset the listeners and visibility it
		// cares about, or the settings carry over from the row this view showed before.
		if (convertView==null) {
			holder=new viewHolder();
			convertView=inflater.inflate(R.layout.item_monitor_list, null);
			holder.tv_name=	convertView.findViewById(R.id.tv_name);	//小区视频
			holder.tv_area=convertView.findViewById(R.id.tv_area);
			holder.relat_dmjk=convertView.findViewById(R.id.relat_dmjk);
			holder.publish_but=convertView.findViewById(R.id.publish_but);  //开通视频
			holder.btnUnRead = convertView.findViewById(R.id.btnUnRead);
			holder.btnDelete = convertView.findViewById(R.id.btnDelete);
			convertView.setTag(holder);
		}else {
			holder= (viewHolder) convertView.getTag();
		}
		final MonitorAreaBeas.DataBean bean = list.get(position);
		// Any exception during binding is caught and ignored; the row is still returned with
		// whatever was set before the throw.
		try {
			holder.tv_name.setText(list.get(position).getRegionName());
			holder.tv_area.setText(list.get(position).getCellName());
			// A null CreateType takes the else branch below, which behaves like "0" except that
			// btnUnRead shows a toast instead of losing its listener.
			if(null!=bean.getCreateType()){
				//CreateType为1表示可以编辑，0表示不可以编辑
				if (bean.getCreateType().equals("1")){
					// The row body is made inert for editable rows, so a recycled view that last
					// showed a "0" row no longer opens the viewer.
					holder.relat_dmjk.setOnClickListener(null);
					holder.publish_but.setVisibility(View.VISIBLE);
					holder.publish_but.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Utils.showDialog(context,"友情提示","请联系管理员开通视频服务");
						}
					});
					holder.btnDelete.setOnClickListener(v->{
						android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(context);
						builder.setMessage(R.string.commit_delete);
						builder.setTitle(context.getResources().getString(R.string.dialog_content_ts));
						builder.setPositiveButton(R.string.commit, (dialog, which) -> {
							// position is captured when the row is bound, and deleteDevice later
							// removes by that index.
							deleteDevice(bean.getGid(),position);
						});
						builder.setNegativeButton(context.getResources().getString(R.string.dialog_content_qx),
								(dialog,which)->{});
						builder.create().show();
					});
					holder.btnUnRead.setOnClickListener(v->{
						Intent intent = new Intent(context, ModifyVivoeActivity.class);
						// The bean travels as a JSON string under "dataBean", so the receiving
						// activity gets text, not the bean object itself.
						intent.putExtra("dataBean", new Gson().toJson(bean));
						context.startActivity(intent);
					});
				}else if (bean.getCreateType().equals("0")){
					// This hides the open-service card. Its listener from an earlier "1" binding
					// stays attached, but a view that is gone receives no taps.
					holder.publish_but.setVisibility(View.GONE);
					holder.btnUnRead.setOnClickListener(null);
					holder.relat_dmjk.setOnClickListener(v->{
						Intent intent = new Intent(context, MonitorVivoeActivity.class);
						intent.putExtra("dataBean", new Gson().toJson(bean));
						context.startActivity(intent);
					});
					holder.btnDelete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ToastUtils.showToast(context, "公共设备不可删除");
						}
					});
				}
			}else{
				holder.publish_but.setVisibility(View.GONE);
				holder.relat_dmjk.setOnClickListener(v->{
					Intent intent = new Intent(context, MonitorVivoeActivity.class);
					intent.putExtra("dataBean", new Gson().toJson(bean));
					context.startActivity(intent);
				});
				holder.btnDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtils.showToast(context, "公共设备不可删除");
					}
				});

				holder.btnUnRead.setOnClickListener(v->{
					ToastUtils.showToast(context, "公共设备不可修改");
				});
			}
		} catch (Exception e) {

		}
		return convertView;
	} 
	
	/**
	 * Caches the row's child views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	class viewHolder{
		private TextView tv_name,tv_area;		//小区视频
		private RelativeLayout relat_dmjk;		//点击进入
		private CardView publish_but;		//开通按钮
		private Button btnUnRead, btnDelete;
	}

	/**
	 * 删除设备，成功后从列表移除
	 * */
	private void deleteDevice(String gid, int position) {
		// The reply callback dismisses this loading indicator before it inspects the reply, so
		// both the error paths and the success path clear it.
		Utils.showLoad(context);
		// The Handler is created on the calling thread, which is the UI thread when this runs from
		// the dialog button. Its callback therefore runs there and may touch views; it reads the
		// server text from the message data under "post".
		Client.sendPost("http://api.example/community/api/viewDevice/delete", "viewDeviceId=" + gid,new Handler(msg->{
			Utils.exitLoad();
			BaseOK reply = Json.toObject(msg.getData().getString("post"),BaseOK.class);
			// A null parse result, whatever its cause, is reported as a generic server error and
			// the list is left unchanged.
			if (null == reply){
				ToastUtils.showToast(context, "服务器异常!请稍后再试!");
				return false;
			}
			if (!reply.isSuccess()){
				ToastUtils.showToast(context, reply.getMessage());
				return false;
			}
			// Example: with three rows, confirming delete on row 1 removes index 1 here. getCount
			// then returns 2, and the old row 2 is redrawn at position 1.
			list.remove(position);
			notifyDataSetChanged();
			// Returning false lets the Handler also run its own handleMessage, which does nothing
			// for a plain Handler.
			return false;
		}));
	}
}
