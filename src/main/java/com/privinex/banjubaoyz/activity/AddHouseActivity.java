/*
 * Walks the user through binding a house. A region is picked from a three-level picker built from
 * a bundled JSON file. A township, community, building and unit are then each picked from lists
 * fetched by HTTP POST, a room number is typed and an occupant type is chosen. Each choice shows
 * its name in a TextView and keeps its code or ID in a field that the next request sends, so the
 * steps must run top-down; the onClick guards enforce this by comparing display text with
 * placeholder strings. Commit first looks the room up to get roomId, then posts the application.
 */
package com.privinex.banjubaoyz.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.adapter.BuildDYAdapter;
import com.privinex.banjubaoyz.adapter.BuildLDAdapter;
import com.privinex.banjubaoyz.adapter.BuildxqAdapter;
import com.privinex.banjubaoyz.adapter.JYDialogAdapters;
import com.privinex.banjubaoyz.adapter.XZDAdapter;
import com.privinex.banjubaoyz.base.BaseActivity;
import com.privinex.banjubaoyz.beans.CJOK;
import com.privinex.banjubaoyz.beans.DYBean;
import com.privinex.banjubaoyz.beans.FJHBean;
import com.privinex.banjubaoyz.beans.LDBean;
import com.privinex.banjubaoyz.beans.LocationBeans;
import com.privinex.banjubaoyz.beans.XQBean;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.utils.CacheDataUtils;
import com.privinex.banjubaoyz.utils.ToastUtils;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.view.SearchView;
import com.privinex.banjubaoyz.view.area.BeanXz;
import com.privinex.banjubaoyz.view.area.CsxzBean;
import com.privinex.banjubaoyz.view.area.JsonFileReader;
import com.privinex.banjubaoyz.view.area.pickerview.OptionsPickerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AddHouseActivity extends BaseActivity {

 private RelativeLayout mRl_finish;
 private TextView mTv_title;
 private TextView mText_cxhq;
 private RelativeLayout mRelativ_area;
 private TextView mCommunity_area;
 private TextView mText_area;
 private View mRelate_view;
 private RelativeLayout mRelate_xz;
 private TextView mCommunity_xz;
 private TextView mText_xz;
 private RelativeLayout mCommunityLine;
 private TextView mCommunitycontact;
 private TextView mText_xqname;
 private RelativeLayout mSelectblockLine;
 private TextView mBlcokcontact;
 private TextView mText_ldname;
 private RelativeLayout mSelectunitLine;
 private TextView mUnitcontact;
 private TextView mText_dyname;
 private TextView mTv_room;
 private EditText mRoom;
 private RelativeLayout mSelectunitzhlx;
 private TextView mUnitconzflx;
 private TextView mText_typename;
 private CardView mCommit;

 /**
  * Names shown by the picker. options1Codes..options3Codes hold the codes at the same indices, so a picker
  * position reads a name from one tree and a code from the other; both trees must keep the same
  * shape.
  */
 private ArrayList<CsxzBean> options1Items = new ArrayList<>();
 private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
 private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

 /**
  * initJsonData assigns options1Codes the very same list object as options1Items, so province
  * codes come from the CsxzBean entries the picker displays.
  */
 private ArrayList<CsxzBean> options1Codes = new ArrayList<>();
 private ArrayList<ArrayList<String>> options2Codes = new ArrayList<>();
 private ArrayList<ArrayList<ArrayList<String>>> options3Codes = new ArrayList<>();

 /**
  * Assigned only in blocoList, so it is usable only after some dialog has been created there.
  */
 private LayoutInflater inflater;
 private Dialog dialog1, dialog2, dialog3, dialog4, dialog5;
 /**
  * Holds the ListView of whichever dialog was built last. Network callbacks and item listeners use
  * this field when they run, not the list that existed when the request was sent.
  */
 private ListView lv_blocolist;
 private List<XQBean.DataBeanX.DataBean> XQlist;//小区
 private List<LDBean.DataBean> LDlist;//楼栋
 private List<DYBean.DataBean> DYlist;//单元
 private List<BeanXz.DataBean> listxz;//详细地址
 /**
  * IDs of the chosen community, building and unit, set by list item clicks and appended as-is to
  * later requests; before a choice they are null.
  */
 private String XQID;
 private String LDID;
 private String DYID;
 /**
  * Filled from the room lookup response in FJHload and sent by ADDload.
  */
 private String roomId;//房间号
 /**
  * Defaults to 0, which equals the first entry of types, so commit tests the displayed type text
  * rather than this field to know whether a type was picked.
  */
 private int typeID;
 List<Map<String, Object>> zflist;
 /**
  * Province, city, district and township codes. An empty string means none is chosen, and loadview
  * then sends the parameter empty.
  */
 private String SFCode = "";
 private String CSCode = "";
 private String QXCode = "";
 private String XZCode = "";
 /**
  * Lets onResume skip its first call, since initData has already read the location by then.
  */
 private boolean isFrist = true;

 /**
  * 地图定位需要
  */
 private LocationManager locationManager;//获取系统地理位置管理器
 private String locationProvider;
 /**
  * Latitude and longitude as boxed Doubles. They stay null until read from the device or the
  * cache; string concatenation in loadview turns null into the text null.
  */
 private Double weidu;
 private Double jingdu;
 private LocationBeans locatonBeans = null;

 long mill;
 /**
  * Debounces community search. For example, typing at t=0 ms and t=500 ms cancels the first post,
  * so loadview runs once, at about 2500 ms.
  */
 private TextWatcher textWatcher = new TextWatcher() {
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
   //记录当前时间
   mill = System.currentTimeMillis();
   if (delayRun != null) {
    //每次editText有变化的时候，则移除上次发出的延迟线程
    handler.removeCallbacks(delayRun);
   }
   //延迟2000ms，如果不再输入字符，则执行该线程的run方法
   handler.postDelayed(delayRun, 2000);
  }
 };
 SearchView mKeyWords;
 private Handler handler = new Handler();
 /**
  * Reads the search box when it runs, so the query uses the text as it stood after the last
  * change.
  */
 private Runnable delayRun = new Runnable() {
  //在这里调用服务器的接口，获取数据
  @Override
  public void run() {
   String mName = mKeyWords.getText().toString();
   loadview(mName);
  }
 };

 /**
  * Parallel arrays: index i pairs a display title with the ownerType code sent for it.
  */
 String dialogtitle[] = {"业主", "亲属", "租客", "其他"};
 int types[] = {0, 1, 2, 3};

 @Override
 protected int getLayoutId() {
  return R.layout.add_house;
 }

 @Override
 protected void initViews(Bundle savedInstanceState) {
  mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
  mTv_title = (TextView) findViewById(R.id.tv_title);
  mText_cxhq = (TextView) findViewById(R.id.text_cxhq);
  mRelativ_area = (RelativeLayout) findViewById(R.id.relativ_area);
  mCommunity_area = (TextView) findViewById(R.id.community_area);
  mText_area = (TextView) findViewById(R.id.text_area);
  mRelate_view = findViewById(R.id.relate_view);
  mRelate_xz = (RelativeLayout) findViewById(R.id.relate_xz);
  mCommunity_xz = (TextView) findViewById(R.id.community_xz);
  mText_xz = (TextView) findViewById(R.id.text_xz);
  mCommunityLine = (RelativeLayout) findViewById(R.id.communityLine);
  mCommunitycontact = (TextView) findViewById(R.id.communitycontact);
  mText_xqname = (TextView) findViewById(R.id.text_xqname);
  mSelectblockLine = (RelativeLayout) findViewById(R.id.selectblockLine);
  mBlcokcontact = (TextView) findViewById(R.id.blcokcontact);
  mText_ldname = (TextView) findViewById(R.id.text_ldname);
  mSelectunitLine = (RelativeLayout) findViewById(R.id.selectunitLine);
  mUnitcontact = (TextView) findViewById(R.id.unitcontact);
  mText_dyname = (TextView) findViewById(R.id.text_dyname);
  mTv_room = (TextView) findViewById(R.id.tv_room);
  mRoom = (EditText) findViewById(R.id.room);
  mSelectunitzhlx = (RelativeLayout) findViewById(R.id.selectunitzhlx);
  mUnitconzflx = (TextView) findViewById(R.id.unitconzflx);
  mText_typename = (TextView) findViewById(R.id.text_typename);
  mCommit = (CardView) findViewById(R.id.commit);
 }

 @Override
 protected void setListeners() {
  mRl_finish.setOnClickListener(this);
  mText_cxhq.setOnClickListener(this);
  mRelativ_area.setOnClickListener(this);
  mRelate_xz.setOnClickListener(this);
  mCommunityLine.setOnClickListener(this);
  mSelectblockLine.setOnClickListener(this);
  mSelectunitLine.setOnClickListener(this);
  mSelectunitzhlx.setOnClickListener(this);
  mCommit.setOnClickListener(this);
 }

 @Override
 protected void initData(Bundle savedInstanceState) {
  // Lets the window resize or pan when the keyboard opens, so the room EditText can stay visible.
  getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
  // Builds the region trees before any picker can be opened.
  initJsonData();//加载中国行政区
  readLocation();
 }

 @Override
 public void onClick(View v) {
  super.onClick(v);
  switch (v.getId()) {
   case R.id.rl_finish:
    finish();
    break;
   // Re-reads the location and clears all region codes, so the next community search carries
   // coordinates but no region filter. The township text is not reset here.
   case R.id.text_cxhq:
    initGPS();
    readLocation();
    SFCode = "";
    CSCode = "";
    QXCode = "";
    XZCode = "";
    break;
   // The picker is not modal, so the lines below run at once. They reset the area and township
   // texts to their placeholders; a later selection overwrites the area text. If the picker is
   // cancelled, the area text stays on its placeholder while SFCode, CSCode and QXCode keep their
   // earlier values.
   case R.id.relativ_area://省市区
    showPickerView();
    mRelate_xz.setVisibility(View.VISIBLE);
    mRelate_view.setVisibility(View.VISIBLE);
    mText_area.setText(getResources().getString(R.string.index_content_xzarea));
    mText_xz.setText(R.string.index_content_xzTownship);
    XZCode = "";
    // After a region pick, the community query sends 0.0 coordinates instead of the device
    // position.
    jingdu = 0.0;
    weidu = 0.0;
    break;
   case R.id.relate_xz://点击详细地点
    // The township list is fetched by district code, so it needs a region picked first.
    if (mText_area.getText().toString().equals(getResources().getString(R.string.index_content_xzarea))) {
     ToastUtils.showToast(this, getResources().getString(R.string.index_content_qxzwzCommunity));
     return;
    }
    dialogXZload();
    break;
   case R.id.communityLine://小区
    // The township text returns to its placeholder only when the region picker is opened, so an
    // earlier township choice still passes this guard.
    if (mText_xz.getText().toString().equals(getResources().getString(R.string.index_content_xzTownship))) {
     ToastUtils.showToast(this, getResources().getString(R.string.index_content_qxzTownship));
     return;
    }
    dialogXQBuild();
    break;
   case R.id.selectblockLine://楼栋
    // Building lists are fetched by XQID, which only a community pick sets.
    if (mText_xqname.getText().toString().equals(getResources().getString(R.string.index_content_xzCommunity))) {
     ToastUtils.showToast(this, getResources().getString(R.string.index_content_qxzwzCommunity));
     return;
    }

    dialogLDBuild();
    break;
   case R.id.selectunitLine://单元
    // Unit lists need LDID from a building pick.
    if (mText_ldname.getText().toString().equals(getResources().getString(R.string.index_content_xzBuilding))) {
     ToastUtils.showToast(this, getResources().getString(R.string.index_content_qxzBuilding));
     return;
    }
    dialogDYBuild();
    break;
   case R.id.selectunitzhlx://类型
    dialogType();
    break;
   case R.id.commit://提交
    // Checks run in display order and stop at the first missing field with its own toast. The
    // township is not among them.
    if (mText_area.getText().toString().equals(getResources().getString(R.string.index_content_xzarea))) {//判断省市区
     ToastUtils.showToast(this, getResources().getString(R.string.index_content_qxzarea));
     return;
    }
    if (mText_xqname.getText().toString().equals(getResources().getString(R.string.index_content_xzCommunity))) {//判断小区
     ToastUtils.showToast(this, getResources().getString(R.string.index_content_qxzCommunity));
     return;
    }
    if (mText_ldname.getText().toString().equals(getResources().getString(R.string.index_content_xzBuilding))) {//判断楼栋
     ToastUtils.showToast(this, getResources().getString(R.string.index_content_qxzBuilding));
     return;
    }
    if (mText_dyname.getText().toString().equals(getResources().getString(R.string.index_content_xzunit))) {//判断单元
     ToastUtils.showToast(this, getResources().getString(R.string.index_content_qxzunit));
     return;
    }
    if (mRoom.getText().toString().equals("")) {//判断房间号
     ToastUtils.showToast(this, getResources().getString(R.string.index_content_no_nullroom));
     return;
    }
    if (mText_typename.getText().toString().equals(getResources().getString(R.string.index_content_qxzHouseholds))) {//判断类型
     ToastUtils.showToast(this, getResources().getString(R.string.index_content_qxzHouseholds));
     return;
    }
    if (!mRoom.getText().toString().equals("")) {
     FJHload();
    } else {
     ToastUtils.showToast(this, getResources().getString(R.string.index_content_no_nullroom));
    }
    break;
  }
 }

 private void readLocation() {
  // Requests permission first. If permission is still missing, the check below returns without
  // reading anything.
  initGPS();
  // 1:获取地理位置管理器
  locationManager = (LocationManager)
   this.getSystemService(Context.LOCATION_SERVICE);
  //Android定位的两种方式GPS定位和网络定位(Network)
  // 2:获取所有可用的位置提供器
  List<String> providers = locationManager.getProviders(true);
  // GPS wins when both providers are enabled. If neither is enabled, locationProvider keeps its
  // previous value; on the first call that is null, and the isEmpty test skips the read.
  if (providers.contains(LocationManager.GPS_PROVIDER)) {
   //如果是GPS
   locationProvider = LocationManager.GPS_PROVIDER;
  } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
   // 如果是网络
   locationProvider = LocationManager.NETWORK_PROVIDER;
  }
  // 3:
  if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
   return;
  }
  if (!Utils.isEmpty(locationProvider)) {
   // Only the last cached fix is used. No updates are requested, so the result can be absent or
   // stale.
   Location location = locationManager.getLastKnownLocation(locationProvider);
   if (location != null) {
    if (locatonBeans == null) {
     locatonBeans = new LocationBeans();
    }
    locatonBeans.setLatitude(location.getLatitude());
    locatonBeans.setLongitude(location.getLongitude());
    weidu = location.getLatitude();
    jingdu = location.getLongitude();
    //输出到日志
    showLocation(locatonBeans);
   } else {
    // 没有获取到定位信息，则提示手动选择并读取缓存的位置
    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
     ToastUtils.showToast(this, "定位失败请手动选择地区");
     Log.e("========", "您当前的位置是:/n" + "无法获取地理信息");
    }
    getLocation();
   }
  }
 }

 private void getLocation() {
  // Reads a LocationBeans JSON saved under "put_location". Its address goes into the area text and
  // its coordinates into weidu and jingdu; no region codes are set.
  String value = (String) CacheDataUtils.getFromApp(this, "put_location", "");
  if (!Utils.isEmpty(value)) {
   Log.e("location", value);
   Gson gson = new Gson();
   LocationBeans bean = gson.fromJson(value, LocationBeans.class);
   if (bean != null) {
    mText_area.setText(bean.getAddress());
    weidu = bean.getLatitude();
    jingdu = bean.getLongitude();
   }
  }
 }

 @Override
 protected void onDestroy() {
  super.onDestroy();
  // Drops a pending search, so loadview cannot run against this activity after it is destroyed.
  handler.removeCallbacks(delayRun);
  if (locationManager != null) {
   locationManager = null;
   locationProvider = "";
  }
 }

 /**
  * Shows the dialog at once and fills it asynchronously with the full list. The search box then
  * narrows the list through the debounced textWatcher.
  */
 public void dialogXQBuild() {
  //设置Dialog高度
  dialog1 = blocoList();
  View view = inflater.inflate(R.layout.ownesoustdialog, null);
  lv_blocolist = (ListView) view.findViewById(R.id.lv_blocolist);
  mKeyWords = (SearchView) view.findViewById(R.id.search);
  RelativeLayout mRlfinish = (RelativeLayout) view.findViewById(R.id.relarl);//取消
  dialog1.getWindow().setContentView(view);
  loadview("");
  mRlfinish.setOnClickListener(new View.OnClickListener() {//取消
   @Override
   public void onClick(View view) {
    dialog1.dismiss();
   }
  });

  //监听Item
  lv_blocolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    mText_xqname.setText(XQlist.get(i).getCellName());
    XQID = XQlist.get(i).getCellId();
    dialog1.dismiss();
   }
  });
  mKeyWords.addTextChangedListener(textWatcher);
 }

 /**
  * Posts the name filter, encoded, plus the region codes and coordinates, asking for up to 10000
  * rows. The response replaces XQlist and the adapter of lv_blocolist.
  */
 public void loadview(String str) {
  Utils.showLoad(this);
  Client.sendPost("http://app.community-host.example/community/api/cell", "rows=10000" + "&cellName=" + formEncode(str) + "&provinceId=" + SFCode + "&cityId=" + CSCode + "&areaId=" + QXCode + "&streetId=" + XZCode + "&latitude=" + weidu + "&longitude=" + jingdu, new Handler(msg -> {
   Utils.exitLoad();
   String json = msg.getData().getString("post");
   XQBean xqBean = Json.toObject(json, XQBean.class);
   if (xqBean == null) {
    Utils.showNetErrorDialog(this);
    return false;
   }
   // An empty result only shows a toast; the empty list is still installed below.
   if (xqBean.getData().getData().size() <= 0) {
    ToastUtils.showToast(this, getResources().getString(R.string.index_content_xqnull));
   }
   XQlist = xqBean.getData().getData();
   BuildxqAdapter xqAdapter = new BuildxqAdapter(this, XQlist);
   lv_blocolist.setAdapter(xqAdapter);
   // A new community list resets the building, unit and room texts, but LDID and DYID keep their
   // old values until new picks replace them.
   mText_ldname.setText(R.string.index_content_xzBuilding);
   mText_dyname.setText(R.string.index_content_xzunit);
   mRoom.setText("");
   return false;
  }));
 }

 public void dialogLDBuild() {
  // Uses inflater from an earlier blocoList call. The onClick guard requires a community picked in
  // the community dialog, which built its dialog with blocoList.
  View view = inflater.inflate(R.layout.ownerselectdialog, null);
  lv_blocolist = (ListView) view.findViewById(R.id.lv_blocolist);
  RelativeLayout mRlfinish = (RelativeLayout) view.findViewById(R.id.relarl);//取消
  Client.sendPost("http://app.community-host.example/community/api/owner/buildings", "rows=10000" + "&cellId=" + XQID, new Handler(msg -> {
      String json = msg.getData().getString("post");
      LDBean ldBean = Json.toObject(json, LDBean.class);
      if (ldBean == null) {
       Utils.showNetErrorDialog(this);
       return false;
      }
      if (ldBean.getData().size() <= 0) {
       ToastUtils.showToast(this, getResources().getString(R.string.index_content_ldnull));
       return false;
      }
      // The dialog is created only after a non-null, non-empty response, so on a network error or
      // an empty list no dialog appears.
      dialog2 = blocoList();
      dialog2.getWindow().setContentView(view);
      LDlist = ldBean.getData();
      BuildLDAdapter ldAdapter = new BuildLDAdapter(this, LDlist);
      lv_blocolist.setAdapter(ldAdapter);
      mText_dyname.setText(R.string.index_content_xzunit);
      mRoom.setText("");
      return false;
     }
    )
  );
  // Clicking cancel is only possible once the view sits inside dialog2, and dialog2 is assigned in
  // the callback before that.
  mRlfinish.setOnClickListener(new View.OnClickListener() {//取消
   @Override
   public void onClick(View view) {
    dialog2.dismiss();
   }
  });

  //监听Item
  lv_blocolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // An empty name gives "N栋" and otherwise "N栋(name)", e.g. number 3 with name A gives "3栋(A)".
    // Any exception, such as a null name reaching equals, falls back to the number alone.
    try {
     if (LDlist.get(i).getBuildingName().equals("") || LDlist.get(i).getBuildingName() == null) {
      mText_ldname.setText(LDlist.get(i).getBuildingNum() + "栋");
     } else {
      mText_ldname.setText(LDlist.get(i).getBuildingNum() + "栋" + "(" + LDlist.get(i).getBuildingName() + ")");
     }
    } catch (Exception e) {
     mText_ldname.setText(LDlist.get(i).getBuildingNum() + "栋");
    }
    LDID = LDlist.get(i).getBuildingId();
    dialog2.dismiss();
   }
  });
 }

 public void dialogDYBuild() {
  // Like dialogLDBuild: inflates with the existing inflater, and builds the dialog only when the
  // unit list is non-empty.
  View view = inflater.inflate(R.layout.ownerselectdialog, null);
  lv_blocolist = (ListView) view.findViewById(R.id.lv_blocolist);
  RelativeLayout mRlfinish = (RelativeLayout) view.findViewById(R.id.relarl);//取消
  Client.sendPost("http://app.community-host.example/community/api/owner/units", "rows=10000" + "&cellId=" + XQID + "&buildingId=" + LDID, new Handler(msg -> {
      String json = msg.getData().getString("post");
      DYBean dyBean = Json.toObject(json, DYBean.class);
      if (dyBean == null) {
       Utils.showNetErrorDialog(this);
       return false;
      }
      if (dyBean.getData().size() <= 0) {
       ToastUtils.showToast(this, getResources().getString(R.string.index_content_dynull));
       return false;
      }
      dialog3 = blocoList();
      dialog3.getWindow().setContentView(view);
      DYlist = dyBean.getData();
      BuildDYAdapter dyAdapter = new BuildDYAdapter(this, DYlist);
      lv_blocolist.setAdapter(dyAdapter);
      // Changing the unit list clears the typed room, since a room number is looked up within one
      // unit.
      mRoom.setText("");
      return false;
     }
    )
  );
  mRlfinish.setOnClickListener(new View.OnClickListener() {//取消
   @Override
   public void onClick(View view) {
    dialog3.dismiss();
   }
  });

  //监听Item
  lv_blocolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    mText_dyname.setText(DYlist.get(i).getUnitName());
    DYID = DYlist.get(i).getUnitId();
    dialog3.dismiss();
   }
  });
 }

 public void dialogXZload() {
  //设置Dialog高度
  dialog5 = blocoList();
  View view = inflater.inflate(R.layout.ownerselectdialog, null);
  lv_blocolist = (ListView) view.findViewById(R.id.lv_blocolist);
  RelativeLayout mRlfinish = (RelativeLayout) view.findViewById(R.id.relarl);//取消
  dialog5.getWindow().setContentView(view);
  Dqxzload();
  mRlfinish.setOnClickListener(new View.OnClickListener() {//取消
   @Override
   public void onClick(View view) {
    dialog5.dismiss();
   }
  });

  //监听Item
  lv_blocolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    mText_xz.setText(listxz.get(i).getName());
    // XZCode is then sent as streetId by the community search.
    XZCode = listxz.get(i).getCode();
    dialog5.dismiss();
   }
  });
 }

 private void dialogType() {
  dialog4 = blocoList();
  View view = inflater.inflate(R.layout.ownerselectdialog, null);
  lv_blocolist = (ListView) view.findViewById(R.id.lv_blocolist);
  RelativeLayout mRlfinish = (RelativeLayout) view.findViewById(R.id.relarl);//取消
  dialog4.getWindow().setContentView(view);
  mRlfinish.setOnClickListener(new View.OnClickListener() {//取消
   @Override
   public void onClick(View view) {
    dialog4.dismiss();
   }
  });
  //适配器   （单行布局）
  zflist = getData();
  JYDialogAdapters adapters = new JYDialogAdapters(this, zflist);
  lv_blocolist.setAdapter(adapters);
  //监听Item
  lv_blocolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    mText_typename.setText(zflist.get(i).get("title").toString());
    // The stored value is an Integer autoboxed from types, so this cast and unboxing cannot fail
    // for these maps.
    typeID = (Integer) zflist.get(i).get("type");
    dialog4.dismiss();
   }
  });
 }

 /**
  * Produces one map per title, e.g. index 2 gives title "租客" with type 2.
  */
 public List<Map<String, Object>> getData() {
  List<Map<String, Object>> mlist = new ArrayList<>();
  for (int i = 0; i < dialogtitle.length; i++) {
   Map<String, Object> mapk = new HashMap<>();
   mapk.put("title", dialogtitle[i]);
   mapk.put("type", types[i]);
   mlist.add(mapk);
  }
  return mlist;
 }

 /**
  * Sizes a borderless, dimmed dialog to the activity's visible display frame, which excludes
  * system bars. It also sets inflater, which the dialog methods rely on.
  */
 private Dialog blocoList() {
  Rect r = new Rect();
  View view = this.getWindow().getDecorView();
  view.getWindowVisibleDisplayFrame(r);
  inflater = LayoutInflater.from(this);
  Dialog dialog = new Dialog(this);
  dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
  // The dialog is shown before its window attributes are read and replaced with the width and
  // height of r.
  dialog.show();
  dialog.getWindow().setDimAmount(0.3f);
  getResources().getDisplayMetrics();
  WindowManager.LayoutParams p = dialog.getWindow().getAttributes();//获取对话框当前的参数值
  p.width = r.width();  //宽度设置为可见区域的宽度
  p.height = r.height(); //高度设置为可见区域的高度
  dialog.getWindow().setAttributes(p);//设置生效
  this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
  return dialog;
 }

 public void FJHload() {
  // First commit step: looks up the typed room, encoded, within the chosen unit. No loading
  // indicator is shown here; ADDload shows its own.
  Client.sendPost("http://app.community-host.example/community/api/owner/room", "rows=10000" + "&cellId=" + XQID + "&buildingId=" + LDID + "&unitId=" + DYID + "&roomNum=" + formEncode(mRoom.getText().toString()), new Handler(msg -> {
      String json = msg.getData().getString("post");
      FJHBean fjhBean = Json.toObject(json, FJHBean.class);
      if (fjhBean == null) {
       Utils.showNetErrorDialog(this);
       return false;
      }
      // The server's message is shown and the room field is cleared, so the user must retype
      // before committing again.
      if (!fjhBean.isSuccess()) {
       ToastUtils.showToast(this, fjhBean.getMessage());
       mRoom.setText("");
       return false;
      }
      roomId = fjhBean.getData().getRoomId();
      ADDload();
      return false;
     }
    )
  );
 }

 /**
  * Second step of the commit, run only from FJHload after roomId is set. On success it sets
  * AppValue.fish to 1 and closes the activity.
  */
 public void ADDload() {
  Utils.showLoad(this);
  // Sends both the looked-up roomId and the typed room number, plus typeID as ownerType.
  Client.sendPost("http://app.community-host.example/community/api/owner/apply", "rows=10000" + "&cellId=" + XQID + "&buildingId=" + LDID + "&unitId=" + DYID + "&roomId=" + formEncode(roomId) + "&roomNum=" + formEncode(mRoom.getText().toString()) + "&ownerType=" + typeID, new Handler(msg -> {
      Utils.exitLoad();
      String json = msg.getData().getString("post");
      CJOK cjok = Json.toObject(json, CJOK.class);
      if (cjok == null) {
       Utils.showNetErrorDialog(this);
       return false;
      }
      if (!cjok.isSuccess()) {
       ToastUtils.showToast(this, cjok.getMessage());
       return false;
      }
      ToastUtils.showToast(this, getResources().getString(R.string.index_content_tjcg));
      AppValue.fish = 1;
      finish();
      return false;
     }
    )
  );
 }

 /**
  * Form-encodes a value for a POST body, e.g. "3 01" becomes "3+01". A null value becomes the
  * literal text null, matching what plain concatenation yields.
  */
 private static String formEncode(String value) {
  if (value == null) {
   return "null";
  }
  try {
   return URLEncoder.encode(value, "UTF-8");
  } catch (UnsupportedEncodingException e) {
   // UTF-8 support is required of every Java platform, so this branch is not expected to run.
   throw new IllegalStateException(e);
  }
 }

 //加载详细地址
 public void Dqxzload() {
  // Asks for the children of the chosen district code; the result becomes listxz and replaces the
  // adapter of lv_blocolist.
  Client.sendPost("http://app.community-host.example/community/api/city/queryList", "parentId=" + QXCode, new Handler(msg -> {
      String json = msg.getData().getString("post");
      BeanXz beanxz = Json.toObject(json, BeanXz.class);
      if (beanxz == null) {
       Utils.showNetErrorDialog(this);
       return false;
      }
      if (!beanxz.isSuccess()) {
       ToastUtils.showToast(this, beanxz.getMessage());
       return false;
      }
      listxz = beanxz.getData();
      XZDAdapter adapter = new XZDAdapter(this, listxz);
      lv_blocolist.setAdapter(adapter);
      return false;
     }
    )
  );
 }

 //这里直接转换代替省市区换文字
 private void showPickerView() {// 弹出选择器
  OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
   @Override
   public void onOptionsSelect(int options1, int option2, int options3, View v) {
    //返回的分别是三个级别的选中位置
    String tx = options1Items.get(options1).getPickerViewText()
     + options2Items.get(options1).get(option2)
     + options3Items.get(options1).get(option2).get(options3);
    mText_area.setText(tx);
    // Codes are read at the same indices from the code trees, so those trees must match the name
    // trees' shape. A city with no districts yields QXCode "".
    SFCode = options1Codes.get(options1).getCode();
    CSCode = options2Codes.get(options1).get(option2);
    QXCode = options3Codes.get(options1).get(option2).get(options3);
   }
  })
   .setTitleText("")
   .setDividerColor(getResources().getColor(R.color.colorAccent))
   .setTextColorCenter(getResources().getColor(R.color.colorAccent))
   .setContentTextSize(20)
   .setOutSideCancelable(false)
   .setCancelColor(getResources().getColor(R.color.colorAccent))
   .setSubmitColor(getResources().getColor(R.color.colorAccent))
   .build();
  pvOptions.setPicker(options1Items, options2Items, options3Items);
  pvOptions.show();
 }

 private void initJsonData() {//解析数据
  /**
   * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
   * 关键逻辑在于循环体
   *
   * */
  String JsonData = JsonFileReader.getJson(this, "city1.json");//获取assets目录下的json文件数据
  ArrayList<CsxzBean> jsonBean = parseData(JsonData);//用Gson 转成实体
  /**
   * 添加省份数据
   *
   * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
   * PickerView会通过getPickerViewText方法获取字符串显示出来。
   */
  options1Items = jsonBean;
  options1Codes = jsonBean;

  // First pass: city and district names per province, mirroring the province list index for index.
  for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
   ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
   ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

   for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
    String CityName = jsonBean.get(i).getCityList().get(c).getName();
    CityList.add(CityName);//添加城市

    ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

    //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
    if (jsonBean.get(i).getCityList().get(c).getCityList() == null
      || jsonBean.get(i).getCityList().get(c).getCityList().size() == 0) {
     // Every city gets at least one third-level entry, so the picker always has an item at each
     // city index.
     City_AreaList.add("");
    } else {
     for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getCityList().size(); d++) {//该城市对应地区所有数据
      String AreaName = jsonBean.get(i).getCityList().get(c).getCityList().get(d).getName();
      City_AreaList.add(AreaName);//添加该城市所有地区数据
     }
    }
    Province_AreaList.add(City_AreaList);//添加该省所有地区数据
   }
   /**
    * 添加城市数据
    */
   options2Items.add(CityList);
   /**
    * 添加地区数据
    */
   options3Items.add(Province_AreaList);
  }

  // Second pass walks the same loops to build codes, giving options2Codes and options3Codes the
  // same shape as the name trees.
  for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
   ArrayList<String> CityCodeList = new ArrayList<>();//该省的城市编码列表（第二级）
   ArrayList<ArrayList<String>> Province_AreaCodeList = new ArrayList<>();//该省的所有地区编码列表（第三极）

   for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
    String CityCode = jsonBean.get(i).getCityList().get(c).getCode();
    CityCodeList.add(CityCode);//添加城市编码

    ArrayList<String> City_AreaCodeList = new ArrayList<>();//该城市的所有地区编码列表

    //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
    if (jsonBean.get(i).getCityList().get(c).getCityList() == null
      || jsonBean.get(i).getCityList().get(c).getCityList().size() == 0) {
     City_AreaCodeList.add("");
    } else {
     for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getCityList().size(); d++) {//该城市对应地区所有数据
      String AreaCode = jsonBean.get(i).getCityList().get(c).getCityList().get(d).getCode();
      City_AreaCodeList.add(AreaCode);//添加该城市所有地区编码
     }
    }
    Province_AreaCodeList.add(City_AreaCodeList);//添加该省所有地区编码
   }
   /**
    * 添加城市编码
    */
   options2Codes.add(CityCodeList);
   /**
    * 添加地区编码
    */
   options3Codes.add(Province_AreaCodeList);
  }
 }

 /**
  * Parses the array element by element with Gson. Any exception stops parsing and returns the
  * entries read so far, possibly none.
  */
 public ArrayList<CsxzBean> parseData(String result) {//Gson 解析
  ArrayList<CsxzBean> detail = new ArrayList<>();
  JSONArray data = null;
  try {
   data = new JSONArray(result);
   Gson gson = new Gson();
   for (int i = 0; i < data.length(); i++) {
    CsxzBean entity = gson.fromJson(data.optJSONObject(i).toString(), CsxzBean.class);
    detail.add(entity);
   }
  } catch (Exception e) {
   e.printStackTrace();
  }
  return detail;
 }

 /**
  * Delegates the runtime location permission check to Utils; readLocation still checks the grant
  * itself before reading.
  */
 private void initGPS() {
  /******************************
   * 6.0版本需单独写权限申请
   *******************************/
  Utils.checkLocationPermission(this);
 }

 /**
  * Only logs the coordinates; the UI is not changed.
  */
 private void showLocation(LocationBeans bean) {
  String addressStr = "维度：" + bean.getLatitude() + "\n" + "经度：" + bean.getLongitude();
  Log.e("======", addressStr + "");
 }

 /***************************************
  * 拼接百度地图逆地理编码请求参数
  * @param latitude
  * @param longitude
  */
 private void loadBaidu(double latitude, double longitude) {
  String url = "v2/?ak=" + AppValue.BDKey + "&callback=renderReverse&location=" + latitude + "," + longitude + "+&output=json&pois=0";
 }

 @Override
 public void onResume() {
  super.onResume();
  // Every resume after the first re-checks permission and re-reads the location, which can
  // overwrite weidu and jingdu set by a region pick.
  if (!isFrist) {
   initGPS();
   readLocation();
  }
  isFrist = false;
 }
}
