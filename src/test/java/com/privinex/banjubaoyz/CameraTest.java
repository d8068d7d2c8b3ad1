/*
 * Drives the monitor-device screens under Robolectric as the seeded owner. setUp logs in and
 * reaches MonitorListActivity through PropertyActivity. Each later screen is built from the intent
 * that the previous activity started, which next() reads and checks. The helpers find, item and
 * row each read the current adapter of the shared `devices` list, so they see every refresh.
 * Because server replies and list refreshes arrive asynchronously, the tests poll with await
 * rather than asserting at once.
 */
package com.privinex.banjubaoyz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privinex.banjubaoyz.activity.AddVivoeActivity;
import com.privinex.banjubaoyz.activity.ImageActivity;
import com.privinex.banjubaoyz.activity.MainYuvShowActivity;
import com.privinex.banjubaoyz.activity.ModifyVivoeActivity;
import com.privinex.banjubaoyz.activity.MonitorListActivity;
import com.privinex.banjubaoyz.activity.MonitorVivoeActivity;
import com.privinex.banjubaoyz.activity.PropertyActivity;
import com.privinex.banjubaoyz.activity.VideoActivity;
import com.privinex.banjubaoyz.beans.MonitorAreaBeas;
import com.privinex.banjubaoyz.utils.AppValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.privinex.banjubaoyz.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Camera devices of MonitorListActivity, as the seeded owner (devices seeded in stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Kept so tearDown can run the list activity's remaining lifecycle steps after setup.
     */
    private ActivityController<MonitorListActivity> controller;
    private MonitorListActivity monitors;
    private ListView devices;

    @Before
    public void setUp() throws Exception {
        TestServer.login(AccountTest.OWNER, AccountTest.PASS);
        PropertyActivity property = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        property.findViewById(R.id.ll_monitor).performClick();
        // The click above makes PropertyActivity start an intent; building MonitorListActivity
        // from that same intent passes it whatever extras the click attached.
        controller = Robolectric.buildActivity(MonitorListActivity.class, next(property, MonitorListActivity.class)).setup();
        monitors = controller.get();
        devices = monitors.findViewById(R.id.listview);
        // The adapter is set only once the device list has loaded, so reading it earlier would
        // give null.
        await(() -> devices.getAdapter() != null);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** A device is added (the list refreshes through EventBus), edited and deleted. */
    @Test
    public void addEditDeleteOwnDevice() {
        int before = devices.getAdapter().getCount();
        // The nanoTime suffix makes the name unique on each run, so find() matches only this
        // device. The & and = must come back unchanged, because find compares names with equals.
        String name = "阳台&摄像头=" + System.nanoTime();
        AddVivoeActivity add = open(monitors, R.id.tv_add, AddVivoeActivity.class);
        fill(add, name, "SN" + System.nanoTime(), "admin", "阳台");
        ((RadioButton) add.findViewById(R.id.rb_x)).setChecked(true);
        assertEquals("添加成功!", toastAfter(() -> add.findViewById(R.id.publish_but).performClick()));
        assertTrue(add.isFinishing());
        // The list refreshes asynchronously after the add screen finishes, so the test waits for
        // the new name before counting.
        await(() -> find(name) >= 0);
        assertEquals(before + 1, devices.getAdapter().getCount());
        MonitorAreaBeas.DataBean added = item(find(name));
        assertEquals("阳台", added.getRegionName());
        assertEquals("1", added.getType());
        // The form has no community field, so the cell name is filled in from the owner's account.
        assertEquals("龙溪花园", added.getCellName());

        // btnUnRead is the row's edit control. It starts ModifyVivoeActivity for that row, and the
        // pre-filled name proves which device was passed.
        row(find(name)).findViewById(R.id.btnUnRead).performClick();
        ModifyVivoeActivity modify = Robolectric.buildActivity(ModifyVivoeActivity.class, next(monitors, ModifyVivoeActivity.class)).setup().get();
        assertEquals(name, ((EditText) modify.findViewById(R.id.equipment_name)).getText().toString());
        assertTrue(((RadioButton) modify.findViewById(R.id.rb_x)).isChecked());
        ((EditText) modify.findViewById(R.id.equipment_qy)).setText("车库入口");
        assertEquals("修改成功!", toastAfter(() -> modify.findViewById(R.id.publish_but).performClick()));
        // The test waits for both conditions because the row is re-fetched after the edit and
        // briefly still shows the old region.
        await(() -> find(name) >= 0 && "车库入口".equals(item(find(name)).getRegionName()));

        row(find(name)).findViewById(R.id.btnDelete).performClick();
        // Delete asks for confirmation first; nothing is removed until the positive button is
        // clicked.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> find(name) < 0);
        assertEquals(before, devices.getAdapter().getCount());
    }

    /** The add form's checks toast in order and send nothing. */
    @Test
    public void addFormChecks() {
        AddVivoeActivity add = open(monitors, R.id.tv_add, AddVivoeActivity.class);
        // Each step fills one more field than the one before. The expected toast names the first
        // empty field, which pins the order of checks: name, serial, account, then area.
        String[][] steps = {{"", "", "", "", "请输入设备名称"}, {"门口", "", "", "", "请输入设备编号"},
                {"门口", "SN1", "", "", "请输入设备账号"}, {"门口", "SN1", "admin", "", "请输入设备区域"}};
        for (String[] s : steps) {
            fill(add, s[0], s[1], s[2], s[3]);
            assertEquals(s[4], toastAfter(() -> add.findViewById(R.id.publish_but).performClick()));
        }
        // No step passes every check, so the add screen must still be open.
        assertFalse(add.isFinishing());
    }

    /** A public device can't be deleted; it stays listed and no confirmation is asked. Bound into an own device's row, it can't be edited either. */
    @Test
    public void publicDeviceNotDeleted() {
        int before = devices.getAdapter().getCount();
        int pos = find("东大门摄像头");
        // createType "0" marks a public device and "1" an own device (the loop below looks for
        // "1").
        assertEquals("0", item(pos).getCreateType());
        // The latest dialog is captured before the click, so assertSame shows that the delete
        // click opened no new confirmation.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("公共设备不可删除", toastAfter(() -> row(pos).findViewById(R.id.btnDelete).performClick()));
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertEquals(before, devices.getAdapter().getCount());
        assertTrue(find("东大门摄像头") >= 0);

        int own = 0;
        while (!"1".equals(item(own).getCreateType())) own++;
        // An own device's row is passed as convertView for the public position. The adapter must
        // then hide publish_but and disarm the edit click when it rebinds that view.
        View reused = devices.getAdapter().getView(pos, row(own), devices);
        assertEquals(View.GONE, reused.findViewById(R.id.publish_but).getVisibility());
        shadowOf(monitors).clearNextStartedActivities();
        reused.findViewById(R.id.btnUnRead).performClick();
        // Null means the edit click started no activity.
        assertNull(shadowOf(monitors).getNextStartedActivity());
    }

    /** An area's cameras; a community camera opens through FunSupport with the local pictures and videos (listed, opened, deleted); a type-0 camera opens MainYuvShow. */
    @Test
    public void watchCamerasAndLocalFiles() throws Exception {
        // VideoActivity lists local files from this directory, with .jpg files under pictures and
        // .mp4 files under videos. Only the file names and their existence matter, not the three
        // content bytes.
        File dir = new File(Environment.getExternalStorageDirectory() + "/bjbyz");
        dir.mkdirs();
        File picture = new File(dir, "shot1.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        File video = new File(dir, "clip1.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});

        ListView cameras = area("东大门摄像头");
        assertEquals("LX-CAM-0001", ((TextView) cameras.getAdapter().getView(0, null, cameras).findViewById(R.id.tv_name)).getText().toString());
        cameras.performItemClick(cameras.getAdapter().getView(0, null, cameras), 0, 0);
        // next() accepts the clicked row view and finds the activity through its context, because
        // this list lives in MonitorVivoeActivity.
        VideoActivity watch = Robolectric.buildActivity(VideoActivity.class, next(cameras, VideoActivity.class)).setup().get();
        assertEquals("设备名称：东大门摄像头", ((TextView) watch.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("设备序列号：LX-CAM-0001", ((TextView) watch.findViewById(R.id.tv_sn)).getText().toString());

        ListView pictures = watch.findViewById(R.id.lv_picture);
        assertEquals(1, pictures.getAdapter().getCount());
        View p = pictures.getAdapter().getView(0, null, pictures);
        assertEquals("shot1.jpg", ((TextView) p.findViewById(R.id.text_name)).getText().toString());
        p.findViewById(R.id.rl_head).performClick();
        next(watch, ImageActivity.class);
        // Opening a picture stores its file path in AppValue.tempImage before starting
        // ImageActivity.
        assertEquals(picture.getPath(), AppValue.tempImage);
        p.findViewById(R.id.rl_head).performLongClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the delete, so the adapter is already
        // refreshed when it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pictures.getAdapter().getCount());
        assertFalse(picture.exists());

        ListView videos = watch.findViewById(R.id.lv_video);
        assertEquals(1, videos.getAdapter().getCount());
        View v = videos.getAdapter().getView(0, null, videos);
        assertEquals("clip1.mp4", ((TextView) v.findViewById(R.id.text_name)).getText().toString());
        v.findViewById(R.id.rl_head).performClick();
        // A video opens through a generic ACTION_VIEW intent rather than an activity of the app.
        assertEquals(Intent.ACTION_VIEW, shadowOf(watch).getNextStartedActivity().getAction());
        v.findViewById(R.id.rl_head).performLongClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, videos.getAdapter().getCount());
        assertFalse(video.exists());

        ListView others = area("地下车库摄像头");
        others.performItemClick(others.getAdapter().getView(0, null, others), 0, 0);
        // The second public device's camera is of type 0 and opens MainYuvShowActivity instead of
        // VideoActivity.
        MainYuvShowActivity yuv = Robolectric.buildActivity(MainYuvShowActivity.class, next(others, MainYuvShowActivity.class)).setup().get();
        assertEquals("设备编号：LX-CAM-0002", ((TextView) yuv.findViewById(R.id.tv_dev_id)).getText().toString());
        assertEquals("设备类型：易视通", ((TextView) yuv.findViewById(R.id.tv_type)).getText().toString());
    }

    /** Opens MonitorVivoeActivity from the named public device's row; returns its camera list, loaded. */
    private ListView area(String device) {
        // relat_dmjk on a public device's row opens that device's camera screen.
        row(find(device)).findViewById(R.id.relat_dmjk).performClick();
        MonitorVivoeActivity vivoe = Robolectric.buildActivity(MonitorVivoeActivity.class, next(monitors, MonitorVivoeActivity.class)).setup().get();
        ListView cameras = vivoe.findViewById(R.id.listview);
        await(() -> cameras.getAdapter() != null);
        // Each seeded public device has exactly one camera, so callers can always use position 0.
        assertEquals(1, cameras.getAdapter().getCount());
        return cameras;
    }

    /**
     * All four fields are set on every call, and an empty string clears a field, so each
     * addFormChecks step fully replaces the previous one.
     */
    private static void fill(Activity form, String name, String serial, String account, String area) {
        ((EditText) form.findViewById(R.id.equipment_name)).setText(name);
        ((EditText) form.findViewById(R.id.equipment_sbbh)).setText(serial);
        ((EditText) form.findViewById(R.id.equipment_zh)).setText(account);
        ((EditText) form.findViewById(R.id.equipment_qy)).setText(area);
    }

    /**
     * Scans the list by exact name and returns -1 when the name is absent; the delete check waits
     * on that -1.
     */
    private int find(String name) {
        ListAdapter a = devices.getAdapter();
        for (int i = 0; i < a.getCount(); i++) if (name.equals(item(i).getName())) return i;
        return -1;
    }

    private MonitorAreaBeas.DataBean item(int position) {
        return (MonitorAreaBeas.DataBean) devices.getAdapter().getItem(position);
    }

    /**
     * Passing a null convertView makes the adapter inflate a fresh row, so clicks go to the
     * listeners bound for that position.
     */
    private View row(int position) {
        return devices.getAdapter().getView(position, null, devices);
    }

    /**
     * The reset clears any earlier toast, so the text returned comes from this action. await
     * blocks until a toast appears.
     */
    private static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent next(Object from, Class<? extends Activity> expected) {
        // A View is resolved to its hosting activity through its context. getNextStartedActivity
        // removes the intent it returns, so each started activity is read once.
        Activity a = from instanceof View ? (Activity) ((View) from).getContext() : (Activity) from;
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        return Robolectric.buildActivity(cls, next(from, cls)).setup().get();
    }
}
