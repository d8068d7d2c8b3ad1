/*
 * Adapter for points exchange rows: each row shows the item name, its cost as "N积分" and an
 * exchange button. A button click passes the row position and its item to the ExchangeInterface
 * registered through setExchangeInterface. Without one, clicks do nothing. Rows reuse views
 * through a holder kept in the tag, and the button listener is replaced on every bind.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.ExchangeBeans;

import java.util.List;

/**
 * 积分兑换：商品名称、所需积分和兑换按钮
 */
public class ExchangeAdapter extends BaseAdapter {
    private List<ExchangeBeans.DataBean.RowsList> list;
    private LayoutInflater inflater;
    /**
     * Null until setExchangeInterface is called. It is read at click time, so a callback set after
     * the list is shown still receives clicks.
     */
    private ExchangeInterface exchangeInterface;

    public ExchangeAdapter(Context context, List<ExchangeBeans.DataBean.RowsList> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setExchangeInterface(ExchangeInterface exchangeInterface) {
        this.exchangeInterface = exchangeInterface;
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the anonymous click listener below can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_exchange, null);
            holder = new viewHolder();
            holder.mTv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTv_integral = (TextView) convertView.findViewById(R.id.tv_integral);
            holder.mTv_exchange = (TextView) convertView.findViewById(R.id.tv_exchange);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        final ExchangeBeans.DataBean.RowsList item = list.get(position);
        holder.mTv_name.setText(item.getName());
        holder.mTv_integral.setText(item.getIntegral() + "积分");
        // A new listener on every bind replaces the one left by the row's previous item. Example:
        // a view first used for position 0 and reused for position 7 reports 7 when clicked.
        holder.mTv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeInterface != null) {
                    exchangeInterface.exchange(position, item);
                }
            }
        });
        return convertView;
    }

    private class viewHolder {
        private TextView mTv_name, mTv_integral, mTv_exchange;
    }

    /**
     * Callback for the exchange button: gets the clicked row's position and item.
     */
    public interface ExchangeInterface {
        void exchange(int postion, ExchangeBeans.DataBean.RowsList rowsList);
    }
}
