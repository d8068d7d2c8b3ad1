/*
 * Hosts the app's five-tab home screen as an ActivityGroup, with each tab running its own child
 * activity and tab content sliding left or right based on tab indexes. When the CHECKLOGIN setting
 * is empty, creation schedules a one-time Linphone login on a Timer. Creation also posts a version
 * check whose reply may open an update dialog. The static instance field exposes the running
 * activity to other code, for example showImg, which paints a full-screen picture over the tabs.
 * onDestroy clears the login flags, sets presence offline and stops LinphoneService, so the next
 * launch logs in again.
 */
package com.privinex.banjubaoyz.activity;

import android.app.ActivityGroup;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cqxb.until.ACache;
import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.privinex.banjubaoyz.R;
import com.privinex.banjubaoyz.beans.VersionBean;
import com.privinex.banjubaoyz.dialog.VersionActivity;
import com.privinex.banjubaoyz.net.Client;
import com.privinex.banjubaoyz.net.Json;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.utils.Config;
import com.privinex.banjubaoyz.utils.Utils;
import com.privinex.banjubaoyz.view.ztl.UtilsZT;

import java.util.Timer;
import java.util.TimerTask;

import org.linphone.InCallActivity;
import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.LinphoneService;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.OnlineStatus;

public class MainActivity extends ActivityGroup implements AdapterView.OnItemClickListener {
	private TabHost tabHost;
	private View previousView;
	private View currentView;
	private int currentTab;
	private static final int ANIMATION_TIME = 350;
	public ImageView img;
	private int flag = 1;
	public LinearLayout imgGroup;
	private ImageView imag_xhj;
    private static final int CALL_ACTIVITY = 19;

    /**
     * Assigned in onCreate; showImg reads it to reach the window service.
     */
    public static MainActivity instance;
    public static MainActivity instance() {
        return instance;
        
	}
	private ACache mCache = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SettingInfo.init(getApplicationContext());
		instance = this;
		setContentView(R.layout.activity_main);
		img = (ImageView) this.findViewById(R.id.main_show_img);
		imgGroup = (LinearLayout) this.findViewById(R.id.main_img_group);
		tabHost = (TabHost) findViewById(R.id.myTabHost);
		UtilsZT.setStatusBar(this, false,false);
		// Tabs are built here only when no door-page value is pending (-1); for a value of 1,
		// onResume builds them instead and then resets the value to -1.
		if (AppValue.doorPages == -1) {
			addTab();
		}
		
		// Lets other screens send the user to the home screen through this app-wide action; see
		// broadcastReceiver.
		registerReceiver(broadcastReceiver, new IntentFilter("jason.broadcast.action"));

