/*
 * A table-driven test checks every module tile on the Life, Home and Property screens. Each row
 * gives the host activity, tile id, screen class, title and expected row count. For each row, the
 * tile label must equal the title; the click's intent is built into the screen, whose title must
 * match. The rows of all lists in the screen's window are summed, and the back control must finish
 * the screen. LEGACY graphics mode makes ShadowCanvas record drawn arcs, which assertRing reads
 * for FinanceActivity.
 */
package com.privinex.banjubaoyz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.privinex.banjubaoyz.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The module screens behind the Life, Home and Property tiles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class LifeTest {

    /** Each tile, labelled with its screen's title, opens that screen with its rows; the back button closes it; Finance draws its ring. */
    @Test
    public void tilesOpenModuleScreens() throws Exception {
        // One login serves all three hosts, which stay alive through the loop; each tile's intent
        // is popped from its own host's queue.
        TestServer.login(AccountTest.OWNER, AccountTest.PASS);
        Activity life = Robolectric.buildActivity(LifeActivity.class).setup().get();
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Activity property = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        // Columns are host, tile id, screen class, title and total row count. A count of 0 fits
        // both a screen with no list and lists with no adapter or no items.
        Object[][] tiles = {
                {life, R.id.ll_flea_market, FleaMarketActivity.class, "跳蚤市场", 10},
                {life, R.id.ll_borrow, BorrowActivity.class, "随时借", 0},
                {life, R.id.ll_neighbor, NeighborActivity.class, "邻里互助", 0},
                {life, R.id.ll_life, PeripheryLifeActivity.class, "周边生活", 6},
                {life, R.id.ll_news, NewsActivity.class, "资讯信息", 5},
                {life, R.id.ll_query, QueryActivity.class, "生活查询", 0},
                {life, R.id.ll_home_sales, HomeSalesActivity.class, "二手房", 0},
                {life, R.id.ll_finance, FinanceActivity.class, "理财", 0},
                {index, R.id.ll_mall, MallActivity.class, "商城", 12},
                {index, R.id.ll_guarantee, GuaranteeActivity.class, "三线保障", 0},
                {index, R.id.ll_happy_event, HappyEventActivity.class, "快乐汇", 0},
                {index, R.id.ll_education, EducationActivity.class, "教育培训", 0},
                {index, R.id.ll_culture, CultureActivity.class, "文化活动", 6},
                {index, R.id.ll_love_relief, LoveReliefActivity.class, "爱心互济", 0},
                {index, R.id.ll_housekeeping, HousekeepingActivity.class, "家政服务", 0},
                {index, R.id.ll_pension, PensionActivity.class, "养老服务", 6},
                {index, R.id.ll_direct_sale, DirectSaleActivity.class, "直销", 0},
                {property, R.id.ll_elevator_control, ElevatorControlActivity.class, "电梯管控", 0},
                {property, R.id.ll_furniture, FurnitureActivity.class, "智能家居", 0},
                {property, R.id.ll_call_police, CallPoliceActivity.class, "一键呼警", 0},
                {property, R.id.ll_charging, ChargingActivity.class, "有偿活动", 0},
                {property, R.id.ll_broadcast, BroadcastActivity.class, "广播", 0}};
        for (Object[] t : tiles) {
            Activity host = (Activity) t[0];
            Class<?> cls = (Class<?>) t[2];
            // The simple class name is used as the assertion message, so a failure names the
            // screen.
            assertEquals(cls.getSimpleName(), t[3], HouseTest.text(host.findViewById((Integer) t[1])));
            host.findViewById((Integer) t[1]).performClick();
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(cls.getName(), intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
            assertEquals(cls.getSimpleName(), t[3], ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
            // Rows are summed over the whole decor view, so a screen with two lists is checked
            // against their combined count.
            assertEquals(cls.getSimpleName(), t[4], rows(screen.getWindow().getDecorView()));
            if (screen instanceof FinanceActivity) assertRing(screen.findViewById(R.id.piechart));
            screen.findViewById(R.id.rl_finish).performClick();
            assertTrue(cls.getSimpleName(), screen.isFinishing());
        }
    }

    /**
     * Sums item counts over a view tree. An AdapterView or RecyclerView adds its adapter's count
     * (0 with no adapter) and is not searched further, other ViewGroups add their children's
     * totals, and plain views add 0. For example, a layout with a 5-row ListView and an empty
     * RecyclerView gives 5.
     */
    private static int rows(View v) {
        if (v instanceof AdapterView) return ((AdapterView<?>) v).getAdapter() == null ? 0 : ((AdapterView<?>) v).getAdapter().getCount();
        if (v instanceof RecyclerView) return ((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount();
        int n = 0;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += rows(((ViewGroup) v).getChildAt(i));
        return n;
    }

    /** FinanceActivity's five shares (2:3:4:5:1) drawn as arcs of the ring. */
    private static void assertRing(View chart) {
        // The chart is measured and laid out at 300×300 so it has a size to draw at, then drawn
        // into a bitmap-backed Canvas whose shadow records each arc.
        chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 300, 300);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // The shares 2:3:4:5:1 total 15, so each unit is 360/15 = 24 degrees, giving 48, 72, 96,
        // 120 and 24. Exactly five arcs must be drawn, in this order, each within 0.01 degrees.
        float[] sweeps = {48f, 72f, 96f, 120f, 24f};
        assertEquals(sweeps.length, drawn.getArcPaintHistoryCount());
        for (int i = 0; i < sweeps.length; i++) assertEquals(sweeps[i], drawn.getDrawnArc(i).sweepAngle, 0.01f);
    }
}
