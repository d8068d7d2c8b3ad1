/*
 * Lets the user pick one entry from the shared AppValue.yjfBeens list and returns that choice to
 * the caller. initData selects the entry at the "posin" intent extra, and a tap on a row moves the
 * selection. The finish bar, the borrow button and the back key all go through returnChoice. It
 * returns money, name, WYFYJId and posin with result code 101, sets AppValue.YJfh to 1 and
 * finishes. The selection is kept in static AppValue state (the checked flags and WYFYJId), so
 * other code that reads those fields sees the change.
 */
package com.privinex.banjubaoyz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.WyyjfAdapters;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.BeanYJF;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.view.ListViewForScrollView;

public class PropertyMoreActivity extends BaseActivity {


    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private ListViewForScrollView mList_yjf;
    private CardView mBorrow_but;
    /**
     * name and money hold the selected entry's values. They stay empty strings until an entry is
     * selected.
     */
    private String name = "";
    private String money = "";
    /**
     * Index of the selected entry in AppValue.yjfBeens. It is also the default for the "posin"
     * extra.
     */
    private int posin = 0;
    /**
     * Result code handed to setResult in returnChoice.
     */
    final int RESULT_CODE = 101;


    @Override
    protected void initViews(Bundle savedInstanceState) {


        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mList_yjf = (ListViewForScrollView) findViewById(R.id.list_yjf);
        mBorrow_but = (CardView) findViewById(R.id.borrow_but);


    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mBorrow_but.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // The adapter gets the shared list itself, so changing the checked flags and then calling
        // notifyDataSetChanged redraws the selection.
        WyyjfAdapters wyyjfAdapters = new WyyjfAdapters(this, AppValue.yjfBeens);
        mList_yjf.setAdapter(wyyjfAdapters);

        mList_yjf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                posin = position;

                // Every flag is cleared first so that only one entry stays checked. WYFYJId is
                // blanked on each pass and then set once after the loop.
                for (BeanYJF.DataBean bean : AppValue.yjfBeens) {
                    bean.setChecked(false);
                    AppValue.WYFYJId = "";

                }
                AppValue.WYFYJId = AppValue.yjfBeens.get(position).getGid();
                AppValue.yjfBeens.get(position).setChecked(true);
                wyyjfAdapters.notifyDataSetChanged();
                money = AppValue.yjfBeens.get(position).getMoney();
                name = AppValue.yjfBeens.get(position).getName();

                // The card colour is chosen from the boolean returned by setChecked(true).
                if (AppValue.yjfBeens.get(position).setChecked(true)) {
                    mBorrow_but.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));

                } else {
                    mBorrow_but.setCardBackgroundColor(getResources().getColor(R.color.white));

                }
            }
        });


//这里是选中
        for (BeanYJF.DataBean bean : AppValue.yjfBeens) {
            bean.setChecked(false);
            AppValue.WYFYJId = "";

        }
        // When the extra is absent, posin keeps its current value of 0. The index must be within
        // yjfBeens, otherwise get throws IndexOutOfBoundsException; an empty list throws even for
        // 0.
        posin = intent.getIntExtra("posin", posin);
        // Each later getIntExtra call reads the same extra, so every lookup below uses the index
        // just stored in posin.
        AppValue.WYFYJId = AppValue.yjfBeens.get(intent.getIntExtra("posin", posin)).getGid();
        AppValue.yjfBeens.get(intent.getIntExtra("posin", posin)).setChecked(true);
        wyyjfAdapters.notifyDataSetChanged();
        money = AppValue.yjfBeens.get(intent.getIntExtra("posin", posin)).getMoney();
        name = AppValue.yjfBeens.get(intent.getIntExtra("posin", posin)).getName();

        if (AppValue.yjfBeens.get(intent.getIntExtra("posin", posin)).setChecked(true)) {
            mBorrow_but.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));

        } else {
            mBorrow_but.setCardBackgroundColor(getResources().getColor(R.color.white));

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yjfmore;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                returnChoice();
                break;
            case R.id.borrow_but:
                returnChoice();
                break;
        }


    }

    /**
     * Intercepting the back key means every way out goes through returnChoice, so the result is
     * always set. Returning true consumes the key so the default finish does not run as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnChoice();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Packs the current selection into the result intent and closes the screen. If nothing was
     * ever selected, money and name are sent as empty strings.
     */
    private void returnChoice() {

        Intent intent = new Intent();
        intent.putExtra("second", money);
        intent.putExtra("name", name);
        intent.putExtra("WYFYJId", AppValue.WYFYJId);
        intent.putExtra("posin", posin);
        setResult(RESULT_CODE, intent);
        // This flag is set to 1 on every return from this screen, whichever exit was used.
        AppValue.YJfh = 1;
        finish();
    }


}
