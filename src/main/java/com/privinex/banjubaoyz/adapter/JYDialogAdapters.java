/*
 * Shows the "title" value of each map in NameListAdapter's one-name-per-row list.
 */
package com.privinex.banjubaoyz.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 选择住户类型：显示每项的 title
 */
public class JYDialogAdapters extends NameListAdapter<Map<String, Object>> {

    public JYDialogAdapters(Context context, List<Map<String, Object>> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(Map<String, Object> bean) {
        // String.valueOf turns a missing or null title into the text "null".
        return String.valueOf(bean.get("title"));
    }
}
