/*
 * Drives HelpBuyActivity under Robolectric against the shared test server. Before each test a
 * fresh user signs in; the test then seeds or picks buy and delivery addresses, fills in the
 * goods, time and thank-you fee, places the order, and checks both the screen and the record the
 * server stored. The helpers chain: open or useSavedAddress sets the addresses, confirmOrder ticks
 * the terms and accepts the confirm alert, and submit waits for the pay dialog before reading the
 * one order back from the server. The payment tests credit the user's balance on the server after
 * the order exists, so the balance button either succeeds or is refused.
 */
package com.a261441919.gpn;

import static com.a261441919.gpn.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.a261441919.gpn.common.TCApplication;
import com.a261441919.gpn.ui.ActivityCommonAddress;
import com.a261441919.gpn.ui.ActivityOrderList;
import com.a261441919.gpn.ui.HelpBuyActivity;
import com.a261441919.gpn.ui.PayDialog;
import com.a261441919.gpn.util.PreferenceUtil;

import errandserver.ErrandServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Help buy (HelpBuyActivity): goods text, addresses, time and fee, the buy order, and paying for it. */
@RunWith(RobolectricTestRunner.class)
public class HelpBuyTest {
    /**
     * Taken from Backend so the server is started and the app's API address is set before any
     * activity is built.
     */
    private static final ErrandServer SERVER = Backend.SERVER;

    private String uid;

    @Before
    public void signIn() {
        // A fresh mobile per test gives a new uid, which is why submit can expect exactly one
        // order for it.
        uid = Backend.signIn();
        // Backend.signIn stores only the token and uid, so the login flag in prefs is set here.
        PreferenceUtil.putBoolean("isLogin", true);
    }

    private void saveAddress(String name, String user, String tel, String lat, String lng) {
        // Saves straight to the server's address book with the signed-in token, so the
        // saved-address list shows these rows; the first test relies on the newer row being at
        // position 0.
        Backend.post("addUserAddress", "uid", uid, "token", TCApplication.token, "address_name", name,
                "moreaddress", "1号", "username", user, "tel", tel, "latitude", lat, "longitude", lng);
    }

    /** Addresses picked on an earlier visit stay in the prefs, as ActivityCommonAddress writes them. */
    private static void pickedBefore(String prefix, String name, String lat, String lng) {
        // Each key is the prefix plus a fixed suffix, so one call fills a whole side: in open,
        // cydzBean holds the buy address and shoujian the delivery address.
        PreferenceUtil.putString(prefix + "_username", "小王");
        PreferenceUtil.putString(prefix + "_tel", "13900000000");
        PreferenceUtil.putString(prefix + "_address_name", name);
        PreferenceUtil.putString(prefix + "_address_latitude", lat);
        PreferenceUtil.putString(prefix + "_address_longitude", lng);
        PreferenceUtil.putString(prefix + "_address_moreaddress", "1号");
    }

    /** Opens the screen with the buy and delivery addresses picked on an earlier visit (3.69 km apart: 10 yuan). */
    private static HelpBuyActivity open(String goods) {
        pickedBefore("cydzBean", "宿迁学院", "33.96", "118.28");
        pickedBefore("shoujian", "宿迁万达广场", "33.96", "118.24");
        // setup() runs create, start and resume, so the screen reads these prefs and sends its
        // quote request before the test waits on the total.
        return Robolectric.buildActivity(HelpBuyActivity.class,
                new Intent().putExtra("xiangmaigoods_text", goods)).setup().get();
    }

