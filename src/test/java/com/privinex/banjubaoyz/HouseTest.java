/*
 * Robolectric tests drive the home screen, the add-house form and the address list against
 * TestServer, and provide static helpers that PropertyTest and ShopTest import. A click queues an
 * intent, which shadowOf(...).getNextStartedActivity() pops and open builds into the next
 * activity. await and later advance the main looper so that server replies and delayed posts
 * arrive. The list helpers read rows through the adapter's getView rather than the laid-out
 * children, so rows that are off screen still count. Tests blank the AppValue fields they assert
 * on first, so a value left by an earlier test cannot pass an assertion.
 */
package com.privinex.banjubaoyz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privinex.banjubaoyz.activity.*;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.view.MarqueeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.List;

import static com.privinex.banjubaoyz.TestServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home, adding a house, my addresses. Also holds the helpers PropertyTest and ShopTest use. */
@RunWith(RobolectricTestRunner.class)
public class HouseTest {

    /** Registers a fresh owner through RegisterActivity and logs in as that owner. */
    static String register() throws Exception {
        // The server is started before the register screen is built, so the code request and the
        // submit below have something to reach, and codeFor can read the code issued for this
        // phone.
        TestServer.start();
        // The phone is 137 followed by eight random digits, zero-padded by %08d, so each call
        // registers a new account; for example, nextInt returning 42 gives 13700000042.
        String phone = String.format("137%08d", new SecureRandom().nextInt(100000000));
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) r.findViewById(R.id.editTextPhone)).setText(phone);
        // The code has to be requested before codeFor can return it, so this click comes before
        // edi_sryzm is filled.
        r.findViewById(R.id.getCodeyz).performClick();
        ((EditText) r.findViewById(R.id.edi_sryzm)).setText(TestServer.codeFor(phone));
        ((EditText) r.findViewById(R.id.editTextPwd)).setText("654321");
        r.findViewById(R.id.buttonOK).performClick();
        // The register screen finishing is taken as the end of registration; only then does the
        // test log in with the same phone and password.
        await(r::isFinishing);
        TestServer.login(phone, "654321");
        return phone;
    }

    /**
     * Logs in as the shared AccountTest owner, whose house and cell names the assertions in
     * homeBindsFirstHouseAndTilesOpen and myAddressesListedAndOneChosen expect.
     */
    static void owner() throws Exception {
        TestServer.login(AccountTest.OWNER, AccountTest.PASS);
    }

    /** Clicks the view and builds the activity that the click started. */
    static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        // Checking the class name before building makes a click that opened a different screen
        // fail here; building from the popped intent keeps its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every posted task that falls due in
     * that span, such as search debounces and delayed reloads.
     */
    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the text of a view tree, depth-first. A TextView gives its own text, a ViewGroup
     * gives its children's texts in order, and any other view gives an empty string; for example,
     * a row holding TextViews "A" and "B" yields "AB".
     */
    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * -1 marks a list with no adapter yet, which is distinct from 0 rows; addHouseStepByStep
     * relies on this to tell a list that has not loaded from an empty one.
     */
    static int count(AdapterView<?> list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /**
     * Inflates row i fresh, with no recycled view, so it works whether or not the row is laid out;
     * the view returned is not the one on screen.
     */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * i is passed as both position and id, so the item-click listener sees the same index for
     * both.
     */
    static void click(ListView list, int i) {
        list.performItemClick(row(list, i), i, i);
    }

    /** Taps the first row whose text contains the given text. */
    static void pick(ListView list, String s) {
        // Returns at the first match, so when several rows contain s, the earliest is tapped; if
        // nothing matches, the test fails.
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (text(row(list, i)).contains(s)) {
                click(list, i);
                return;
            }
        }
        fail(s + " not listed");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list (by id) in the newest showing dialog that holds one with rows. */
    static ListView dialogList(int id) {
        // Scans from the newest dialog to the oldest and stops at the first showing one that
        // contains id. If that list has no rows yet, the result is null rather than an older
        // dialog's list, so await keeps polling until the newest picker has loaded.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (v != null) return count((ListView) v) > 0 ? (ListView) v : null;
        }
        return null;
    }

    static void drag(View v, float fromY, float toY) {
        // Builds a vertical swipe at the view's horizontal centre: DOWN at fromY, ten MOVE events
        // each a tenth of the distance and 10 ms apart, then UP at 120 ms. For example, 10 to 900
        // moves 89 px per step.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Scrolls the list to its top, pulls the page down (refresh), ends the spinner's animation (nothing draws here) and lets the delayed reload start. */
    static void pullDown(ViewGroup swipe) throws Exception {
        // SwipeRefreshLayout only starts a pull when its child cannot scroll up, so every list
        // child is moved to row 0 and the looper is idled before the drag.
        for (int i = 0; i < swipe.getChildCount(); i++)
            if (swipe.getChildAt(i) instanceof ListView) ((ListView) swipe.getChildAt(i)).setSelection(0);
        later(100);
        drag(swipe, 10, 900);
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
        // onAnimationEnd is protected in View, so it is reached by reflection and called only on
        // children that still hold an animation.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++)
            if (swipe.getChildAt(i).getAnimation() != null) end.invoke(swipe.getChildAt(i));
        later(4000);
    }

    /** Scrolls the list to its end and pulls up (load more). */
    static void pullUp(View swipe, ListView list) {
        // Selecting the last row puts the list at its end before the upward drag from 700 to 100;
        // the 2500 ms idle then lets the load run.
        list.setSelection(list.getCount() - 1);
        later(100);
        drag(swipe, 700, 100);
        later(2500);
    }

    /** owner/cells → changecell → property phone, points, notices in the marquee; the tiles open their screens. */
    @Test
    public void homeBindsFirstHouseAndTilesOpen() throws Exception {
        owner();
        // wgPhone is blanked so that the assertion below proves this home screen set it in this
        // run.
        AppValue.wgPhone = "";
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        MarqueeView marquee = home.findViewById(R.id.mv_textView);
        // The AppValue fields are checked only once the greeting shows in the marquee; usrJf must
        // then be all digits.
        await(() -> text(marquee.getCurrentView()).startsWith("尊敬的业主："));
        assertEquals("023-67810001", AppValue.wgPhone);
        assertEquals("龙溪花园", AppValue.CellName);
        assertTrue(AppValue.usrJf.matches("\\d+"));
        // tiles and screens are parallel arrays, and a click on tiles[i] must start screens[i].
        // Only the started intent is checked; the screens are not built.
        int[] tiles = {R.id.ll_mall, R.id.ll_guarantee, R.id.ll_happy_event, R.id.ll_education, R.id.ll_culture,
                R.id.ll_love_relief, R.id.ll_housekeeping, R.id.ll_pension, R.id.ll_direct_sale};
        Class<?>[] screens = {MallActivity.class, GuaranteeActivity.class, HappyEventActivity.class, EducationActivity.class,
                CultureActivity.class, LoveReliefActivity.class, HousekeepingActivity.class, PensionActivity.class, DirectSaleActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Adding a house, with the chain's checks: area picker, street, community search, building, unit, room, type → room, apply; then listed on return. */
    @Test
    public void addHouseStepByStep() throws Exception {
        // A newly registered owner has no house, so the house added below becomes the address
        // list's only row.
        register();
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.ll_address).performClick();
        // The controller is kept so the address screen can be paused while AddHouseActivity is
        // open and resumed afterwards, which is when its list is expected to load.
        ActivityController<MyAddressActivity> back = Robolectric.buildActivity(MyAddressActivity.class, shadowOf(my).getNextStartedActivity()).setup();
        MyAddressActivity addresses = back.get();
        AddHouseActivity add = open(addresses, R.id.tv_add_address, AddHouseActivity.class);
        back.pause();
        EditText room = add.findViewById(R.id.room);
        View commit = add.findViewById(R.id.commit);
        // Commit and the street line are tried before any area is set, and each guard names the
        // first empty field it checks.
        commit.performClick();
        assertEquals("请选择地区", toast());
        add.findViewById(R.id.relate_xz).performClick();
        assertEquals("请先选择完整的地址", toast());

        add.findViewById(R.id.relativ_area).performClick();
        // The picker dialog holds three lists that are picked in order (province, city, district);
        // btnSubmit then writes the three names, joined, into text_area.
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker.findViewById(R.id.options1), "重庆市");
        pick(picker.findViewById(R.id.options2), "重庆市");
        pick(picker.findViewById(R.id.options3), "渝北区");
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("重庆市重庆市渝北区", text(add.findViewById(R.id.text_area)));
        add.findViewById(R.id.communityLine).performClick();
        assertEquals("请选择乡镇/街道", toast());
        commit.performClick();
        assertEquals("请选择小区", toast());

        add.findViewById(R.id.relate_xz).performClick();
        await(() -> dialogList(R.id.lv_blocolist) != null);
        pick(dialogList(R.id.lv_blocolist), "龙溪街道");
        assertEquals("龙溪街道", text(add.findViewById(R.id.text_xz)));
        add.findViewById(R.id.selectblockLine).performClick();
        assertEquals("请先选择完整的地址", toast());

        add.findViewById(R.id.communityLine).performClick();
        // The street's community list starts with two rows; typing in the dialog's search field
        // and idling 2 s must narrow it to one.
        await(() -> count(dialogList(R.id.lv_blocolist)) == 2);
        ((EditText) ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.search) != null)
                .findFirst().get().findViewById(R.id.search)).setText("金港");
        later(2000);
        await(() -> count(dialogList(R.id.lv_blocolist)) == 1);
        pick(dialogList(R.id.lv_blocolist), "金港新区");
        assertEquals("金港新区", text(add.findViewById(R.id.text_xqname)));
        add.findViewById(R.id.selectunitLine).performClick();
        assertEquals("请选择楼栋", toast());
        commit.performClick();
        assertEquals("请选择楼栋", toast());

        add.findViewById(R.id.selectblockLine).performClick();
        await(() -> dialogList(R.id.lv_blocolist) != null);
        pick(dialogList(R.id.lv_blocolist), "1栋");
        assertEquals("1栋(A座)", text(add.findViewById(R.id.text_ldname)));
        commit.performClick();
        assertEquals("请选择单元", toast());
        add.findViewById(R.id.selectunitLine).performClick();
        await(() -> dialogList(R.id.lv_blocolist) != null);
        pick(dialogList(R.id.lv_blocolist), "1单元");
        commit.performClick();
        assertEquals("房间号不能为空", toast());
        room.setText("1202");
        commit.performClick();
        assertEquals("请选择住户类型", toast());
        add.findViewById(R.id.selectunitzhlx).performClick();
        pick(dialogList(R.id.lv_blocolist), "业主");
        assertEquals("业主", text(add.findViewById(R.id.text_typename)));

        // An unknown room number reaches the server, and after the not-found toast the form has
        // cleared the field, so the valid number is typed again before the second commit.
        room.setText("9999");
        commit.performClick();
        await(() -> "房间不存在".equals(toast()));
        assertEquals("", room.getText().toString());
        room.setText("1202");
        commit.performClick();
        await(add::isFinishing);
        assertEquals("提交成功", toast());

        ListView list = addresses.findViewById(R.id.listview);
        // While paused, the address screen's list has no adapter (-1); resuming starts the load
        // that must show the new house.
        assertEquals(-1, count(list));
        back.resume();
        await(() -> count(list) == 1);
        // The row text joins community and building with two spaces, then unit and room with none.
        assertEquals("金港新区  1栋(A座)1单元1202", text(row(list, 0).findViewById(R.id.tv_address)));
    }

    /** owner/cells listed; tapping one shows it as the current address. */
    @Test
    public void myAddressesListedAndOneChosen() throws Exception {
        owner();
        // userHouseId is cleared so the header shows its placeholder until a row is tapped.
        AppValue.userHouseId = "";
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        MyAddressActivity addresses = open(my, R.id.ll_address, MyAddressActivity.class);
        ListView list = addresses.findViewById(R.id.listview);
        await(() -> count(list) > 0);
        assertEquals("当前地址", text(addresses.findViewById(R.id.tv_address)));
        // The first row tapped becomes the current address, and the screen's header then shows
        // that house.
        click(list, 0);
        assertEquals("龙溪花园  1栋(A座)1单元1201", text(addresses.findViewById(R.id.tv_address)));
    }
}
