/*
 * Shows each unit by its unit name in NameListAdapter's one-name-per-row list.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;

import com.privinex.banjubaoyz.beans.DYBean;

import java.util.List;

/**
 * 选择单元
 */
public class BuildDYAdapter extends NameListAdapter<DYBean.DataBean> {

    public BuildDYAdapter(Context context, List<DYBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(DYBean.DataBean bean) {
        return bean.getUnitName();
    }
}
