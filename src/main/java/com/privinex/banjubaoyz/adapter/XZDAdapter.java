/*
 * Shows each street or town by its name in NameListAdapter's one-name-per-row list.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;

import com.privinex.banjubaoyz.view.area.BeanXz;

import java.util.List;

/**
 * 选择街道（乡镇）
 */
public class XZDAdapter extends NameListAdapter<BeanXz.DataBean> {

    public XZDAdapter(Context context, List<BeanXz.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(BeanXz.DataBean bean) {
        return bean.getName();
    }
}
