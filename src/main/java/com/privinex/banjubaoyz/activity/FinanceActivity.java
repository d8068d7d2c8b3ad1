/*
 * Shows a finance screen whose main content is a ring pie chart built from fixed sample values.
 * initViews binds the views and setListeners routes clicks to this activity. initData then draws
 * the chart through PieChartManagger. onClick handles only the back button; clicks on the other
 * registered rows reach just BaseActivity.onClick.
 */
package com.privinex.banjubaoyz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.utils.PieChartManagger;

import java.util.ArrayList;
import java.util.List;

/*
 *   理财
 * */
public class FinanceActivity extends BaseActivity {

    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private TextView mText;
    private TextView mTv_type;
    private TextView mTv_date;
    private TextView mTv_total_assets;
    private PieChart mPiechart;
    private TextView mTv_yeb;
    private TextView mTv_jj;
    private TextView mTv_ye;
    private TextView mTv_lc;
    private TextView mTv_fq;
    private LinearLayout mLl_insurance;
    private LinearLayout mLl_loan;
    private LinearLayout mLl_recharge;
    private LinearLayout mLl_withdraw_deposit;
    private LinearLayout mLl_card;
    private LinearLayout mLl_binding_bank;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mRl_finish  = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mText = (TextView) findViewById(R.id.text);
        mTv_type = (TextView) findViewById(R.id.tv_type);
        mTv_date = (TextView) findViewById(R.id.tv_date);
        mTv_total_assets = (TextView) findViewById(R.id.tv_total_assets);
        mPiechart = (PieChart) findViewById(R.id.piechart);
        mTv_yeb = (TextView) findViewById(R.id.tv_yeb);
        mTv_jj = (TextView) findViewById(R.id.tv_jj);
        mTv_ye = (TextView) findViewById(R.id.tv_ye);
        mTv_lc = (TextView) findViewById(R.id.tv_lc);
        mTv_fq = (TextView) findViewById(R.id.tv_fq);
        mLl_insurance = (LinearLayout) findViewById(R.id.ll_insurance);
        mLl_loan = (LinearLayout) findViewById(R.id.ll_loan);
        mLl_recharge = (LinearLayout) findViewById(R.id.ll_recharge);
        mLl_withdraw_deposit = (LinearLayout) findViewById(R.id.ll_withdraw_deposit);
        mLl_card = (LinearLayout) findViewById(R.id.ll_card);
        mLl_binding_bank = (LinearLayout) findViewById(R.id.ll_binding_bank);
    }

    @Override
    protected void setListeners() {

        mRl_finish.setOnClickListener(this);
        mLl_insurance.setOnClickListener(this);
        mLl_loan.setOnClickListener(this);
        mLl_recharge.setOnClickListener(this);
        mLl_withdraw_deposit.setOnClickListener(this);
        mLl_card.setOnClickListener(this);
        mLl_binding_bank.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Called from initData after the views are bound, since the chart needs mPiechart.
        showRingPieChart();
    }

    //环形图
    private void showRingPieChart() {

        // Five hard-coded values with empty labels. They total 15, so the 4f slice takes 4/15 of
        // the ring, about 27%.
        List<PieEntry> entries=new ArrayList<>();
        entries.add(new PieEntry(2f,""));
        entries.add(new PieEntry(3f,""));
        entries.add(new PieEntry(4f,""));
        entries.add(new PieEntry(5f,""));
        entries.add(new PieEntry(1f,""));

        //设置颜色
        List<Integer> colorlist=new ArrayList<>();
        // Five colours for the five entries, listed in the same order as the values.
        colorlist.add(Color.parseColor("#00c195"));
        colorlist.add(Color.parseColor("#3b3aff"));
        colorlist.add(Color.parseColor("#ff0000"));
        colorlist.add(Color.parseColor("#ff9000"));
        colorlist.add(Color.parseColor("#2d85df"));
        // A new manager is created on each call, wrapping the chart bound in initViews.
        PieChartManagger pieChartManagger = new PieChartManagger(mPiechart);
        pieChartManagger.showRingPieChart(entries, colorlist);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on the insurance, loan, recharge, withdrawal, card and bank rows pass through
        // this switch with no case of their own.
        switch (v.getId()){
            case R.id.rl_finish: //返回
                finish();
            break;
        }
    }

}
