/*
 * Feeds a RecyclerView of doors, showing each door's name and passing row taps to a listener the
 * owner registers. The owner can swap the list reference with setData, and must then trigger a
 * refresh itself.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.YeCallBeans;

import java.util.List;

public class OpenDoorAdapter extends RecyclerView.Adapter<OpenDoorAdapter.MyHolder> {
    private Context mContext;
    private List<YeCallBeans.DataBean> datas;
    private MyOnItemClickListener mClickListener;

    public OpenDoorAdapter(Context mContext, List<YeCallBeans.DataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * Only the reference is replaced; no notify call is made, so the owner has to call
     * notifyDataSetChanged for the view to change.
     */
    public void setData(List<YeCallBeans.DataBean> mData) {
        this.datas = mData;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the item gets layout parameters suited
        // to the RecyclerView, while the RecyclerView adds the view itself.
        return new MyHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_opendoor, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tv_name.setText(datas.get(position).getDoorName());
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must have been called first; otherwise a tap throws
                // NullPointerException. The position is the one captured at bind time, so after
                // inserts or removals without a rebind it can point at a different entry.
                mClickListener.OnItemClickListener(v, position);

            }
        });

    }

    @Override
    public int getItemCount() {
        // datas must not be null here, unlike the lists in the BaseAdapter classes, which treat
        // null as empty.
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        LinearLayout ll_item;

        MyHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_item = itemView.findViewById(R.id.ll_item);

        }
    }

    public interface MyOnItemClickListener {
        void OnItemClickListener(View v, int position);
    }

    public void setOnItemClickListener(MyOnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

}
