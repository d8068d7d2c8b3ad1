/*
 * Drives the door-opening screens reached from EntranceGuardActivity under Robolectric as the
 * seeded owner. Each way of opening (scan, one-tap key list, shake, password) is checked against
 * the open-door records: records() opens that screen afresh and reads each row's way text, and
 * assertRecorded waits for exactly one new entry at the top. Screens are launched by clicking a
 * control, checking the started intent with next() and building the target activity from it.
 * Scanning encodes a QR code into a raw luminance frame, feeds it to the capture fragment and
 * hands the scan activity's result back to EntranceGuardActivity.
 */
package com.privinex.banjubaoyz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lib_zxing.activity.CaptureFragment;
import com.privinex.banjubaoyz.activity.EntranceGuardActivity;
import com.privinex.banjubaoyz.activity.FaceOpenActivity;
import com.privinex.banjubaoyz.activity.ImageActivity;
import com.privinex.banjubaoyz.activity.OpenDoorActivity;
import com.privinex.banjubaoyz.activity.OpenDoorRecordActivity;
import com.privinex.banjubaoyz.activity.PropertyActivity;
import com.privinex.banjubaoyz.activity.PwdOpenActivity;
import com.privinex.banjubaoyz.activity.ScanOpenActivity;
import com.privinex.banjubaoyz.activity.ShakeOpenActivity;
import com.privinex.banjubaoyz.activity.TakePhotoActivity;
import com.privinex.banjubaoyz.utils.AppValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.privinex.banjubaoyz.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doors of EntranceGuardActivity, as the seeded owner (doors seeded in stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class DoorTest {
    /**
     * The QR code's side in pixels and also the frame width and height given to decodeFrame. These
     * must match so the SIZE*SIZE bytes (40000 for 200) read as one whole frame.
     */
    private static final int SIZE = 200;
    /**
     * The launch point shared by every test and helper; each helper click starts a new activity
     * from it.
     */
    private EntranceGuardActivity entrance;

    @Before
    public void setUp() throws Exception {
        TestServer.login(AccountTest.OWNER, AccountTest.PASS);
        PropertyActivity property = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        entrance = open(property, R.id.ll_entrance_guard, EntranceGuardActivity.class);
    }

    /** A scanned serial opens the door and is recorded; an unreadable frame toasts. */
    @Test
    public void scanOpensAndRecords() throws Exception {
        int before = records().size();
        // Serial LXHY0001 belongs to the door recorded here as the east gate.
        assertEquals("开门成功", scan(qr("LXHY0001")));
        assertRecorded(before, "扫码开门（东大门）");
        // A ten-byte frame holds no code. The scan still finishes and returns a result, and the
        // toast reports the decode failure.
        assertEquals("解析二维码失败", scan(new byte[10]));
    }

    /** A serial of no door of the owner is refused and nothing is recorded. */
    @Test
    public void unknownSerialRefused() throws Exception {
        int before = records().size();
        assertEquals("门禁设备不存在", scan(qr("NOSUCH0001")));
        // A refused serial adds no record, so the count stays the same.
        assertEquals(before, records().size());
    }

    /** EntranceGuard's one-tap open lists the owner's doors; tapping one opens and records it. */
    @Test
    public void keyBagOpensTappedDoor() {
        int before = records().size();
        RecyclerView doors = keyBag();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < doors.getAdapter().getItemCount(); i++)
            names.add(((TextView) row(doors, i).findViewById(R.id.tv_name)).getText().toString());
        // Only the first three doors are compared, so the owner may have more doors after them.
        assertEquals(Arrays.asList("东大门", "西大门", "1栋1单元"), names.subList(0, 3));
        // Row 1 is the second door, and the record names that door rather than the first.
        assertEquals("开门成功", toastAfter(() -> row(doors, 1).findViewById(R.id.ll_item).performClick()));
        assertRecorded(before, "一键开门（西大门）");
    }

    /** A row's button opens that door, a shake opens the first. */
    @Test
    public void shakeOpens() {
        entrance.findViewById(R.id.ll_shake_open).performClick();
        Intent intent = next(entrance, ShakeOpenActivity.class);
        // The controller stops after create so the accelerometer can be added to the shadow
        // SensorManager before the remaining lifecycle steps run.
        ActivityController<ShakeOpenActivity> c = Robolectric.buildActivity(ShakeOpenActivity.class, intent).create();
        SensorManager sensors = (SensorManager) c.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accel);
        ShakeOpenActivity shake = c.start().postCreate(null).resume().visible().get();
        ListView list = shake.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null);
        int before = records().size();
        // Position 1 selects the second door, so its button must open that door and not the first.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("开门成功", toastAfter(() -> row.findViewById(R.id.yecall_click_btn).performClick()));
        assertRecorded(before, "摇一摇开门（西大门）");
        // A y-axis reading of 25 on top of 9.8 of gravity on z is strong enough to count as a
        // shake. The shake opens the first door in the list.
        assertEquals("开门成功", toastAfter(() -> shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accel).setValues(new float[]{0f, 25f, 9.8f}).build())));
        // before + 1 because the button press above already added one record.
        assertRecorded(before + 1, "摇一摇开门（东大门）");
    }

    /** "obtain" shows the door's password for today, which is recorded as a password opening; the row bound to another door hides it. */
    @Test
    public void passwordObtainedAndRecorded() {
        int before = records().size();
        PwdOpenActivity pwd = open(entrance, R.id.ll_pwd_open, PwdOpenActivity.class);
        ListView list = pwd.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("东大门", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_obtain_pwd).performClick();
        // The password panel becomes visible at once, but the password text itself arrives
        // asynchronously.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_pwd_info).getVisibility());
        TextView shown = row.findViewById(R.id.tv_pwd);
        // The password is six characters long; waiting for that length means the reply has been
        // bound into the row.
        await(() -> shown.getText().length() == 6);
        assertRecorded(before, "密码开门（东大门）");
        // Reusing the expanded row for another door checks that the adapter collapses the password
        // panel when it rebinds.
        View reused = list.getAdapter().getView(1, row, list);
        assertNotEquals("东大门", ((TextView) reused.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, reused.findViewById(R.id.ll_pwd_info).getVisibility());
    }

    /** The records list the owner's openings newest first, with time and way; the last row uses the bottom layout. */
    @Test
    public void recordsListOpenings() {
        int before = records().size();
        RecyclerView doors = keyBag();
        // A one-tap opening of door 0 makes the newest record known, so the first row's text can
        // be asserted exactly.
        row(doors, 0).findViewById(R.id.ll_item).performClick();
        await(() -> records().size() > before);
        OpenDoorRecordActivity rec = open(entrance, R.id.ll_record, OpenDoorRecordActivity.class);
        ListView list = rec.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null);
        ListAdapter a = list.getAdapter();
        View first = a.getView(0, null, list), last = a.getView(a.getCount() - 1, null, list);
        assertEquals("时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) first.findViewById(R.id.tv_time)).getText().toString().substring(0, 13));
        assertEquals("开门方式：一键开门（东大门）", ((TextView) first.findViewById(R.id.tv_type)).getText().toString());
        // The last row shows its bottom layout, hides the top one and puts its way text in
        // tv_type1. The oldest entry is a scan of the first door.
        assertEquals(View.VISIBLE, last.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.ll_tope).getVisibility());
        assertEquals("开门方式：扫码开门（东大门）", ((TextView) last.findViewById(R.id.tv_type1)).getText().toString());
    }

    /** Visitor call records with their pictures; a picture opens ImageActivity, a tap closes it. */
    @Test
    public void callRecordsWithPictures() {
        TakePhotoActivity photos = open(entrance, R.id.ll_take_photo, TakePhotoActivity.class);
        ListView list = photos.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null);
        // The owner has three seeded visitor call records.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("来自龙溪花园 1栋1单元1201", ((TextView) row.findViewById(R.id.tv_open_address)).getText().toString());
        row.findViewById(R.id.iv_icon).performClick();
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, next(photos, ImageActivity.class)).setup().get();
        // The picture URL is the community.server system property plus /pic/; the message argument
        // prints the actual value if the assertion fails.
        assertTrue(AppValue.tempImage, AppValue.tempImage.startsWith(System.getProperty("community.server") + "/pic/"));
        image.findViewById(R.id.iv_image).performClick();
        assertTrue(image.isFinishing());
    }

    /** The face screen's camera previews once its surface exists and is released on close. */
    @Test
    public void faceCameraOpensAndIsReleased() throws Exception {
        entrance.findViewById(R.id.ll_face_open).performClick();
        ActivityController<FaceOpenActivity> c = Robolectric.buildActivity(FaceOpenActivity.class, next(entrance, FaceOpenActivity.class)).setup();
        FaceOpenActivity face = c.get();
        SurfaceView surface = face.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The test fires surfaceCreated by hand on a copy of the callback list, so the loop is
        // unaffected if that list changes while the callbacks run.
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks()))
            cb.surfaceCreated(holder);
        holder.emitSurfaceChanged(0, 640, 480);
        // The private field mCamera is read by reflection so the shadow camera's state can be
        // checked.
        Field field = FaceOpenActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(face);
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        face.findViewById(R.id.rl_finish).performClick();
        assertTrue(face.isFinishing());
        // The release is checked only after the controller has run pause, stop and destroy.
        c.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(shadowOf(camera).isPreviewing());
    }

    /** "call" and "video" open the SIP call screen with the owner's SIP account. */
    @Test
    public void callAndVideoOpenCallScreen() {
        for (int id : new int[]{R.id.ll_call, R.id.ll_video_call}) {
            LinphoneActivity call = open(entrance, id, LinphoneActivity.class);
            // LinphoneActivity's content view is a single TextView whose text begins with the SIP
            // account it was started for.
            TextView shown = (TextView) shadowOf(call).getContentView();
            assertTrue(shown.getText().toString(), shown.getText().toString().startsWith(AccountTest.OWNER));
        }
    }

    /**
     * Opens the one-tap key list and waits until the door list has an adapter.
     */
    private RecyclerView keyBag() {
        OpenDoorActivity keys = open(entrance, R.id.iv_open_door, OpenDoorActivity.class);
        RecyclerView doors = keys.findViewById(R.id.rv_door);
        await(() -> doors.getAdapter() != null);
        return doors;
    }

    /** Feeds one camera frame to ScanOpenActivity's scanner and hands its result back; returns the toast. */
    private String scan(byte[] frame) {
        entrance.findViewById(R.id.ll_scan_open).performClick();
        // The scan screen is started for a result. Its request code must equal
        // EntranceGuardActivity.REQUEST_CODE, or the result handed back below would not be routed
        // to the door opening.
        ShadowActivity.IntentForResult request = shadowOf(entrance).getNextStartedActivityForResult();
        assertEquals(EntranceGuardActivity.REQUEST_CODE, request.requestCode);
        ScanOpenActivity scan = Robolectric.buildActivity(ScanOpenActivity.class, request.intent).setup().get();
        CaptureFragment capture = (CaptureFragment) scan.getFragmentManager().findFragmentById(R.id.fl_my_container);
        // decodeFrame returns true even for an unreadable frame, as the ten-byte case shows; the
        // outcome travels back in the result.
        assertTrue(capture.decodeFrame(frame, SIZE, SIZE));
        assertTrue(scan.isFinishing());
        // receiveResult delivers the scan's result code and intent to EntranceGuardActivity, which
        // then shows the toast returned here.
        return toastAfter(() -> shadowOf(entrance).receiveResult(request.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent()));
    }

    /**
     * Builds a row-major luminance frame like a camera's Y plane. m.get takes x then y, so c is
     * the column; dark modules become 0 and light ones (byte)255.
     */
    private static byte[] qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        byte[] y = new byte[SIZE * SIZE];
        for (int r = 0; r < SIZE; r++)
            for (int c = 0; c < SIZE; c++) y[r * SIZE + c] = m.get(c, r) ? 0 : (byte) 255;
        return y;
    }

    /** The "way" texts of the open-door records screen, newest first. */
    private List<String> records() {
        // Opens a new records screen on every call, so each call reads the current records from
        // the server.
        OpenDoorRecordActivity rec = open(entrance, R.id.ll_record, OpenDoorRecordActivity.class);
        ListView list = rec.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null);
        List<String> ways = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            ways.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_type)).getText().toString());
        return ways;
    }

    private void assertRecorded(int before, String way) {
        // Polls until a new record appears, then demands exactly one more record, with the
        // expected way text on the newest row.
        await(() -> records().size() > before);
        List<String> now = records();
        assertEquals(before + 1, now.size());
        assertEquals("开门方式：" + way, now.get(0));
    }

    private static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static View row(RecyclerView rv, int position) {
        // getAdapter returns a wildcard type, hence the unchecked cast. The holder is created and
        // bound directly, so the row exists whether or not the RecyclerView has been laid out.
        @SuppressWarnings("unchecked") RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        RecyclerView.ViewHolder holder = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static Intent next(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // checked once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        // Clicks the control, checks that the expected activity was started, and builds it from
        // that intent through setup.
        from.findViewById(id).performClick();
        return Robolectric.buildActivity(cls, next(from, cls)).setup().get();
    }
}
