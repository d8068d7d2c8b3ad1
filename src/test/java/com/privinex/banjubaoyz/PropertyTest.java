/*
 * Robolectric tests cover the property hub, the notice list, bill payment and the feedback form,
 * using HouseTest's helpers and TestServer. The paging tests pull lists up and down; failedPullUp
 * sets the community.server property to a dead address for one pull and then restores it. The bill
 * tests read BiilBeaan rows from the pay list's adapter and compare the money text and
 * AppValue.WYFId (comma-joined selected bill ids) with totals recomputed in BigDecimal. The
 * Pictures provider answers the feedback form's gallery result with a DATA column taken from the
 * Uri.
 */
package com.privinex.banjubaoyz;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privinex.banjubaoyz.activity.*;
import com.privinex.banjubaoyz.beans.BiilBeaan;
import com.privinex.banjubaoyz.utils.AppValue;
import com.privinex.banjubaoyz.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.privinex.banjubaoyz.HouseTest.*;
import static com.privinex.banjubaoyz.TestServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Property hub, notices, bills, feedback. */
@RunWith(RobolectricTestRunner.class)
public class PropertyTest {

    /** Notices list, load more appends page 2, pull to refresh goes back to page 1; the tiles open their screens. */
    @Test
    public void hubNoticesPagesAndTiles() throws Exception {
        owner();
        PropertyActivity hub = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        ListView list = hub.findViewById(R.id.listview);
        ViewGroup swipe = hub.findViewById(R.id.swipe_container);
        // A failed load-more runs before the real one, so the jump from 10 to 20 also shows the
        // failure did not advance the page; the refresh then brings the list back to page 1 alone.
        await(() -> count(list) == 10);
        failedPullUp(swipe, list);
        pullUp(swipe, list);
        await(() -> count(list) == 20);
        pullDown(swipe);
        await(() -> count(list) == 10);
        int[] tiles = {R.id.ll_entrance_guard, R.id.ll_monitor, R.id.ll_elevator_control, R.id.ll_furniture,
                R.id.ll_call_police, R.id.ll_charging, R.id.ll_broadcast, R.id.ll_property};
        Class<?>[] screens = {EntranceGuardActivity.class, MonitorListActivity.class, ElevatorControlActivity.class,
                FurnitureActivity.class, CallPoliceActivity.class, ChargingActivity.class, BroadcastActivity.class, ZHPropertyActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Notices paged (the second and third pages append); a new owner with no house gets the empty view. */
    @Test
    public void noticesPagedAndEmptyView() throws Exception {
        owner();
        ZHPropertyActivity zh = Robolectric.buildActivity(ZHPropertyActivity.class).setup().get();
        PropertyNoticeActivity notices = open(zh, R.id.ll_notice, PropertyNoticeActivity.class);
        ListView list = notices.findViewById(R.id.msg_list);
        View swipe = notices.findViewById(R.id.swipe_container);
        // Page sizes give 10, then 20, then 25 after a failed pull, so the third page holds 5 rows
        // and was not skipped. Row 0 keeps its text, which shows pages are appended, not swapped.
        await(() -> count(list) == 10);
        String first = text(row(list, 0));
        pullUp(swipe, list);
        await(() -> count(list) == 20);
        failedPullUp(swipe, list);
        pullUp(swipe, list);
        await(() -> count(list) == 25);
        assertEquals(first, text(row(list, 0)));
        // The shaxin empty view stays hidden while the list has rows.
        assertEquals(View.GONE, notices.findViewById(R.id.shaxin).getVisibility());

        // After register() the session belongs to an owner with no house, so a notice screen
        // opened from the same hub gets 0 rows and shows shaxin.
        register();
        PropertyNoticeActivity none = open(zh, R.id.ll_notice, PropertyNoticeActivity.class);
        await(() -> count(none.findViewById(R.id.msg_list)) == 0);
        assertEquals(View.VISIBLE, none.findViewById(R.id.shaxin).getVisibility());
    }

    /** A load-more while the server can't be reached: the error shows and the footer goes; the next pull asks for the same page again. */
    static void failedPullUp(View swipe, ListView list) {
        String server = System.getProperty("community.server");
        // Nothing is expected to answer on port 1 locally, so the load fails; the error is
        // recognised by a new latest dialog, and the property is restored before the footer check.
        System.setProperty("community.server", "http://127.0.0.1:1");
        Dialog before = ShadowDialog.getLatestDialog();
        pullUp(swipe, list);
        await(() -> ShadowDialog.getLatestDialog() != before);
        System.setProperty("community.server", server);
        assertEquals(0, list.getFooterViewsCount());
    }

    static PropertyPayActivity openPay(ZHPropertyActivity zh) {
        PropertyPayActivity pay = open(zh, R.id.ll_pay, PropertyPayActivity.class);
        // Waits for all four things the pay screen loads: bill rows, the total, the prepay name
        // and AppValue.yeMoney. payBillsByBalance blanks yeMoney first so this wait sees the fresh
        // value.
        await(() -> count(pay.findViewById(R.id.zd_list)) > 0 && !money(pay).isEmpty()
                && !text(pay.findViewById(R.id.text_yjname)).isEmpty() && !AppValue.yeMoney.isEmpty());
        return pay;
    }

    static String money(Activity pay) {
        return text(pay.findViewById(R.id.user_money));
    }

    static List<BiilBeaan.DataBean> bills(Activity pay) {
        ListView list = pay.findViewById(R.id.zd_list);
        List<BiilBeaan.DataBean> l = new ArrayList<>();
        // count gives -1 with no adapter, so the loop is skipped and the list is empty.
        for (int i = 0; i < count(list); i++) l.add((BiilBeaan.DataBean) list.getAdapter().getItem(i));
        return l;
    }

    static BigDecimal amount(BiilBeaan.DataBean b) {
        // A bill's amount is its total plus its late fee. Going through String.valueOf keeps each
        // value as printed, so 0.1 becomes 0.1 rather than a long binary expansion.
        return new BigDecimal(String.valueOf(b.getTotalMoney())).add(new BigDecimal(String.valueOf(b.getLataMoney())));
    }

    static int unpaid(List<BiilBeaan.DataBean> l) {
        int n = 0;
        // stateId 0 is unpaid and 1 paid, which matches the row labels checked in
        // payBillsByBalance.
        for (BiilBeaan.DataBean b : l) if (b.getStateId() == 0) n++;
        return n;
    }

    static String balance(MyActivity my) {
        BalanceIntegralActivity b = open(my, R.id.ll_balance, BalanceIntegralActivity.class);
        // The balance reads "--" until its reply arrives.
        await(() -> !text(b.findViewById(R.id.tv__balance)).equals("--"));
        return text(b.findViewById(R.id.tv__balance));
    }

    /** Opens the pay dialog for the current selection and taps one of its rows. */
    static void payWith(PropertyPayActivity pay, int rowId) {
        // The latest dialog must change, proving add_money opened a new one, and the chosen row
        // must be visible before it is tapped.
        Dialog before = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.add_money).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertEquals(View.VISIBLE, dialog.findViewById(rowId).getVisibility());
        dialog.findViewById(rowId).performClick();
    }

    /** Total, bill list, tabs; Alipay and WeChat leave the bill unpaid; balance, offered on the pay screen alone, pays it (toast, total, row, balance). */
    @Test
    public void payBillsByBalance() throws Exception {
        owner();
        AppValue.yeMoney = "";
        ZHPropertyActivity zh = Robolectric.buildActivity(ZHPropertyActivity.class).setup().get();
        PropertyPayActivity pay = openPay(zh);
        ListView list = pay.findViewById(R.id.zd_list);
        List<BiilBeaan.DataBean> all = bills(pay);
        int unpaid = unpaid(all);
        assertTrue(unpaid > 0);
        BigDecimal total = BigDecimal.ZERO;
        // The shown total is the sum of the unpaid bills' amounts at two decimals; for example,
        // 120.5 and 30 give 150.50.
        for (BiilBeaan.DataBean b : all) if (b.getStateId() == 0) total = total.add(amount(b));
        assertEquals(total.setScale(2).toString(), money(pay));
        assertEquals("未缴", text(row(list, 0).findViewById(R.id.tv_state)));
        assertTab(pay, R.id.all_zd);
        // The unpaid tab lists only unpaid rows and the paid tab only paid ones; a click on the
        // paid tab must change neither WYFId nor the total.
        pay.findViewById(R.id.wj_zd).performClick();
        assertTab(pay, R.id.wj_zd);
        assertEquals(unpaid, count(list));
        pay.findViewById(R.id.wj_yj).performClick();
        assertTab(pay, R.id.wj_yj);
        assertEquals(all.size() - unpaid, count(list));
        assertEquals(0, unpaid(bills(pay)));
        String selected = AppValue.WYFId;
        click(list, 0);
        assertEquals(selected, AppValue.WYFId);
        assertEquals(total.setScale(2).toString(), money(pay));
        pay.findViewById(R.id.all_zd).performClick();
        assertTab(pay, R.id.all_zd);
        assertEquals(all.size(), count(list));

        // Every unpaid bill starts selected, so tapping rows 1 to unpaid-1 deselects them and
        // leaves only bill 0 in the total and in WYFId.
        for (int i = 1; i < unpaid; i++) click(list, i);
        BiilBeaan.DataBean bill = all.get(0);
        assertEquals(amount(bill).setScale(2).toString(), money(pay));
        assertEquals(bill.getBillId(), AppValue.WYFId);
        // The first two methods must not pay; each one's toast is awaited before the next dialog
        // is opened.
        payWith(pay, R.id.relat_zfb);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        payWith(pay, R.id.relat_wxzf);
        await(() -> "无法调起微信支付，请确认已安装微信".equals(ShadowToast.getTextOfLatestToast()));
        payWith(pay, R.id.relat_yecz);
        String offered = text(ShadowDialog.getLatestDialog().findViewById(R.id.text_czye));
        // The balance is the text between the '￥' sign and the last character, which is dropped;
        // this is the balance before paying.
        BigDecimal before = new BigDecimal(offered.substring(offered.indexOf('￥') + 1, offered.length() - 1));
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));

