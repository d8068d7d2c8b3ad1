/*
 * Checks the owner's balance, points shop, coupon and order screens from MyActivity. Each test
 * first calls register() or owner() from HouseTest, builds MyActivity and opens the screen under
 * test with open(). Screens fill from server replies that arrive asynchronously, so each read is
 * preceded by await(), which idles the main looper until the expected rows or values are shown.
 * Expected numbers such as prices and order counts are read back from the adapters' beans rather
 * than fixed in the test.
 */
package com.privinex.banjubaoyz;

import android.widget.ListView;
import android.widget.RadioButton;

import com.privinex.banjubaoyz.activity.*;
import com.privinex.banjubaoyz.beans.ExchangeBeans;
import com.privinex.banjubaoyz.beans.QTOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.privinex.banjubaoyz.HouseTest.*;
import static com.privinex.banjubaoyz.TestServer.await;
import static org.junit.Assert.*;

/** Balance and points, points shop, coupons, orders. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    static BalanceIntegralActivity balance(MyActivity my) {
        // Returns only once both figures have changed from the "--" placeholder and the grid has
        // items. Each call opens a new screen, so a later call shows the server's values as they
        // stand then.
        BalanceIntegralActivity b = open(my, R.id.ll_balance, BalanceIntegralActivity.class);
        await(() -> !text(b.findViewById(R.id.tv_integral)).equals("--") && !text(b.findViewById(R.id.tv__balance)).equals("--")
                && count(b.findViewById(R.id.gridview)) > 0);
        return b;
    }

    /** The shop lists its items when it opens. */
    static ListView shop(BalanceIntegralActivity b) throws Exception {
        BanlanceShopActivity shop = open(b, R.id.ll_banlance_shop, BanlanceShopActivity.class);
        ListView list = shop.findViewById(R.id.listview);
        // Waits for exactly four shop rows; any other count ends in await's 15 s timeout.
        await(() -> count(list) == 4);
        return list;
    }

    /** Balance and points, and too few points: a new owner has 0 points, balance 0.00, the shop grid; an exchange is refused. */
    @Test
    public void newOwnerBalancePointsAndRefusedExchange() throws Exception {
        register();
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        BalanceIntegralActivity b = balance(my);
        assertEquals("0", text(b.findViewById(R.id.tv_integral)));
        assertEquals("0.00", text(b.findViewById(R.id.tv__balance)));
        assertEquals(4, count(b.findViewById(R.id.gridview)));
        ListView list = shop(b);
        row(list, 0).findViewById(R.id.tv_exchange).performClick();
        // No await comes before this check, so the refusal toast must already be showing once the
        // click returns.
        assertEquals("积分不够，不能兑换！", toast());
    }

    /** The cheapest item is exchanged and the points drop by its price. */
    @Test
    public void exchangeReducesPoints() throws Exception {
        owner();
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        int points = Integer.parseInt(text(balance(my).findViewById(R.id.tv_integral)));
        ListView list = shop(balance(my));
        // Linear scan for the lowest price. On a tie the earlier row is kept: prices 50, 20, 20
        // give index 1.
        int cheapest = 0;
        for (int i = 1; i < count(list); i++)
            if (cost(list, i) < cost(list, cheapest)) cheapest = i;
        int price = cost(list, cheapest);
        // The owner must be able to afford the item, or the click would test a refusal instead of
        // an exchange.
        assertTrue(points >= price);
        row(list, cheapest).findViewById(R.id.tv_exchange).performClick();
        await(() -> "兑换成功！".equals(toast()));
        // A new balance screen is opened to read the points after the exchange, e.g. 100 points
        // and a price of 20 must show "80".
        assertEquals(String.valueOf(points - price), text(balance(my).findViewById(R.id.tv_integral)));
    }

    static int cost(ListView list, int i) {
        // The price is the row bean's integral string, parsed; a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(((ExchangeBeans.DataBean.RowsList) list.getAdapter().getItem(i)).getIntegral());
    }

    /** Coupons with their expiry state. */
    @Test
    public void couponsShowExpiry() throws Exception {
        owner();
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        MyCardActivity cards = open(my, R.id.ll_card, MyCardActivity.class);
        ListView list = cards.findViewById(R.id.listview);
        await(() -> count(list) == 3);
        assertEquals("10元社区超市代金券", text(row(list, 0).findViewById(R.id.tv_type)));
        // The expiry must read as a full date and time, e.g. "有效期至：" followed by 2024-01-31
        // 23:59:59.
        assertTrue(text(row(list, 0).findViewById(R.id.tv_time)).matches("有效期至：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("已失效", text(row(list, 2).findViewById(R.id.tv_time)));
    }

    /** All orders, then the to-pay and to-take filters. */
    @Test
    public void ordersFilter() throws Exception {
        owner();
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        MyOrderActivity orders = open(my, R.id.ll_order, MyOrderActivity.class);
        ListView list = orders.findViewById(R.id.listview);
        await(() -> count(list) > 0);
        int all = count(list), pay = states(list, "0"), take = states(list, "1");
        // pay + take < all requires orders in some other state, so each filter below must actually
        // remove rows.
        assertTrue(pay > 0 && take > 0 && pay + take < all);
        ((RadioButton) orders.findViewById(R.id.rb_payment)).performClick();
        // The count must equal the tally taken under "All", and every shown row must be in state
        // "0": the filter neither drops nor adds orders.
        assertEquals(pay, count(list));
        assertEquals(pay, states(list, "0"));
        ((RadioButton) orders.findViewById(R.id.rb_take_goods)).performClick();
        assertEquals(take, count(list));
        assertEquals(take, states(list, "1"));
        ((RadioButton) orders.findViewById(R.id.rb_all)).performClick();
        // "All" must bring back every order after the two filters.
        assertEquals(all, count(list));
    }

    static int states(ListView list, String state) {
        int n = 0;
        // Calls equals on the wanted state, so an order whose state id is null counts as no match.
        for (int i = 0; i < count(list); i++) if (state.equals(((QTOrderBean.DataBean) list.getAdapter().getItem(i)).getStateId())) n++;
        return n;
    }
}