		mPref = PreferenceManager.getDefaultSharedPreferences(this);
		// An empty CHECKLOGIN means no login is recorded yet, so a login attempt is scheduled;
		// onDestroy clears the setting again.
		if ("".equals(SettingInfo.getParams(PreferenceBean.CHECKLOGIN, ""))) {
			// The thread only schedules; the login itself runs 500 ms later on the Timer's own
			// background thread, not on the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					timer.schedule(new timetask(), 500);
				}
			}).start();
		}
		//获取缓存对象
		mCache = ACache.get(this);
		checkVersion();
	}
	
	/**
	 * One-shot login job: schedule(task, delay) has no period, so run executes once per
	 * scheduling.
	 */
	class timetask extends TimerTask {

		@Override
		public void run() {
			//登录
			logIn(SettingInfo.getLinphoneAccount(),
					SettingInfo.getLinphonePassword(), SettingInfo.getParams(
							PreferenceBean.USERLINPHONEIP, "")
							+ ":"
							+ SettingInfo.getParams(
									PreferenceBean.USERLINPHONEPORT, ""), false);
			// startLin is called whether or not logIn saved an account.
			LinphoneManager.getInstance().startLin();
			// A non-empty USERLINPHONEREGISTOK marks a finished registration, so the Timer is
			// cancelled here.
			if (!("".equals(SettingInfo.getParams(
					PreferenceBean.USERLINPHONEREGISTOK, "")))) {
				if (timer != null) {
					timer.cancel();
				}
			}
		}

	}

	/**
	 * Shared by timetask, success and onDestroy; after cancel, scheduling another task on this
	 * Timer throws IllegalStateException.
	 */
	private Timer timer = new Timer();
	private SharedPreferences mPref;

	/**
	 * Builds five tabs in fixed order, index 0 to 4 with tags dialer2 to dialer6, and the door tab
	 * at index 2 uses the second indicator layout. initTabHostTvColor addresses indicators by
	 * index, so it relies on this order.
	 */
	private void addTab() {
		// Setup with the LocalActivityManager is needed before adding tabs whose content is an
		// Intent, because this group hosts those activities.
		tabHost.setup(this.getLocalActivityManager());
		tabHost.getTabWidget().setDividerDrawable(
				R.drawable.layout_divider_vertical);

		Intent indexIntent = new Intent();
		indexIntent.setClass(this, IndexActivity.class);
		TabHost.TabSpec indexSpec = tabHost.newTabSpec("dialer2");
		// setting Title and Icon for the Tab
		indexSpec.setIndicator(getTabView("伴生活", R.drawable.indexicon));
		indexSpec.setContent(indexIntent);

		Intent propertyIntent = new Intent();
		propertyIntent.setClass(this, PropertyActivity.class);
		TabHost.TabSpec propertySpec = tabHost.newTabSpec("dialer3");
		propertySpec.setIndicator(getTabView("伴物业", R.drawable.propertyicon));
		propertySpec.setContent(propertyIntent);

		Intent doorIntent = new Intent();
		doorIntent.setClass(this, OpenDoorActivity.class);
		TabHost.TabSpec doorSpec = tabHost.newTabSpec("dialer4");
		doorSpec.setIndicator(getTabView1("钥匙包", R.drawable.openicon));
		doorSpec.setContent(doorIntent);
		
		Intent lifeIntent = new Intent();
		lifeIntent.setClass(this, LifeActivity.class);
		TabHost.TabSpec lifeSpec = tabHost.newTabSpec("dialer5");
		lifeSpec.setIndicator(getTabView("伴发现", R.drawable.lifeicon));
		lifeSpec.setContent(lifeIntent);
		
		Intent myIntent = new Intent();
		myIntent.setClass(this, MyActivity.class);
		TabHost.TabSpec mySpec = tabHost.newTabSpec("dialer6");
		mySpec.setIndicator(getTabView("伴我们", R.drawable.myicon));
		mySpec.setContent(myIntent);

		// Adding all TabSpec to TabHost
		
		tabHost.addTab(indexSpec);
		tabHost.addTab(propertySpec);
		tabHost.addTab(doorSpec);
		tabHost.addTab(lifeSpec);
		tabHost.addTab(mySpec);
		
		// Only -1 and 1 select a tab; any other value leaves the TabHost on its default tab.
		if(AppValue.doorPages == -1){
			tabHost.setCurrentTab(0);
		}else if(AppValue.doorPages == 1){
			tabHost.setCurrentTab(1);
		}
		// Index 2, the door tab, is highlighted in every state, here and in each branch of the
		// listener, and at most one other title is highlighted with it.
		initTabHostTvColor(0,AppValue.doorPages == 1 ? "#4a4c4c" : "#00c195");
		initTabHostTvColor(1,AppValue.doorPages == 1 ? "#00c195" : "#4a4c4c");
		initTabHostTvColor(2,"#00c195");
		initTabHostTvColor(3,"#4a4c4c");
		initTabHostTvColor(4,"#4a4c4c");
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			{
				// Instance initializer: captures the view shown when the listener is attached, so
				// the first tab change has an outgoing view to animate.
				previousView = MainActivity.this.tabHost.getCurrentView();
			}

			@Override
			public void onTabChanged(String tabId) {
				currentView = tabHost.getCurrentView();
				// Direction comes from comparing the new index with the last one. Going from tab 1
				// to tab 3 gives 3 > 1, so the old view slides out to the left and the new one
				// enters from the right; going back from 3 to 1 reverses both.
				if (tabHost.getCurrentTab() > currentTab) {
					previousView.setAnimation(outToLeftAnimation());
					currentView.setAnimation(inFromRightAnimation());
				} else {
					previousView.setAnimation(outToRightAnimation());
					currentView.setAnimation(inFromLeftAnimation());
				}
				// Updating previousView and currentTab after animating keeps the next comparison
				// relative to the tab just shown.
				previousView = currentView;
				currentTab = tabHost.getCurrentTab();
				if("dialer2".equals(tabId)){
					initTabHostTvColor(0,"#00c195");
					initTabHostTvColor(1,"#4a4c4c");
					initTabHostTvColor(2,"#00c195");
					initTabHostTvColor(3,"#4a4c4c");
					initTabHostTvColor(4,"#4a4c4c");
					UtilsZT.setStatusTextColor(false, MainActivity.this);
				}
				if("dialer3".equals(tabId)){
					initTabHostTvColor(0,"#4a4c4c");
					initTabHostTvColor(1,"#00c195");
					initTabHostTvColor(2,"#00c195");
					initTabHostTvColor(3,"#4a4c4c");
					initTabHostTvColor(4,"#4a4c4c");
					UtilsZT.setStatusTextColor(false, MainActivity.this);
				}
				if("dialer4".equals(tabId)){
					initTabHostTvColor(0,"#4a4c4c");
					initTabHostTvColor(1,"#4a4c4c");
					initTabHostTvColor(2,"#00c195");
					initTabHostTvColor(3,"#4a4c4c");
					initTabHostTvColor(4,"#4a4c4c");
					// Only the door tab passes true to setStatusTextColor; every other tab passes
					// false.
					UtilsZT.setStatusTextColor(true, MainActivity.this);
				}
				if("dialer5".equals(tabId)){
					initTabHostTvColor(0,"#4a4c4c");
					initTabHostTvColor(1,"#4a4c4c");
					initTabHostTvColor(2,"#00c195");
					initTabHostTvColor(3,"#00c195");
					initTabHostTvColor(4,"#4a4c4c");
					UtilsZT.setStatusTextColor(false, MainActivity.this);
				}
				if("dialer6".equals(tabId)){
					initTabHostTvColor(0,"#4a4c4c");
					initTabHostTvColor(1,"#4a4c4c");
					initTabHostTvColor(2,"#00c195");
					initTabHostTvColor(3,"#4a4c4c");
					initTabHostTvColor(4,"#00c195");
					UtilsZT.setStatusTextColor(false, MainActivity.this);
				}
			}
		});
	}

	/**
	 * Inflates tab_styles and returns its layoutTabStyle child as the indicator. The logged height
	 * is read before layout, so it is normally 0.
	 */
	public View getTabView(String title, int drawable) {
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout layoutTabStyle = (LinearLayout) inflater.inflate(
				R.layout.tab_styles, null).findViewById(R.id.layoutTabStyle);
		ImageView image = (ImageView) layoutTabStyle.findViewById(R.id.image);
		image.setImageResource(drawable);
		TextView txtView = (TextView) layoutTabStyle.findViewById(R.id.title);
		txtView.setText(title);
		Log.i("agent", "tab style height:" + layoutTabStyle.getHeight());
		return layoutTabStyle;
	}

	/**
	 * Same as getTabView but built from tab_styles1; addTab uses it only for the door tab.
	 */
	public View getTabView1(String title, int drawable) {
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout layoutTabStyle = (LinearLayout) inflater.inflate(
				R.layout.tab_styles1, null).findViewById(R.id.layoutTabStyle);
		ImageView image = (ImageView) layoutTabStyle.findViewById(R.id.image);
		image.setImageResource(drawable);
		TextView txtView = (TextView) layoutTabStyle.findViewById(R.id.title);
		txtView.setText(title);
		Log.i("agent", "tab style height:" + layoutTabStyle.getHeight());
		return layoutTabStyle;
	}
	/**
	 * Icon-only variant built from tab_style; no title text is set.
	 */
	public View getTabView(int drawable) {
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout layoutTabStyle = (RelativeLayout) inflater.inflate(
				R.layout.tab_style, null).findViewById(R.id.layoutTabStyle);
		ImageView image = (ImageView) layoutTabStyle.findViewById(R.id.image);
		image.setImageResource(drawable);
		Log.i("agent", "tab style height:" + layoutTabStyle.getHeight());
		return layoutTabStyle;
	}
	/**
	 * Acts only when the extra backMune equals the literal backMune. It then starts the launcher
	 * home screen in a new task, which puts the app in the background without finishing this
	 * activity.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String fromActivity = intent.getStringExtra("backMune");
			if ("backMune".equals(fromActivity)) {
				Intent homeIntent = new Intent(Intent.ACTION_MAIN);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				startActivity(homeIntent);
			}
		}
	};

	/**
	 * All four animations move along X only, in fractions of the parent width: 1.0 to 0 enters
	 * from the right, 0 to 1.0 leaves to the right, and the left variants use -1.0.
	 */
	private Animation inFromRightAnimation() {
		Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				+1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight = setProperties(inFromRight);
		return inFromRight;
	}

	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight = setProperties(outtoRight);
		return outtoRight;
	}

	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				-1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft = setProperties(inFromLeft);
		return inFromLeft;
	}

	private Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft = setProperties(outtoLeft);
		return outtoLeft;
	}

	/**
	 * Applies the shared 350 ms duration and ease-in-out curve to the given object and returns
	 * that same object.
	 */
	private Animation setProperties(Animation animation) {
		animation.setDuration(ANIMATION_TIME);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		return animation;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A pending door-page value is consumed once. A value of 1 rebuilds the tabs with tab
		// index 1 selected, and any value other than -1 is then reset to -1 so later resumes do
		// nothing.
		if (AppValue.doorPages != -1) {
			if(AppValue.doorPages == 1){
				this.addTab();
			}
			AppValue.doorPages = -1;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Finds the title TextView inside the indicator at the given index, which must be 0 to 4.
	 * parseColor takes #RRGGBB strings such as #00c195.
	 */
	private void initTabHostTvColor(int index, String color) {
		TextView tv = (TextView) tabHost.getTabWidget().getChildAt(index)
				.findViewById(R.id.title);
		tv.setTextColor(Color.parseColor(color));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
		// Clearing these two settings makes the next onCreate schedule a fresh login.
		SettingInfo.setParams(PreferenceBean.USERLINPHONEREGISTOK, "");
		SettingInfo.setParams(PreferenceBean.CHECKLOGIN, "");
		timer.cancel();

		// Presence is set offline only when the manager exists; the service is stopped in either
		// case.
		if (LinphoneManager.isInstanciated()) {
			LinphoneManager.getLcIfManagerNotDestroyedOrNull()
					.setPresenceInfo(0, "", OnlineStatus.Offline);
		}
		stopService(new Intent(Intent.ACTION_MAIN).setClass(this,
				LinphoneService.class));
		finish();
	}

	/**
	 * Hides the overlay and clears the shared Config.imgShow flag.
	 */
	public void hiddenImg() {
		img.setVisibility(View.GONE);
		imgGroup.setVisibility(View.GONE);
		Config.imgShow = false;
	}


	/**
	 * Decodes the file and stretches it to the exact screen size, scaling each axis separately, so
	 * aspect ratio is not kept. A 540 x 960 image on a 1080 x 1920 screen gets scale 2.0 on both
	 * axes, while a 1000 x 1000 image gets 1.08 and 1.92. Tapping the image hides it and its group
	 * again.
	 */
	public void showImg(String imgPath) {
		WindowManager wmManager = (WindowManager) MainActivity.instance
				.getSystemService(Context.WINDOW_SERVICE);
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath);

		int imgWidth = bitmap.getWidth();
		int imgHeight = bitmap.getHeight();

		int screenWidth = wmManager.getDefaultDisplay().getWidth();
		int screenHeight = wmManager.getDefaultDisplay().getHeight();

		Matrix matrix = new Matrix();
		// Each side is cast to float before dividing, because integer division would turn 1080 /
		// 1000 into 1.
		matrix.postScale((float)screenWidth / imgWidth, (float)screenHeight / imgHeight);
		bitmap = Bitmap
				.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
						matrix, true);

		img.setImageBitmap(bitmap);
		imgGroup.setVisibility(View.VISIBLE);
		img.setVisibility(View.VISIBLE);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				img.setVisibility(View.GONE);
				imgGroup.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BluetoothDevice device = (BluetoothDevice) parent.getItemAtPosition(position);
	}
	//登录
	private void logIn(String username, String password, String domain,
			boolean sendEcCalibrationResult) {
		// Login path: hide the keyboard if a view has focus, then save the account once. Only when
		// Linphone has a default proxy config does it continue to launchEchoCancellerCalibration,
		// which ends in success().
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		saveCreatedAccount(username, password, domain);
		if (LinphoneManager.getLc().getDefaultProxyConfig() != null) {
			launchEchoCancellerCalibration(sendEcCalibrationResult);
		}

	}

	private void launchEchoCancellerCalibration(boolean sendEcCalibrationResult) {
		boolean needsEchoCalibration = LinphoneManager.getLc()
				.needsEchoCalibration();
		// The method reaches success() whether or not calibration is needed or the first-launch
		// flag is set; these only decide which return path is taken.
		if (needsEchoCalibration) {
			if (!mPref.getBoolean(
					getString(R.string.first_launch_suceeded_once_key), false)) {
				success();
				return;
			}
		}
		success();
	}

	/**
	 * Records a successful first launch, returns RESULT_OK to any caller, stops the login Timer
	 * and tells LinphoneService to open InCallActivity for incoming calls.
	 */
	public void success() {
		mPref.edit().putBoolean(
				getString(R.string.first_launch_suceeded_once_key), true).apply();
		setResult(RESULT_OK);
		if (timer != null) {
			timer.cancel();
		}
		LinphoneService.instance().setActivityToLaunchOnIncomingReceived(InCallActivity.class);
	}

	private boolean accountCreated = false;
	private LinphonePreferences mPrefs;
	/**
	 * accountCreated limits this to one saved account per activity instance. The flag is set only
	 * after saveNewAccount succeeds, so a LinphoneCoreException leaves it false and a later call
	 * tries again.
	 */
	public void saveCreatedAccount(String username, String password,
				String domain) {
		if (accountCreated)
			return;
			// timetask passes domain as ip:port, so this matches only when default_domain has that
			// same form.
			boolean isMainAccountLinphoneDotOrg = domain
					.equals(getString(R.string.default_domain));
			boolean useLinphoneDotOrgCustomPorts = getResources().getBoolean(
					R.bool.use_linphone_server_ports);

			LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(
					LinphoneManager.getLc()).setUsername(username)
					.setDomain(domain).setPassword(password);

			// With the default domain and custom ports enabled, the proxy is the domain on a fixed
			// port. It uses TCP when the market resource disables security features and TLS
			// otherwise, and STUN, ICE and push are then switched on in the global preferences.
			if (isMainAccountLinphoneDotOrg && useLinphoneDotOrgCustomPorts) {
				if (getResources().getBoolean(
						R.bool.disable_all_security_features_for_markets)) {
					Log.e(getClass().toString(), domain+":5228");
					builder.setProxy(domain + ":5228")
							.setTransport(LinphoneAddress.TransportType.LinphoneTransportTcp);
				} else {
					Log.e(getClass().toString(), domain+":5228");
					builder.setProxy(domain + ":5223")
							.setTransport(LinphoneAddress.TransportType.LinphoneTransportTls);
				}
				builder.setExpires("604800").setOutboundProxyEnabled(true)
						.setAvpfEnabled(true)
						.setAvpfRRInterval(3)
						.setQualityReportingCollector("sip:voip-metrics@sip.linphone.org")
						.setQualityReportingEnabled(true)
						.setQualityReportingInterval(180)
						.setRealm("sip.linphone.org");

			mPrefs = LinphonePreferences.instance();
			mPrefs.setStunServer(getString(R.string.default_stun));
			mPrefs.setIceEnabled(true);
			mPrefs.setPushNotificationEnabled(true);
		} else {
			// For any other domain, an optional forced proxy from resources sets the proxy. An
			// empty string leaves the builder with only username, domain and password.
			String forcedProxy = getResources().getString(R.string.setup_forced_proxy);
			if (!TextUtils.isEmpty(forcedProxy)) {
				
				builder.setProxy(forcedProxy)
					.setOutboundProxyEnabled(true)
					.setAvpfRRInterval(5);
			}
		}

		try {
			builder.saveNewAccount();
			accountCreated = true;
		} catch (LinphoneCoreException exception) {
			exception.printStackTrace();
		}
	}
	/****************************************************************************************************************************************************************************************/
	/************************************ 版本更新           *****************************************************************************************************************************************/
	/****************************************************************************************************************************************************************************************/
	private void checkVersion() {
		String appUrl = "https://app.community.example/community/api/version";
		String param = "type=banjubaoyz";
		// The Handler is created in onCreate on the main thread, so the reply is handled there;
		// the response body is read from the bundle key post.
		Client.sendPost(appUrl, param, new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				VersionBean versionBean = Json.toObject(msg.getData().getString("post"), VersionBean.class);
				// An unparsable reply, an unsuccessful reply, missing data and an empty remark all
				// end quietly with no dialog.
				if(versionBean == null){
					return false;
				}
				if(!versionBean.isSuccess()){
					return false;
				}
				if(versionBean.getData() != null && !versionBean.getData().getRemark().equals("")){
					compareVersion(versionBean.getData(),versionBean.getData().getRemark());
				}
				return false;
			}
		}));
	}
	/**
	 * 版本判断
	 */
	private void compareVersion(VersionBean.DataBean versionBean,String soninf) {
		// Versions are compared as integers after dropping V and dots and passing the result
		// through Utils.clearString. For example, V1.2.3 and V1.3.0 reduce to 123 and 130 before
		// that call, and 130 > 123 opens the dialog.
		AppValue.localVersion = Integer.parseInt(Utils.clearString(AppValue.appVersion.replace("V", "").replace(".", "")));
		AppValue.serverVersion = Integer.parseInt(Utils.clearString(versionBean.getVersion().replace("V", "").replace(".", "")));
		if (AppValue.serverVersion > AppValue.localVersion) {
			// The download path goes to AppValue.versionUrl, and the new dialog replaces whatever
			// VersionActivity.Version held.
			AppValue.versionUrl = versionBean.getPath();
			VersionActivity.Version = new VersionActivity(this);
			VersionActivity.Version.loadDialog(versionBean);
		}
	}
}