        // The remaining total is the old total minus the paid bill, and the list is awaited until
        // that bill's row reports state 1.
        String rest = total.subtract(amount(bill)).setScale(2).toString();
        await(() -> rest.equals(money(pay)));
        await(() -> bills(pay).stream().anyMatch(b -> b.getBillId().equals(bill.getBillId()) && b.getStateId() == 1));
        List<BiilBeaan.DataBean> after = bills(pay);
        for (int i = 0; i < after.size(); i++) {
            BiilBeaan.DataBean b = after.get(i);
            // Only the paid bill changes state; every other bill keeps its earlier state, and each
            // row's label must match.
            int state = b.getBillId().equals(bill.getBillId()) ? 1 : find(all, b.getBillId()).getStateId();
            assertEquals(state, b.getStateId());
            assertEquals(state == 1 ? "已缴" : "未缴", text(row(list, i).findViewById(R.id.tv_state)));
        }
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals(before.subtract(amount(bill)).setScale(2).toString(), balance(my));
    }

    /** Only the chosen bill tab is highlighted: its label in the accent colour and its underline shown. */
    static void assertTab(Activity pay, int selected) {
        for (int id : new int[]{R.id.all_zd, R.id.wj_zd, R.id.wj_yj}) {
            ViewGroup tab = pay.findViewById(id);
            // Child 0 of each tab is its label and child 1 its underline; an unselected underline
            // is INVISIBLE, not GONE.
            assertEquals(id == selected ? View.VISIBLE : View.INVISIBLE, tab.getChildAt(1).getVisibility());
            assertEquals(id == selected, ((TextView) tab.getChildAt(0)).getCurrentTextColor() == pay.getResources().getColor(R.color.colorAccent));
        }
    }

    static BiilBeaan.DataBean find(List<BiilBeaan.DataBean> l, String id) {
        for (BiilBeaan.DataBean b : l) if (b.getBillId().equals(id)) return b;
        return null;
    }

    /**
     * Joins with commas the ids of unpaid bills from index from onward, in list order; for
     * example, unpaid ids a,b,c with from 1 give "b,c".
     */
    static String ids(List<BiilBeaan.DataBean> l, int from) {
        StringBuilder s = new StringBuilder();
        for (int i = from; i < l.size(); i++)
            if (l.get(i).getStateId() == 0) s.append(s.length() > 0 ? "," : "").append(l.get(i).getBillId());
        return s.toString();
    }

    /** Rules of the bill selection: ids without repeats after a refresh, sum, the "0.00" guard, the prepay switch, the cancel broadcast. */
    @Test
    public void billSelectionAndPrepaySwitch() throws Exception {
        owner();
        ZHPropertyActivity zh = Robolectric.buildActivity(ZHPropertyActivity.class).setup().get();
        PropertyPayActivity pay = openPay(zh);
        ListView list = pay.findViewById(R.id.zd_list);
        List<BiilBeaan.DataBean> all = bills(pay);
        int unpaid = unpaid(all);
        String total = money(pay);
        // Every unpaid bill starts selected, so WYFId lists them all.
        assertEquals(ids(all, 0), AppValue.WYFId);

        // The refresh must replace the adapter, and WYFId must still list each id exactly once.
        Object adapter = list.getAdapter();
        pullDown(pay.findViewById(R.id.swipe_container));
        await(() -> list.getAdapter() != adapter);
        assertEquals(all.size(), count(list));
        assertEquals(ids(all, 0), AppValue.WYFId);

        // Deselecting bill 0 removes its amount and id. Selecting it again restores the total but
        // appends the id last, with a comma only if other ids remain; for example, a,b,c becomes
        // b,c,a.
        click(list, 0);
        assertEquals(new BigDecimal(total).subtract(amount(all.get(0))).setScale(2).toString(), money(pay));
        assertEquals(ids(all, 1), AppValue.WYFId);
        click(list, 0);
        assertEquals(total, money(pay));
        assertEquals(ids(all, 1) + (unpaid > 1 ? "," : "") + all.get(0).getBillId(), AppValue.WYFId);
        // With every unpaid bill deselected, the total is "0.00" and WYFId is empty, and add_money
        // opens no dialog, since the latest dialog stays the same. The next loop selects them all
        // again.
        for (int i = 0; i < unpaid; i++) click(list, i);
        assertEquals("0.00", money(pay));
        assertEquals("", AppValue.WYFId);
        Dialog before = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.add_money).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        for (int i = 0; i < unpaid; i++) click(list, i);

        pay.findViewById(R.id.text_more).performClick();
        // text_more starts PropertyMoreActivity for a result; choosing option 1 and confirming
        // finishes it, and its result is passed to the pay screen by hand.
        ShadowActivity.IntentForResult request = shadowOf(pay).getNextStartedActivityForResult();
        PropertyMoreActivity more = Robolectric.buildActivity(PropertyMoreActivity.class, request.intent).setup().get();
        click(more.findViewById(R.id.list_yjf), 1);
        more.findViewById(R.id.borrow_but).performClick();
        assertTrue(more.isFinishing());
        shadowOf(pay).callOnActivityResult(request.requestCode, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        // The prepay choice takes over: the header checkbox is checked, row 0's is cleared, WYFId
        // is emptied and WYFYJId holds option 1's gid.
        assertEquals("940.80", money(pay));
        assertEquals("预缴半年物业费", text(pay.findViewById(R.id.text_yjname)));
        assertTrue(((CheckBox) pay.findViewById(R.id.checkbox)).isChecked());
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.checkbox)).isChecked());
        assertEquals("", AppValue.WYFId);
        assertEquals(AppValue.yjfBeens.get(1).getGid(), AppValue.WYFYJId);

        // Tapping relative_yjd switches back, so bills are reselected and the total and WYFId
        // return to their first values.
        pay.findViewById(R.id.relative_yjd).performClick();
        assertFalse(((CheckBox) pay.findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.checkbox)).isChecked());
        assertEquals(total, money(pay));
        assertEquals(ids(all, 0), AppValue.WYFId);

        // A cancelled payment response handed to the entry activity must end in the cancel toast
        // on the main looper.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Serves MediaStore DATA for a picked picture: the path is the Uri's "path" parameter. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns exactly one row with one DATA column, whatever the projection or
            // selection; its value is the Uri's path parameter, so pick decides which file the
            // form reads.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{uri.getQueryParameter("path")});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Feedback: empty text refused; photos picked, a tap opens one, a long press removes it, each sent one is its own file (multipart); the property phone. */
    @Test
    public void feedbackWithPhotosAndPhone() throws Exception {
        owner();
        // Pictures is registered under tb.pictures, the authority of the Uri that pick builds.
        Robolectric.setupContentProvider(Pictures.class, "tb.pictures");
        // With wgPhone blank, the phone control shows a toast instead of dialling.
        AppValue.wgPhone = "";
        ZHPropertyActivity zh = Robolectric.buildActivity(ZHPropertyActivity.class).setup().get();
        FeedBackActivity feedback = open(zh, R.id.ll_feedback, FeedBackActivity.class);
        feedback.findViewById(R.id.tv_phone).performClick();
        assertEquals("未设置物业电话", ShadowToast.getTextOfLatestToast());
        // Sending empty content shows an alert dialog carrying the message, not a toast.
        feedback.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入反馈内容!", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));

        File card = new File("/sdcard"), tedi = new File(card, "tedi");
        // The test notes whether /sdcard and /sdcard/tedi existed beforehand, and in finally
        // removes only what it created.
        boolean hadCard = card.exists(), hadTedi = tedi.exists();
        try {
            sendWithPhotos(feedback);
        } finally {
            if (!hadTedi) deleteTree(tedi);
            if (!hadCard) card.delete();
        }

        // Building IndexActivity refills wgPhone, and a new FeedBackActivity then starts
        // ACTION_DIAL with a tel: Uri for that number.
        Robolectric.buildActivity(IndexActivity.class).setup();
        await(() -> !AppValue.wgPhone.isEmpty());
        FeedBackActivity call = open(zh, R.id.ll_feedback, FeedBackActivity.class);
        call.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023-67810001", dial.getDataString());
    }

    /** Picks a red and a green photo (the app copies them under /sdcard/tedi), taps and long-presses the red one away, picks a blue one and a file that isn't a picture (left out), sends the text with both. */
    static void sendWithPhotos(FeedBackActivity feedback) throws Exception {
        LinearLayout strip = feedback.findViewById(R.id.img_list);
        String red = pickPhoto(feedback, 0xff0000);
        pickPhoto(feedback, 0x00ff00);
        assertEquals(2, strip.getChildCount());
        View second = strip.getChildAt(1);
        strip.getChildAt(0).performClick();
        assertEquals(ImageActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        // Tapping a photo stores its path in tempImage before ImageActivity starts; it must equal
        // the picked file's path.
        assertEquals(red, AppValue.tempImage);
        strip.getChildAt(0).performLongClick();
        assertEquals(1, strip.getChildCount());
        // After the long press the green photo moves to index 0 as the same view object.
        assertSame(second, strip.getChildAt(0));
        pickPhoto(feedback, 0x0000ff);
        File note = new File(feedback.getCacheDir(), "note.txt");
        java.nio.file.Files.write(note.toPath(), "not a picture".getBytes());
        // With invalid image data disallowed, decoding the text file fails, and the strip keeps
        // its two photos.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        pick(feedback, note);
        assertEquals(2, strip.getChildCount());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("3栋门口路灯坏了");
        feedback.findViewById(R.id.tv_sure).performClick();
        await(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The server's reply is read from the log tag; the last entry must report two pictures, so
        // neither the removed red photo nor the text file was sent.
        List<ShadowLog.LogItem> replies = ShadowLog.getLogsForTag("type+++++++");
        assertTrue(replies.get(replies.size() - 1).msg.contains("收到2张图片"));
    }

    /** Picks a photo of one colour through the gallery, as the user does; returns its path. */
    static String pickPhoto(FeedBackActivity feedback, int rgb) throws Exception {
        // The file name carries the colour in decimal, so each colour gets its own file; for
        // example, 0xff0000 gives pick16711680.png. The image is 40×30, filled with that one
        // colour.
        File png = new File(feedback.getCacheDir(), "pick" + rgb + ".png");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) image.setRGB(x, y, rgb);
        ImageIO.write(image, "png", png);
        pick(feedback, png);
        return png.getPath();
    }

    /** Picks a file through the gallery, as the user does. */
    static void pick(FeedBackActivity feedback, File file) {
        feedback.findViewById(R.id.imageView10).performClick();
        // The click must start ACTION_PICK for a result, which is then delivered by hand with a
        // tb.pictures Uri carrying the file path.
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri uri = Uri.parse("content://tb.pictures/image").buildUpon().appendQueryParameter("path", file.getPath()).build();
        shadowOf(feedback).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(uri));
    }

    static void deleteTree(File f) {
        // Children are deleted before their directory, because File.delete fails on a non-empty
        // directory; listFiles returns null for a plain file or a missing path, so recursion stops
        // there.
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }
}
