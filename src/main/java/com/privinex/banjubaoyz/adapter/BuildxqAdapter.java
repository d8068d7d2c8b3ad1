/*
 * Shows each community by its cell name in NameListAdapter's one-name-per-row list.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;

import com.privinex.banjubaoyz.beans.XQBean;

import java.util.List;

/**
 * 选择小区
 */
public class BuildxqAdapter extends NameListAdapter<XQBean.DataBeanX.DataBean> {

    public BuildxqAdapter(Context context, List<XQBean.DataBeanX.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(XQBean.DataBeanX.DataBean bean) {
        return bean.getCellName();
    }
}
