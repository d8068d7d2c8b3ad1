/*
 * Bill list adapter: each row shows the total and the late fee to two decimals, the paid or unpaid
 * state, and a checkbox that is visible only for unpaid bills. The checked state comes from each
 * bill's isCheck and the public flages field, which other code sets; the adapter reads them and
 * never changes them. setBeans only swaps the list reference and does not notify the view.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.BiilBeaan;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 物业账单：金额、缴费状态；未缴账单的勾选框显示 isCheck
 */
public class BiilAdapters extends BaseAdapter {
    private List<BiilBeaan.DataBean> list;
    private LayoutInflater inflater;
    /** true while the prepayment is chosen instead of the bills (no bill shows checked). */
    public boolean flages;

    public BiilAdapters(Context context, List<BiilBeaan.DataBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list without notifyDataSetChanged, so rows redraw only when something else
     * refreshes the view.
     */
    public void setBeans(List<BiilBeaan.DataBean> list) {
        this.list = list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_bill, null);
            holder = new viewHolder();
            holder.mTv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.mTv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.mCheckbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        BiilBeaan.DataBean bill = list.get(position);
        // The "0.00" pattern always gives two decimals, e.g. 120.5 gives "120.50" and 0 gives
        // "0.00".
        DecimalFormat df = new DecimalFormat("0.00");
        holder.mTv_money.setText("金额：" + df.format(bill.getTotalMoney()) + "元  滞纳金：" + df.format(bill.getLataMoney()) + "元");
        // Only stateId 0 counts as unpaid; any other value shows "已缴".
        boolean unpaid = bill.getStateId() == 0;
        holder.mTv_state.setText(unpaid ? "未缴" : "已缴");
        // INVISIBLE, unlike GONE, keeps the checkbox's space, so paid and unpaid rows stay
        // aligned.
        holder.mCheckbox.setVisibility(unpaid ? View.VISIBLE : View.INVISIBLE);
        // Set on every bind so a recycled row can't keep the check of the bill it showed before.
        // Example: isCheck true with flages true shows unchecked.
        holder.mCheckbox.setChecked(bill.isCheck && !flages);
        return convertView;
    }

    private class viewHolder {
        private TextView mTv_money, mTv_state;
        private CheckBox mCheckbox;
    }
}
