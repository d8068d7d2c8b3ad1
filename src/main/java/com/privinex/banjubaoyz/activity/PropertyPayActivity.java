/*
 * Shows the property-fee payment screen. It loads the unpaid total, the account balance, a list of
 * bills and a prepay option from the server, lets the user pick bills or the prepay item, and
 * opens a payment dialog for the chosen amount. Selection state is spread over the running total
 * `money`, the shown amount text, the comma-joined bill ids in AppValue.WYFId, and AppValue.YJfh,
 * which is 1 while prepay is chosen and -1 while bills are chosen. The bill list is cached in
 * AppValue.wyjfBeans and filtered into tempBeans by three tabs. A payment-success event reloads
 * the total and list; payment broadcasts only show a toast.
 */
package com.privinex.banjubaoyz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.BiilAdapters;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.BeanYJF;
import com.privinex.banjubaoyz.beans.BiilBeaan;
import com.privinex.banjubaoyz.beans.ComplanitBean;
import com.privinex.banjubaoyz.beans.MoneyBean;
import com.privinex.banjubaoyz.dialog.ZFMoneyDialog;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.view.SwipeRefreshAndMoreLoadLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 物业缴费
 **/
public class PropertyPayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private LinearLayout mLinearLayout;
    private TextView mUser_money;
    private CardView mAdd_money;
    private TextView mText_more;
    private RelativeLayout mRelative_yjd;
    private TextView mText_yjname;
    private TextView mText_yuje;
    private CheckBox mCheckbox;
    private LinearLayout mAll_zd;
    private LinearLayout mWj_zd;
    private LinearLayout mWj_yj;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;
    private ListView mZd_list;
    /**
     * Prepay response; stays null until the loadYJData callback sets it, and the text_more click
     * depends on that.
     */
    BeanYJF YJbean;
    /**
     * The full bill list, the same list object stored in AppValue.wyjfBeans by WYView; select-all
     * and deselect-all loops walk it, not the filtered list.
     */
    private List<BiilBeaan.DataBean> list;
    private BiilBeaan bean;
    private BiilAdapters adapter;
    /**
     * Bills shown for the current tab; row clicks index into it by position, so it must match what
     * the adapter displays.
     */
    private List<BiilBeaan.DataBean> tempBeans = new ArrayList<>();
    /**
     * Running pay amount for the selected bills, seeded from the server total in ZHDANview and
     * changed by row clicks.
     */
    private double money = 0;
    /**
     * Index of the prepay option last picked on the more screen, sent there and read back.
     */
    private int posin = 0;
    /**
     * Prepay amount rounded to two decimals in WYJFView.
     */
    private double moneysum;
    private int statetype = 0;
    /**
     * Current tab filter: -1 shows all bills, 0 only state 0, 1 only state 1; onetime reapplies it
     * after each reload.
     */
    private int type = -1;
    private String WYFYJId;
    /**
     * Server total of unpaid bills, kept so switching back from prepay can restore the amount.
     */
    private double Wjmoney;
    /**
     * Tab that is highlighted now, so the next tab click can reset its style first.
     */
    private LinearLayout selectLayout;
    /**
     * Page sent to the list request, paired with 40 rows per request.
     */
    private int page = 1;
    /**
     * Request and result codes that onActivityResult must both match before it reads the more
     * screen's extras.
     */
    final int RESULT_CODE = 101;
    final int REQUEST_CODE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wyjfs;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mLinearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        mUser_money = (TextView) findViewById(R.id.user_money);
        mAdd_money = (CardView) findViewById(R.id.add_money);
        mText_more = (TextView) findViewById(R.id.text_more);
        mRelative_yjd = (RelativeLayout) findViewById(R.id.relative_yjd);
        mText_yjname = (TextView) findViewById(R.id.text_yjname);
        mText_yuje = (TextView) findViewById(R.id.text_yuje);
        mCheckbox = (CheckBox) findViewById(R.id.checkbox);
        mAll_zd = (LinearLayout) findViewById(R.id.all_zd);
        mWj_zd = (LinearLayout) findViewById(R.id.wj_zd);
        mWj_yj = (LinearLayout) findViewById(R.id.wj_yj);
        mSwipe_container = (SwipeRefreshAndMoreLoadLayout) findViewById(R.id.swipe_container);
        mZd_list = (ListView) findViewById(R.id.zd_list);
        // Starts on the all-bills tab, matching type -1.
        selectLayout = mAll_zd;

    }

    @Override
    protected void setListeners() {
        // All these views send their clicks to onClick below.
        mRl_finish.setOnClickListener(this);
        mText_more.setOnClickListener(this);
        mAdd_money.setOnClickListener(this);
        mAll_zd.setOnClickListener(this);
        mWj_zd.setOnClickListener(this);
        mWj_yj.setOnClickListener(this);
        mRelative_yjd.setOnClickListener(this);
    }
    /**
     * Checkbox of the row clicked last.
     */
    private CheckBox checkboxYf;
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Taps on the prepay checkbox do not toggle it; the relative_yjd row click switches it
        // instead.
        mCheckbox.setClickable(false);
        mSwipe_container.setOnRefreshListener(this);
        mSwipe_container.setColorSchemeResources(R.color.colorAccent);
        // Registered before the loads start; unregistered in onDestroy together with the receiver.
        EventBus.getDefault().register(this);
        registBoradcast();
        initView();
        // Only bills with state 0 can be toggled; clicks on other rows change nothing.
        mZd_list.setOnItemClickListener((parent, view, position, id) -> {
            checkboxYf = (CheckBox) view.findViewById(R.id.checkbox);
            // Syncs the row checkbox to the model first, so the branch below follows isCheck
            // rather than the view's last state.
            checkboxYf.setChecked(tempBeans.get(position).isCheck);
            if(tempBeans.get(position).getStateId()==0) {
                if (checkboxYf.isChecked()) {
                    checkboxYf.setChecked(false);
                    tempBeans.get(position).isCheck = false;
                    // Amount of a bill is total plus late fee, added through BigDecimal built from
                    // strings, e.g. 12.3 + 0.45 = 12.75, then turned back into a double.
                    BigDecimal total = new BigDecimal(String.valueOf(tempBeans.get(position).getTotalMoney()));
                    BigDecimal late = new BigDecimal(String.valueOf(tempBeans.get(position).getLataMoney()));
                    money -= (total.add(late)).doubleValue();
                    // Rebuilds the id string without this bill, e.g. "a,b,c" without "b" becomes
                    // "a,c"; a comma goes only between ids.
                    String billIds[] = AppValue.WYFId.split(",");
                    AppValue.WYFId = "";
                    for (int i = 0; i < billIds.length; i++) {
                        if (!billIds[i].equals(tempBeans.get(position).getBillId())) {
                            if (AppValue.WYFId != null && !AppValue.WYFId.equals("")) {
                                AppValue.WYFId += ",";
                            }
                            AppValue.WYFId += billIds[i];
                        }
                    }
                } else {
                    // Picking a bill drops the prepay choice: YJfh goes to -1, the prepay box is
                    // cleared and adapter.flages is set false.
                    AppValue.YJfh = -1;
                    checkboxYf.setChecked(true);
                    mCheckbox.setChecked(false);
                    tempBeans.get(position).isCheck = true;
                    adapter.flages = false;
                    BigDecimal total = new BigDecimal(String.valueOf(tempBeans.get(position).getTotalMoney()));
                    BigDecimal late = new BigDecimal(String.valueOf(tempBeans.get(position).getLataMoney()));
                    money += (total.add(late)).doubleValue();
                    if (AppValue.WYFId != null && !AppValue.WYFId.equals("")) {
                        AppValue.WYFId += ",";
                    }
                    AppValue.WYFId += tempBeans.get(position).getBillId();
                    tempBeans.get(position).isCheck = true;
                }
                // Two fixed decimals, e.g. 12.5 shows as "12.50".
                DecimalFormat df = new DecimalFormat("0.00");
                mUser_money.setText(df.format(money));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int index = 0;
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.text_more:
                try {
                    // With YJbean still null, the call throws a NullPointerException, which is
                    // caught and shown as a toast.
                    if (YJbean.getData() != null) {
                        Intent intent = new Intent(this, PropertyMoreActivity.class);
                        // Passes the current prepay index so the more screen can start from it.
                        intent.putExtra("posin", posin);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(this, getResources().getString(R.string.index_content_wywszyjf));
                }
                break;
            case R.id.add_money:
                // Skips payment when the amount reads zero in any of the three forms "0", "0.0" or
                // "0.00".
                if (!mUser_money.getText().toString().equals("0.0")&&!mUser_money.getText().toString().equals("0")&&!mUser_money.getText().toString().equals("0.00")) {
                    // With prepay chosen it pays with the prepay id and sets WYFYJZF; otherwise it
                    // pays with the joined bill ids and sets WYFZF.
                    if (AppValue.YJfh == 1) {
                        AppValue.WYFYJZF = 1;
                        ZFMoneyDialog.showzhbTell(this, mUser_money.getText().toString(), AppValue.WYFYJId, getResources().getString(R.string.index_content_wyyjf));
                    } else {
                        AppValue.WYFZF = 1;
                        ZFMoneyDialog.showzhbTell(this, mUser_money.getText().toString(), AppValue.WYFId, getResources().getString(R.string.index_content_wyjf));
                    }
                }
                break;
            case R.id.all_zd:
                // Each tab case resets the old tab, colours child 0 of the new one, shows its
                // child 1, sets type and refills tempBeans from the cache.
                clearStyle(selectLayout);
                selectLayout = mAll_zd;
                ((TextView) mAll_zd.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorAccent));
                mAll_zd.getChildAt(1).setVisibility(View.VISIBLE);
                type = -1;
                // Cleared in place; setBeans gets the same list object again.
                tempBeans.clear();
                if (AppValue.wyjfBeans != null) {
                    for (BiilBeaan.DataBean bean : AppValue.wyjfBeans) {
                        tempBeans.add(bean);
                    }
                    adapter.setBeans(tempBeans);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.wj_zd:
                clearStyle(selectLayout);
                selectLayout = mWj_zd;
                ((TextView) mWj_zd.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorAccent));
                mWj_zd.getChildAt(1).setVisibility(View.VISIBLE);
                // Unpaid-tab filter: keeps only bills whose state is 0.
                type = 0;
                tempBeans.clear();
                if (AppValue.wyjfBeans != null) {
                    for (BiilBeaan.DataBean bean : AppValue.wyjfBeans) {
                        if (bean.getStateId() == 0)
                            tempBeans.add(bean);
                    }
                    adapter.setBeans(tempBeans);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.wj_yj:
                clearStyle(selectLayout);
                selectLayout = mWj_yj;
                ((TextView) mWj_yj.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorAccent));
                mWj_yj.getChildAt(1).setVisibility(View.VISIBLE);
                // Keeps only bills whose state is 1.
                type = 1;
                tempBeans.clear();
                if (AppValue.wyjfBeans != null) {
                    for (BiilBeaan.DataBean bean : AppValue.wyjfBeans) {
                        if (bean.getStateId() == 1)
                            tempBeans.add(bean);
                    }
                    adapter.setBeans(tempBeans);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.relative_yjd:
                // The prepay row toggles between the prepay item and all bills. If prepay is
                // checked, it goes back to bills: every bill is checked, ids of state 0 bills are
                // appended, and the amount returns to Wjmoney.
                if (mCheckbox.isChecked()) {
                    AppValue.YJfh = -1;
                    mCheckbox.setChecked(false);
                    // Runs only after prepay cleared the bills, when WYFId was emptied, so the ids
                    // are not added twice.
                    if (adapter.flages) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).isCheck = true;
                            if (list.get(i).getStateId() == 0) {
                                if (AppValue.WYFId != null && !AppValue.WYFId.equals("")) {
                                    AppValue.WYFId += ",";
                                }
                                AppValue.WYFId += list.get(i).getBillId();
                            }
                        }
                        adapter.flages = !adapter.flages;
                        DecimalFormat df = new DecimalFormat("0.00");
                        mUser_money.setText(df.format(Wjmoney));
                        money = Wjmoney;
                    }
                } else {
                    // Choosing prepay clears all bill checks, shows the prepay amount, zeroes
                    // money and empties the bill ids.
                    AppValue.YJfh = 1;
                    mCheckbox.setChecked(true);
                    if (!adapter.flages) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).isCheck = false;
                        }
                        adapter.flages = !adapter.flages;
                        mUser_money.setText(mText_yuje.getText().toString());
                        money = 0;
                        AppValue.WYFId = "";
                    }
                }
                // Redraws rows so their checkboxes follow the changed isCheck values.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void initView() {
        // Starts with no bill ids before the three requests are sent.
        AppValue.WYFId = "";
        loadYJData();
        loadData();
        // With HuanCunWY at -1, the reload paths clear tempBeans before onetime refills it, which
        // keeps rows from being added twice.
        AppValue.HuanCunWY = -1;
        loadList(page, 40);
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in initData.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(updateReceiver);
    }

    /**
     * Runs on the main thread; only the payment-success string is acted on, which unticks prepay
     * and reloads the total and bill list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String event) {
        if (event.equals(getResources().getString(R.string.ToastUtils_zfcg))) {
            mCheckbox.setChecked(false);
            if (AppValue.HuanCunWY == -1)
                tempBeans.clear();
            loadData();
            loadList(page, 40);
        }
    }

    private void loadData() {
        // Copies the token into the authorization value before each request.
        AppValue.authorization = AppValue.token;
        Client.sendPost("https://app.community.example/community/api/bill/findTotalMoney", "", new Handler(msg -> {
            ComplanitBean totalBean = Json.toObject(msg.getData().getString("post"), ComplanitBean.class);
            if (totalBean == null) {
                ToastUtils.showToast(this, getResources().getString(R.string.dialog_content_yc));
                return false;
            }
            // A failed total request shows the message and closes the screen.
            if (!totalBean.isSuccess()) {
                Utils.showOkDialog(this, totalBean.getMessage());
                finish();
                return false;
            }
            ZHDANview(totalBean);
            return false;
        }));
        Client.sendPost("https://app.community.example/community/api/getbalance", "phone=" + AppValue.sipName + "&sipass=" + AppValue.sipPass, new Handler(msg -> {
            MoneyBean moneyBean = Json.toObject(msg.getData().getString("post"), MoneyBean.class);
            // The balance is stored only when the status code equals "000000"; otherwise the old
            // value stays.
            if (moneyBean != null && "000000".equals(moneyBean.getStatuscode()))
                AppValue.yeMoney = moneyBean.getAmount();
            return false;
        }));
    }

    /**
     * Shows the server total and stores it both as the current amount and as Wjmoney for restoring
     * later.
     */
    private void ZHDANview(ComplanitBean totalBean) {
        DecimalFormat df = new DecimalFormat("0.00");
        mUser_money.setText(df.format(totalBean.getData()));
        money = totalBean.getData();
        Wjmoney = totalBean.getData();
    }

    private void loadList(int page, int row) {
        AppValue.authorization = AppValue.token;
        // Asks for the list sorted by state_id ascending.
        Client.sendPost("https://app.community.example/community/api/bill/queryBillInfoList", "page=" + page + "&rows=" + row + "&sort=state_id&order=asc", new Handler(msg -> {
            bean = Json.toObject(msg.getData().getString("post"), BiilBeaan.class);
            if (bean == null) {
                ToastUtils.showToast(this, getResources().getString(R.string.dialog_content_yc));
                return false;
            }
            if (!bean.isSuccess()) {
                ToastUtils.showToast(this, bean.getMessage());
                return false;
            }
            WYView(bean);
            return false;
        }));
    }

    /**
     * The field, the cache and the new adapter all share one list; onetime then fills the filtered
     * view and selects every bill.
     */
    private void WYView(BiilBeaan billBean) {
        list = billBean.getData();
        AppValue.wyjfBeans = billBean.getData();
        adapter = new BiilAdapters(this, AppValue.wyjfBeans);
        mZd_list.setAdapter(adapter);
        onetime();
    }

    //进来全选
    private void onetime() {
        // Reapplies the tab filter, then marks every bill checked and joins the ids of the state 0
        // bills, e.g. state 0 bills "7" and "9" give "7,9". The amount is left to ZHDANview.
        if (type == -1) {
            //全部
            if (AppValue.wyjfBeans.size() != 0) {
                for (BiilBeaan.DataBean b : AppValue.wyjfBeans) {
                    tempBeans.add(b);
                }
            }
        } else {
            if (AppValue.wyjfBeans != null) {
                for (BiilBeaan.DataBean bean : AppValue.wyjfBeans) {
                    if (bean.getStateId() == type)
                        tempBeans.add(bean);
                }
            }
        }
        adapter.setBeans(tempBeans);
        adapter.notifyDataSetChanged();
        AppValue.WYFId = "";
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isCheck = true;
            if (list.get(i).getStateId() == 0) {
                if (AppValue.WYFId != null && !AppValue.WYFId.equals("")) {
                    AppValue.WYFId += ",";
                }
                AppValue.WYFId += list.get(i).getBillId();
            }
        }
    }

    /**
     * 支付回调广播
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        // Each of the three registered actions maps to one handler; any other action falls
        // through.
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("", "--过滤器Action：" + intent.getAction());
            String action = intent.getAction();
            switch (action) {
                case "com.highnes.cjkcckd.action_callback_wechat_pay_ok":
                    //支付成功
                    paySuccessCall();
                    break;
                case "com.highnes.cjkcckd.action_callback_wechat_pay_failed":
                    //支付失败
                    requestByFailOrder();
                    break;
                case "com.highnes.cjkcckd.action_callback_wechat_pay_cancel":
                    ToastUtils.showToast(PropertyPayActivity.this, "支付取消");
                    break;
            }
        }
    };

    /**
     * Registers for the same three actions handled in onReceive; paired with unregisterReceiver in
     * onDestroy.
     */
    private void registBoradcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.highnes.cjkcckd.action_callback_wechat_pay_ok");
        intentFilter.addAction("com.highnes.cjkcckd.action_callback_wechat_pay_failed");
        intentFilter.addAction("com.highnes.cjkcckd.action_callback_wechat_pay_cancel");
        registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * 支付成功回调
     */
    private void paySuccessCall() {
        ToastUtils.showToast(this, "支付成功");
    }

    private void requestByFailOrder() {
        ToastUtils.showToast(this, "支付失败");
    }

    //清除样式
    private void clearStyle(LinearLayout linearLayout) {
        ((TextView) linearLayout.getChildAt(0)).setTextColor(this.getResources().getColor(R.color.app_def_text_color));
        // INVISIBLE rather than GONE, so the tab keeps its size when its indicator is hidden.
        linearLayout.getChildAt(1).setVisibility(View.INVISIBLE);
    }

    //接收activity返回的值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A prepay option picked on the more screen becomes the pay amount and prepay amount,
        // ticks the prepay box and clears all bill selections.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            String chosenMoney = intent.getStringExtra("second");
            String chosenName = intent.getStringExtra("name");
            WYFYJId = intent.getStringExtra("WYFYJId");
            posin = intent.getIntExtra("posin", 0);
            mUser_money.setText(chosenMoney);
            mText_yuje.setText(chosenMoney);
            mText_yjname.setText(chosenName);
            mCheckbox.setChecked(true);
            if (!adapter.flages) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isCheck = false;
                }
                adapter.flages = !adapter.flages;
                money = 0;
                AppValue.WYFId = "";
            }
            adapter.notifyDataSetChanged();
        }
        // The base class is called after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    //物业预缴费
    private void loadYJData() {
        AppValue.authorization = AppValue.token;
        Client.sendPost("https://app.community.example/community/api/bill/queryBillGatherList", "", new Handler(msg -> {
            YJbean = Json.toObject(msg.getData().getString("post"), BeanYJF.class);
            if (YJbean == null) {
                ToastUtils.showToast(this, getResources().getString(R.string.dialog_content_yc));
                mRelative_yjd.setVisibility(View.GONE);
                return false;
            }
            if (!YJbean.isSuccess()) {
                ToastUtils.showToast(this, YJbean.getMessage());
                return false;
            }
            try {
                WYJFView(YJbean);
            } catch (Exception e) {
                mRelative_yjd.setVisibility(View.GONE);
            }
            return false;
        }));
    }

    private void WYJFView(BeanYJF YJbean) {
        mRelative_yjd.setVisibility(View.VISIBLE);
        // Uses the first gather item; its amount is rounded half up to two places, e.g. 12.345
        // gives 12.35, and the double is shown as is, so 12.5 shows as "12.5".
        BigDecimal b = new BigDecimal(YJbean.getData().get(0).getMoney());
        moneysum = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        mText_yuje.setText(moneysum + "");
        mText_yjname.setText(YJbean.getData().get(0).getName());
        AppValue.yjfBeens = YJbean.getData();
        // This id is what the add_money click pays with when prepay is chosen.
        AppValue.WYFYJId = YJbean.getData().get(0).getGid();
    }

    @Override
    public void onRefresh() {
        // After a 1500 ms delay it clears the filtered list and reloads the total and bills; the
        // spinner stops right after the reload calls return.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppValue.HuanCunWY == -1)
                    tempBeans.clear();
                loadData();
                loadList(page, 40);
                mSwipe_container.setRefreshing(false);
            }
        }, 1500);
    }
}