    /** Opens the saved-address list from a button of the screen and uses the row at position. */
    private static void useSavedAddress(HelpBuyActivity buy, int button, int position) throws Exception {
        Backend.click(buy.findViewById(button));
        // The tap must start the saved-address list; that same intent is reused to build the list
        // screen.
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(ActivityCommonAddress.class.getName(), next.getComponent().getClassName());
        ActivityCommonAddress list = Robolectric.buildActivity(ActivityCommonAddress.class, next).setup().get();
        // One second of main-looper time lets the list start its load, and settle waits for the
        // reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.settle();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list_view);
        // Until the RecyclerView is measured and laid out it has bound no rows, and
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Tapping the row's use button must finish the list; the test reads the chosen address on
        // the help-buy screen only after it is resumed.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_use).performClick();
        assertTrue(list.isFinishing());
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, pre-order search: the root is tested first, then each child subtree in
        // order, so the first match in layout order wins; null when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Agrees to the terms, submits and confirms. */
    private static void confirmOrder(HelpBuyActivity buy) {
        ((CheckBox) buy.findViewById(R.id.redioButton)).setChecked(true);
        // Submitting opens a confirm alert, and its positive button is what sends the order.
        buy.findViewById(R.id.tijiao).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Places the order and waits for it and the pay dialog. */
    private Map<String, Object> submit(HelpBuyActivity buy) {
        confirmOrder(buy);
        // The order request is answered on OkHttp's threads; the pay dialog appearing shows that
        // its reply has been handled.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        List<Map<String, Object>> orders = SERVER.orders(uid);
        // Exactly one order, since each test signs in a new user.
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    @Test
    public void buyOrderCarriesGoodsTimeFeeAndTypeAndShowsAsBuyInTheOrderList() throws Exception {
        // Saved in this order, so 宿迁学院 is the newer row at position 0 and 宿迁万达广场 the older row at
        // position 1.
        saveAddress("宿迁万达广场", "小李", "13911112222", "33.96", "118.24");
        saveAddress("宿迁学院", "小王", "13933334444", "33.96", "118.28");
        ActivityController<HelpBuyActivity> screen = Robolectric.buildActivity(HelpBuyActivity.class,
                new Intent().putExtra("xiangmaigoods_text", "两杯奶茶")).setup();
        HelpBuyActivity buy = screen.get();
        assertEquals("两杯奶茶", text(buy, R.id.xiangmaigoods_text));
        buy.findViewById(R.id.jingzhunbuy).performClick();
        assertEquals(View.VISIBLE, buy.findViewById(R.id.jingzhun_rel).getVisibility());

        useSavedAddress(buy, R.id.shoujianCYaddr_text, 1);  // deliver to 宿迁万达广场 (older row)
        useSavedAddress(buy, R.id.buy_changyong, 0);        // buy at 宿迁学院
        // Cycles the screen back to resumed, as on returning from the list, so it shows the
        // addresses the two picks wrote.
        screen.pause().stop().restart().start().resume();
        assertEquals("宿迁万达广场", text(buy, R.id.sjaddress));
        assertEquals("小李 13911112222", text(buy, R.id.sjNameTel));
        assertEquals("宿迁学院", text(buy, R.id.fjaddress));

        buy.findViewById(R.id.start_time).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months are zero-based, so month 4 shows as 05 in the text checked below.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2027, 4, 20);
        TimePicker clock = find(picker.getWindow().getDecorView(), TimePicker.class);
        clock.setHour(15);
        clock.setMinute(30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so that any work the dialog posted has run before the field is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2027-05-20 15:30", text(buy, R.id.start_time));

        buy.findViewById(R.id.ganxiefei).performClick();
        // The fee picker sits in the activity's content view, not in a dialog; value 2 yields the
        // 10元 asserted below.
        find(buy.findViewById(android.R.id.content), NumberPicker.class).setValue(2);
        buy.findViewById(R.id.tv_finish).performClick();
        assertEquals("10元", text(buy, R.id.ganxiefei));
        // 20.00 is the 10 yuan distance fee plus the 10 yuan thank-you fee; the total is
        // recomputed asynchronously, hence the wait.
        Backend.waitUntil(() -> text(buy, R.id.totalPrice).equals("合计：￥ 20.00"));

        Map<String, Object> order = submit(buy);
        assertEquals("0", order.get("order_type"));
        assertEquals("两杯奶茶", order.get("remark"));
        assertEquals("1", order.get("is_reservation"));
        assertEquals("2027-05-20 15:30:00", order.get("reservation_time"));
        assertEquals("10.00", order.get("fee"));
        // fee holds only the 10.00 thank-you fee, while real_amount holds the whole 20.00 charged.
        assertEquals("20.00", order.get("real_amount"));
        assertEquals("宿迁学院", order.get("send_address"));
        assertEquals("宿迁万达广场", order.get("reci_address"));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥20.00", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        // Paying later closes the dialog without paying and leaves the unpaid order for the list
        // below.
        pay.findViewById(R.id.pay_later).performClick();

        ActivityOrderList list = Robolectric.setupActivity(ActivityOrderList.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.settle();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // The row marks the order as a buy with 买 and shows its unpaid price.
        assertEquals("买", ((TextView) row.findViewById(R.id.rtv_from_ic)).getText().toString());
        assertEquals("¥20.00", ((TextView) row.findViewById(R.id.tv_price_no_pay)).getText().toString());
    }

    @Test
    public void balanceEqualToThePricePaysAndOpensTheOrderList() {
        HelpBuyActivity buy = open("一包纸巾");
        // With no thank-you fee the total is the 10 yuan distance fee alone.
        Backend.waitUntil(() -> text(buy, R.id.totalPrice).equals("合计：￥ 10.00"));
        Map<String, Object> order = submit(buy);
        assertEquals("10.00", order.get("real_amount"));
        assertEquals("0", order.get("is_reservation"));
        // Credited only after the order exists, so the balance equals real_amount exactly: 10.00 −
        // 10.00 leaves 0.00.
        SERVER.credit(uid, "10.00");
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥10.00", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        pay.findViewById(R.id.pay_balance).performClick();
        Backend.waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // A paid order finishes the screen and opens the order list.
        Backend.waitUntil(buy::isFinishing);
        assertEquals(ActivityOrderList.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        order = SERVER.order((String) order.get("order_number"));
        assertEquals("1", order.get("pay_status"));
        assertEquals("3", order.get("pay_method"));
        assertEquals("0.00", SERVER.balance(uid));
    }

    @Test
    public void tooLittleBalanceIsRefused() {
        HelpBuyActivity buy = open("一包纸巾");
        Backend.waitUntil(() -> text(buy, R.id.totalPrice).equals("合计：￥ 10.00"));
        Map<String, Object> order = submit(buy);
        // One cent short of 10.00, so the payment must be refused and both the balance and the
        // order left untouched.
        SERVER.credit(uid, "9.99");
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_balance).performClick();
        Backend.waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", SERVER.order((String) order.get("order_number")).get("pay_status"));
        assertEquals("9.99", SERVER.balance(uid));
        assertNull(shadowOf(buy).getNextStartedActivity());
    }

    @Test
    public void emptyGoodsTextIsRefused() {
        // Empty goods text passes the confirm alert but is stopped before any order reaches the
        // server.
        HelpBuyActivity buy = open("");
        Backend.waitUntil(() -> text(buy, R.id.totalPrice).equals("合计：￥ 10.00"));
        confirmOrder(buy);
        Backend.waitUntil(() -> "请填写想买的商品".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SERVER.orders(uid).isEmpty());
    }
}
