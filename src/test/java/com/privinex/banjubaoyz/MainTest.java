/*
 * Tests the tabbed MainActivity after login: tab switching and title colours, the SIP account
 * registered through linphone, the version dialog from MainActivity and SetActivity, logout, and
 * the Me tab entries. openMain logs in, starts LinphoneService and builds MainActivity from the
 * intent the login started. openMy then selects tab 4 and takes the hosted MyActivity from the
 * LocalActivityManager under dialer6; tabsAndSipSignIn shows the id is "dialer" plus the tab index
 * plus 2.
 */
package com.privinex.banjubaoyz;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.privinex.banjubaoyz.activity.BalanceIntegralActivity;
import com.privinex.banjubaoyz.activity.IndexActivity;
import com.privinex.banjubaoyz.activity.LifeActivity;
import com.privinex.banjubaoyz.activity.LoginActivity;
import com.privinex.banjubaoyz.activity.MainActivity;
import com.privinex.banjubaoyz.activity.MyActivity;
import com.privinex.banjubaoyz.activity.MyAddressActivity;
import com.privinex.banjubaoyz.activity.MyCardActivity;
import com.privinex.banjubaoyz.activity.MyCollectionActivity;
import com.privinex.banjubaoyz.activity.MyOrderActivity;
import com.privinex.banjubaoyz.activity.MyReleaseActivity;
import com.privinex.banjubaoyz.activity.OpenDoorActivity;
import com.privinex.banjubaoyz.activity.PropertyActivity;
import com.privinex.banjubaoyz.activity.SetActivity;
import com.privinex.banjubaoyz.utils.AppValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.linphone.LinphoneService;
import org.linphone.core.LinphoneProxyConfig;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.privinex.banjubaoyz.AccountTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Before
    public void setUp() throws Exception {
        // Runs before each test; doorPages, a shared static, is set to -1 so every test starts
        // from the same value.
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppValue.doorPages = -1;
    }

    /** The five tabs switch with their title colours; the timer saves the SIP account and registers it. */
    @Test
    public void tabsAndSipSignIn() throws Exception {
        String phone = AccountTest.freshPhone();
        AccountTest.register(phone, "abc1234");
        MainActivity main = openMain(phone, "abc1234");
        TabHost host = main.findViewById(R.id.myTabHost);
        Class<?>[] screens = {IndexActivity.class, PropertyActivity.class, OpenDoorActivity.class, LifeActivity.class, MyActivity.class};
        // Tabs are visited 1, 2, 3, 4 and then 0, so the home tab is also checked after being
        // left. Tab n's activity is registered as dialer(n+2), for example dialer6 for tab 4.
        for (int tab : new int[]{1, 2, 3, 4, 0}) {
            host.getTabWidget().getChildTabViewAt(tab).performClick();
            assertEquals(tab, host.getCurrentTab());
            assertTrue(screens[tab].isInstance(main.getLocalActivityManager().getActivity("dialer" + (tab + 2))));
            for (int i = 0; i < 5; i++) {
                TextView title = host.getTabWidget().getChildAt(i).findViewById(R.id.title);
                // The selected tab's title uses the accent colour, and index 2 keeps that colour
                // on every tab; the rest are grey.
                int colour = Color.parseColor(i == tab || i == 2 ? "#00c195" : "#4a4c4c");
                assertEquals(tab + "/" + i, colour, title.getCurrentTextColor());
            }
        }
        // Sign-in is driven by a timer, so the test polls until the saved OK flag is non-empty,
        // then expects the default proxy config's username to be the phone.
        TestServer.await(() -> !SettingInfo.getParams(PreferenceBean.USERLINPHONEREGISTOK, "").isEmpty());
        LinphoneProxyConfig config = LinphoneManager.getLc().getDefaultProxyConfig();
        assertEquals(phone, config.getUsername());
    }

    /** MainActivity shows the server's newer version; SetActivity's upgrade shows it too, or, from a server that publishes the app's own version, says it is the newest. */
    @Test
    public void versionCheck() throws Exception {
        // The published version is read straight from the server so the dialogs can be matched by
        // their text.
        String version = AccountTest.reply("version", "type=banjubaoyz", null).getAsJsonObject("data").get("version").getAsString();
        MyActivity my = openMy();
        // MainActivity must show one dialog offering the version by itself, and the upgrade click
        // in SetActivity must add a second.
        TestServer.await(() -> versionDialogs(version) == 1);
        my.findViewById(R.id.ll_set).performClick();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, assertStarted(SetActivity.class, my)).setup().get();
        set.findViewById(R.id.ll_upgrade).performClick();
        TestServer.await(() -> versionDialogs(version) == 2);

        String server = System.getProperty("community.server");
        // A second server that publishes AppValue.appVersion answers this check; the original
        // property is restored in finally so later tests reach the main server.
        System.setProperty("community.server", TestServer.launch(AppValue.appVersion));
        try {
            set.findViewById(R.id.ll_upgrade).performClick();
            TestServer.await(() -> {
                // The up-to-date message uses a custom toast view, so its tv_content text is read
                // instead of getTextOfLatestToast.
                Toast toast = ShadowToast.getLatestToast();
                TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_content);
                return text != null && "当前已是最新版本".equals(text.getText().toString());
            });
        } finally {
            System.setProperty("community.server", server);
        }
        // The count is still 2, so the up-to-date reply opened no further version dialog.
        assertEquals(2, versionDialogs(version));
    }

    /** Logout clears the saved login, ends the session on the server and opens LoginActivity, which stays. */
    @Test
    public void logout() throws Exception {
        MyActivity my = openMy();
        // The token is kept and shown to work on owner/cells before logout, so the same call can
        // later show the server rejecting it.
        String token = AppValue.token;
        assertTrue(AccountTest.reply("owner/cells", "", token).get("success").getAsBoolean());
        my.findViewById(R.id.ll_set).performClick();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, assertStarted(SetActivity.class, my)).setup().get();
        set.findViewById(R.id.tv_quit).performClick();
        Intent login = assertStarted(LoginActivity.class, set);
        // Every saved login and SIP preference must be back to empty.
        for (String key : new String[]{PreferenceBean.LOGINFLAG, PreferenceBean.USERPWD, PreferenceBean.USERLINPHONEACCOUNT,
                PreferenceBean.USERLINPHONEPWD, PreferenceBean.USERLINPHONEIP, PreferenceBean.USERLINPHONEPORT}) {
            assertEquals(key, "", SettingInfo.getParams(key, ""));
        }
        assertNull(LinphoneManager.getLc().getDefaultProxyConfig());
        TestServer.await(() -> {
            try {
                // Checked exceptions from reply are rethrown as AssertionError; polling ends once
                // owner/cells reports success false for the old token.
                return !AccountTest.reply("owner/cells", "", token).get("success").getAsBoolean();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // LoginActivity, built from the logout's intent, must start no other screen and must not
        // finish.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }

    /** Each Me-tab entry opens its screen. */
    @Test
    public void meTabEntries() throws Exception {
        MyActivity my = openMy();
        // entries and screens are parallel arrays, and entries[i] must start screens[i].
        int[] entries = {R.id.ll_address, R.id.ll_balance, R.id.ll_card, R.id.ll_order, R.id.ll_collection, R.id.ll_release, R.id.ll_set};
        Class<?>[] screens = {MyAddressActivity.class, BalanceIntegralActivity.class, MyCardActivity.class, MyOrderActivity.class,
                MyCollectionActivity.class, MyReleaseActivity.class, SetActivity.class};
        for (int i = 0; i < entries.length; i++) {
            my.findViewById(entries[i]).performClick();
            assertStarted(screens[i], my);
        }
    }

    private static MainActivity openMain(String phone, String pass) throws Exception {
        // The activity that login returns must have started MainActivity; that intent is reused to
        // build it once LinphoneService is set up.
        Intent intent = assertStarted(MainActivity.class, TestServer.login(phone, pass));
        Robolectric.setupService(LinphoneService.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static MyActivity openMy() throws Exception {
        MainActivity main = openMain(AccountTest.OWNER, AccountTest.PASS);
        ((TabHost) main.findViewById(R.id.myTabHost)).getTabWidget().getChildTabViewAt(4).performClick();
        return (MyActivity) main.getLocalActivityManager().getActivity("dialer6");
    }

    /** How many shown dialogs offer this version. */
    private static int versionDialogs(String version) {
        // Counts only dialogs still showing whose tv_version contains the version; dismissed
        // dialogs stay in getShownDialogs but are skipped.
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.isShowing() ? d.findViewById(R.id.tv_version) : null;
            if (text != null && text.getText().toString().contains(version)) n++;
        }
        return n;
    }
}
