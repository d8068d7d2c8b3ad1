package com.privinex.banjubaoyz.view.area.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;

import java.util.Collections;
import java.util.List;

/**
 * A bottom dialog with three linked columns: the second lists the entries under the first's
 * choice, the third those under the second's. Confirm reports the three chosen indexes.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int dividerColor = 0xffd5d5d5;
        private int textColorCenter = 0xff2a2a2a;
        private int contentTextSize = 18;
        private boolean outSideCancelable = true;
        private int cancelColor = 0xff057dff;
        private int submitColor = 0xff057dff;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** @param contentTextSize in sp */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private static final int TEXT_COLOR_OUT = 0xffa8a8a8;

    private final Builder builder;
    private final Dialog dialog;
    private final Column column1, column2, column3;
    private List<?> items1 = Collections.emptyList();
    private List<?> items2 = Collections.emptyList();
    private List<?> items3 = Collections.emptyList();

    private OptionsPickerView(Builder b) {
        builder = b;
        dialog = new Dialog(b.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(b.context).inflate(R.layout.pickerview_options, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        ((TextView) view.findViewById(R.id.tvTitle)).setText(b.titleText);
        view.findViewById(R.id.divider).setBackgroundColor(b.dividerColor);
        TextView cancel = (TextView) view.findViewById(R.id.btnCancel);
        cancel.setTextColor(b.cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView submit = (TextView) view.findViewById(R.id.btnSubmit);
        submit.setTextColor(b.submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null && !items1.isEmpty()) {
                    builder.listener.onOptionsSelect(column1.selected, column2.selected, column3.selected, v);
                }
            }
        });

        column1 = new Column((ListView) view.findViewById(R.id.options1));
        column2 = new Column((ListView) view.findViewById(R.id.options2));
        column3 = new Column((ListView) view.findViewById(R.id.options3));
        column1.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                column1.select(position);
                column2.setItems(at(items2, position));
                column3.setItems(at(at(items3, position), 0));
            }
        });
        column2.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                column2.select(position);
                column3.setItems(at(at(items3, column1.selected), position));
            }
        });
        column3.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                column3.select(position);
            }
        });
    }

    /**
     * @param options1Items the first column's entries
     * @param options2Items for each first entry, the second column's entries
     * @param options3Items for each first and second entry, the third column's entries
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        items1 = options1Items == null ? Collections.emptyList() : options1Items;
        items2 = options2Items;
        items3 = options3Items;
        column1.setItems(items1);
        column2.setItems(at(items2, 0));
        column3.setItems(at(at(items3, 0), 0));
    }

    public void show() {
        dialog.show();
    }

    /** The list at index i of lists, or an empty one. */
    private static List<?> at(List<?> lists, int i) {
        if (lists != null && i >= 0 && i < lists.size() && lists.get(i) instanceof List) {
            return (List<?>) lists.get(i);
        }
        return Collections.emptyList();
    }

    private class Column extends BaseAdapter {
        final ListView list;
        List<?> items = Collections.emptyList();
        int selected = 0;

        Column(ListView list) {
            this.list = list;
            list.setDivider(new ColorDrawable(builder.dividerColor));
            list.setDividerHeight(1);
            list.setAdapter(this);
        }

        void setItems(List<?> items) {
            this.items = items;
            selected = 0;
            notifyDataSetChanged();
            list.setSelection(0);
        }

        void select(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setSingleLine(true);
                int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
                tv.setPadding(pad / 2, pad, pad / 2, pad);
            }
            Object item = items.get(position);
            tv.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
            tv.setTextColor(position == selected ? builder.textColorCenter : TEXT_COLOR_OUT);
            return tv;
        }
    }
}
