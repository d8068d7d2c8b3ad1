/*
 * Shows each building in NameListAdapter's one-name-per-row list as its number plus "栋", adding
 * its name in parentheses when it has one.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;

import com.privinex.banjubaoyz.beans.LDBean;

import java.util.List;

/**
 * 选择楼栋：楼栋号+栋，有楼栋名时加在括号里
 */
public class BuildLDAdapter extends NameListAdapter<LDBean.DataBean> {

    public BuildLDAdapter(Context context, List<LDBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(LDBean.DataBean bean) {
        String name = bean.getBuildingNum() + "栋";
        // Example: number 3 with name "A座" gives "3栋(A座)"; a null or empty name gives "3栋".
        if (bean.getBuildingName() != null && !bean.getBuildingName().equals("")) {
            name += "(" + bean.getBuildingName() + ")";
        }
        return name;
    }
}
