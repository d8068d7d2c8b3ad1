/*
 * Lists orders, each row showing a 1-based row number, the order id, an item count, a computed
 * total price and the state name. The total is recomputed on every bind from the order's commodity
 * list.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.QTOrderBean;
import com.privinex.banjubaoyz.utils.Utils;

import java.util.List;

/**
 * 我的订单Adapter
 */
public class MyOrderAdapter extends BaseAdapter {
    private Context context;
    private List<QTOrderBean.DataBean> list;
    private LayoutInflater inflater;

    public MyOrderAdapter(Context context, List<QTOrderBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem then returns null.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null == list ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_my_order, null);
            holder = new viewHolder();
            holder.mTv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
            holder.mTv_order_info = (TextView) convertView.findViewById(R.id.tv_order_info);
            holder.mTv_number = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        QTOrderBean.DataBean qtOrderBean = list.get(position);
        holder.mTv_number.setText((position + 1) + "");
        holder.mTv_order_number.setText("订单号：" + qtOrderBean.getOrderId());
        double total = 0;
        // num counts commodity entries, not units: one entry with quantity 3 still counts as 1.
        int num = 0;
        if (null != qtOrderBean.getOrderCommodityList() && qtOrderBean.getOrderCommodityList().size() > 0) {
            num = qtOrderBean.getOrderCommodityList().size();
            for (int i = 0; i < qtOrderBean.getOrderCommodityList().size(); i++) {
                QTOrderBean.DataBean.OrderCommodityListBean commodityBean = qtOrderBean.getOrderCommodityList().get(i);
                // Entries with an empty price or quantity are left out of the total but still
                // counted in num. Non-numeric text makes valueOf throw NumberFormatException,
                // which ends the bind.
                if (!Utils.isEmpty(commodityBean.getPrice()) && !Utils.isEmpty(commodityBean.getNum())) {
                    double price = Double.valueOf(commodityBean.getPrice());
                    int number = Integer.valueOf(commodityBean.getNum());
                    // Example: entries ("2.5", "2") and ("3", "1") give a total of 2.5*2 + 3*1 =
                    // 8.0 and num 2.
                    total += price * number;
                }
            }
        }
        // The total is concatenated as a double, so 8 prints as "8.0", and some sums show binary
        // rounding; for example, price "0.1" with quantity 3 prints 0.30000000000000004.
        holder.mTv_order_info.setText("份数：" + num + "    总价：" + total + "    状态：" + qtOrderBean.getStateName());
        return convertView;
    }

    private class viewHolder {
        private TextView mTv_number, mTv_order_number, mTv_order_info;
    }
}
