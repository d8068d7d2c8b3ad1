/*
 * Builds door rows for a list view, each showing a door name and community name plus a button
 * whose taps go to the Callback given at construction, together with the row's position. The list
 * must be non-null, since getCount and getItem call it directly.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.YeCallBeans;

import java.util.List;

public class ShakeOpenAdapter extends BaseAdapter {
    Context mContext;
    viewHolder mholder;
    private List<YeCallBeans.DataBean> list;
    /**
     * Receives every button tap; the adapter itself does nothing else on a click.
     */
    private Callback mCallback;

    public ShakeOpenAdapter(Context mContext, List<YeCallBeans.DataBean> list, Callback callback) {
        this.mContext=mContext;
        this.list = list;
        this.mCallback=callback;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            mholder=new viewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_shake_open,null);
            mholder.doorName= (TextView) convertView.findViewById(R.id.yecall_community);
            mholder.equipment= (TextView) convertView.findViewById(R.id.yecall_equipment);
            mholder.clickBtn= (ImageView) convertView.findViewById(R.id.yecall_click_btn);
            convertView.setTag(mholder);
        }else {
            mholder= (viewHolder) convertView.getTag();
        }

        // The community name goes into the view held as equipment, and the door name into the one
        // held as doorName.
        mholder.equipment.setText(list.get(position).getCommunityName());
        mholder.doorName.setText(list.get(position).getDoorName());
        // A new listener is set on each bind, so a recycled button reports the position it
        // currently shows, not the one it was created for.
        mholder.clickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click1(v,position);
            }
        });
        // The position is also stored as the button's tag, so the callback can read it from the
        // view as well.
        mholder.clickBtn.setTag(position);
        return convertView;
    }

    public interface Callback{
        void click1(View v,int position);
    }
    public class viewHolder{
            private LinearLayout Linear;
            private TextView equipment;
            private TextView doorName;
            private ImageView clickBtn;
          }
}
