/*
 * Drives the new help-send screen, ActivityHelpSend, and the older HelpsendActivity under
 * Robolectric against the shared test server. open signs in a new user and seeds both sides of the
 * draft in prefs. pick taps an entry, builds the dialog screen that entry starts for a result,
 * lets a Consumer drive it, and hands its result back so the quote is recomputed. placeOrder and
 * pay read the order back from the server, so assertions cover both the screen's text and the
 * stored fields. The payment tests credit the balance on the server first, and the tests of the
 * older screen end with settle so their requests finish within the same test.
 */
package com.a261441919.gpn;

import static com.a261441919.gpn.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.a261441919.gpn.bean.ResultCoupons;
import com.a261441919.gpn.bean.TimePickerBean;
import com.a261441919.gpn.common.TCApplication;
import com.a261441919.gpn.ui.ActivityCouponsDialog;
import com.a261441919.gpn.ui.ActivityGetAddress;
import com.a261441919.gpn.ui.ActivityGoodsType;
import com.a261441919.gpn.ui.ActivityHelpSend;
import com.a261441919.gpn.ui.ActivityLocationAddress;
import com.a261441919.gpn.ui.ActivityOrderList;
import com.a261441919.gpn.ui.ActivityThanks;
import com.a261441919.gpn.ui.ActivityTimePicker;
import com.a261441919.gpn.ui.HelpsendActivity;
import com.a261441919.gpn.ui.PayDialog;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.eventbus.MessageEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import errandserver.ErrandServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Help send: quote, goods type and weight, time, thank-you fee, coupon, order and payment. */
@RunWith(RobolectricTestRunner.class)
public class HelpSendTest {
    /**
     * Taken from Backend so the server is started and the app's API address is set before any
     * activity is built.
     */
    private static final ErrandServer SERVER = Backend.SERVER;

    private String uid;
    /**
     * Kept so that a test can cycle the same screen through its lifecycle after another screen has
     * finished.
     */
    private ActivityController<ActivityHelpSend> screen;

    /** Signs in, sets sender and recipient 5.56 km apart (14.00 yuan) as ActivityCommonAddress writes them. */
    private ActivityHelpSend open() {
        uid = Backend.signIn();
        return openSignedIn();
    }

    private ActivityHelpSend openSignedIn() {
        // The draft must be in prefs before setup, because the screen reads both sides when it is
        // created.
        draft();
        // The coupon count is read from prefs rather than from the server; one test leaves it
        // stale on purpose.
        PreferenceUtil.putInt("user_coupon_count", 2);  // as the home screen writes it
        screen = Robolectric.buildActivity(ActivityHelpSend.class).setup();
        // Waits for the quote and coupon replies so the first assertions see the server's price.
        Backend.settle();
        return screen.get();
    }

    private static void draft() {
        // Each row holds prefix, place, latitude, name and tel; both sides share longitude
        // 118.297300 and differ by 0.05 degrees of latitude (33.9466 against 33.9966), about 5.56
        // km.
        String[][] sides = {{"cydzBean", "宿迁万达广场", "33.946600", "张三", "13912340001"},
                {"shoujian", "项王故里", "33.996600", "李四", "13912340002"}};
        for (String[] s : sides) {
            PreferenceUtil.putString(s[0] + "_address_name", s[1]);
            PreferenceUtil.putString(s[0] + "_address_moreaddress", "1号楼");
            PreferenceUtil.putString(s[0] + "_address_latitude", s[2]);
            PreferenceUtil.putString(s[0] + "_address_longitude", "118.297300");
            PreferenceUtil.putString(s[0] + "_username", s[3]);
            PreferenceUtil.putString(s[0] + "_tel", s[4]);
            // Set to false for both sides; with this draft, placing an order leaves two saved
            // addresses on the server.
            PreferenceUtil.putBoolean(s[0] + "_use_cy", false);
        }
    }

    private static void click(View v) {
        // Goes through Backend.click, so FastClick's window is reopened before every tap and the
        // main looper runs after it.
        Backend.click(v);
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static View row(Activity a, int list, int position) {
        // Runs 100 ms of main-looper time first so that work the list posted has run; the holder
        // is null for a row that has not been bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity a, int list) {
        // Cast to BaseQuickAdapter so the bound items can be read, as the coupon and time tests
        // do.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(list)).getAdapter();
    }

    /** Taps entry on the send screen, drives the dialog screen it opens, and hands its result back. */
    private static <T extends Activity> void pick(ActivityHelpSend send, int entry, Class<T> screen, Consumer<T> drive) {
        click(send, entry);
        // The entry must start its screen for a result; the same intent then builds the dialog
        // screen, so it gets the send screen's extras.
        ShadowActivity.IntentForResult started = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        T dialog = Robolectric.buildActivity(screen, started.intent).setup().get();
        Backend.settle();
        drive.accept(dialog);
        assertTrue(dialog.isFinishing());
        // The dialog's result code and intent are handed to the send screen through its
        // onActivityResult.
        shadowOf(send).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // The send screen may ask the server for a new quote after a result, and settle waits for
        // it.
        Backend.settle();
    }

    private static void goods(ActivityHelpSend send, int type, int addKg) {
        pick(send, R.id.rrl_goos_info, ActivityGoodsType.class, d -> {
            // type is a row position in the goods list and each add tap raises the weight by 1 kg,
            // so position 1 with two taps reads 食品 7kg.
            click(row(d, R.id.rcv, type));
            for (int i = 0; i < addKg; i++) click(d, R.id.rtv_add);
            click(d, R.id.rtv_confirm);
        });
    }

    private static void thanks(ActivityHelpSend send, int tile, String other) {
        pick(send, R.id.rtv_thanks, ActivityThanks.class, d -> {
            // tile is the row position of a preset fee, and other is typed into the custom field;
            // in these tests the position-3 tile takes the custom amount.
            click(row(d, R.id.rcv, tile));
            ((TextView) d.findViewById(R.id.et_other)).setText(other);
            click(d, R.id.rtv_confirm);
        });
    }

    /** Ticks the service terms, confirms, and returns the order the server created. */
    private Map<String, Object> placeOrder(ActivityHelpSend send) {
        ((CheckBox) send.findViewById(R.id.checkbox)).setChecked(true);
        // The confirm sheet's sweet_confirm button sends the order; settle waits for the reply and
        // for the pay dialog.
        click(send, R.id.tv_confim);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm));
        Backend.settle();
        List<Map<String, Object>> orders = SERVER.orders(uid);
        // The last entry of the server's list for this uid is taken as the order just placed.
        return orders.get(orders.size() - 1);
    }

    private Map<String, Object> pay(Map<String, Object> order, int way) {
        Dialog payDialog = ShadowDialog.getLatestDialog();
        // The dialog must show exactly the real_amount the server stored.
        assertEquals("¥" + order.get("real_amount"), ((TextView) payDialog.findViewById(R.id.tv_pay_money)).getText().toString());
        click(payDialog.findViewById(way));
        Backend.settle();
        // Read again from the server, so pay_status and pay_method reflect the payment.
        return SERVER.order((String) order.get("order_number"));
    }

    private static void assertOpensOrderListAndClearsDraft(ActivityHelpSend send) {
        Intent next = shadowOf(send).getNextStartedActivity();
        assertEquals(ActivityOrderList.class.getName(), next.getComponent().getClassName());
        assertTrue(send.isFinishing());
        // With null as the default, an empty result shows the key is still stored but emptied, not
        // removed.
        assertEquals("", PreferenceUtil.getString("cydzBean_address_name", null));
        assertEquals("", PreferenceUtil.getString("shoujian_tel", null));
    }

    @Test
    public void quoteShowsServerPriceAndFollowsWeightThanksAndCoupon() {
        ActivityHelpSend send = open();
        assertEquals("宿迁万达广场-1号楼", text(send, R.id.tv_from));
        assertEquals("李四  13912340002", text(send, R.id.tv_to_user));
        // 14.00 with the best coupon (8.5折) picked by itself
        assertEquals("合计11.90元", text(send, R.id.tv_order_prirce));
        // 14.00 × 0.85 = 11.90, a discount of 2.10, shown as 2.1.
        assertEquals("已选1张8.5折优惠券，优惠2.1元", text(send, R.id.tv_coupons));

        goods(send, 1, 2);
        assertEquals("食品 7kg", text(send, R.id.tv_goos_info));
        // 7 kg adds 4.00 that the coupon does not reduce: 11.90 + 4.00 = 15.90.
        assertEquals("合计15.90元", text(send, R.id.tv_order_prirce));

        thanks(send, 1, "");
        assertEquals("5元", text(send, R.id.rtv_thanks));
        // The 5 yuan tile is added in full: 20.90.
        assertEquals("合计20.90元", text(send, R.id.tv_order_prirce));

        pick(send, R.id.rrl_coupons, ActivityCouponsDialog.class, d -> {
            BaseQuickAdapter<?, ?> coupons = adapter(d, R.id.rcv);
            // The test does not rely on the coupons' order in the dialog, so it finds the one
            // whose value is "90" by position.
            int nine = "90".equals(((ResultCoupons.DataCoupons) coupons.getItem(0)).getCoupon_value()) ? 0 : 1;
            click(row(d, R.id.rcv, nine).findViewById(R.id.rtv_use));
        });
        assertEquals("已选1张9.0折优惠券，优惠1.4元", text(send, R.id.tv_coupons));
        // 14.00 × 0.90 = 12.60, a discount of 1.40; 12.60 + 4.00 + 5.00 = 21.60.
        assertEquals("合计21.60元", text(send, R.id.tv_order_prirce));

        // Confirming without choosing a coupon leaves none applied.
        pick(send, R.id.rrl_coupons, ActivityCouponsDialog.class, d -> click(d, R.id.rtv_confirm));
        assertEquals("2张可用 去选择", text(send, R.id.tv_coupons));
        // Full price: 14.00 + 4.00 + 5.00 = 23.00.
        assertEquals("合计23.00元", text(send, R.id.tv_order_prirce));
    }

    @Test
    public void placingTheOrderSendsGoodsWeightTimeAndFeeThenPayLaterOpensOrderList() {
        ActivityHelpSend send = open();
        goods(send, 2, 1);
        String[] chosen = new String[2];
        pick(send, R.id.rrl_start_send_time, ActivityTimePicker.class, d -> {
            int last = adapter(d, R.id.rcv_d).getItemCount() - 1;  // the day after tomorrow, always offered
            String day = ((TimePickerBean) adapter(d, R.id.rcv_d).getItem(last)).getValue();
            View dayRow = row(d, R.id.rcv_d, last);
            chosen[0] = ((TextView) dayRow.findViewById(R.id.tv_value)).getText().toString();
            // Builds the expected text from the day's value plus hour row 1 and minute row 2,
            // which the screen shows as 01:20.
            chosen[1] = day.replace("年", "-").replace("月", "-").replace("日", " ") + "01:20";
            // The day row's label is its value without the first five characters.
            assertEquals(day.substring(5), chosen[0]);
            click(dayRow);
            click(row(d, R.id.rcv_h, 1));
            click(row(d, R.id.rcv_m, 2));
            click(d, R.id.rtv_confirm);
        });
        assertTrue(chosen[0], chosen[0].endsWith("日"));
        assertEquals(chosen[1], text(send, R.id.tv_start_send_time));
        thanks(send, 3, "0.01");
        assertEquals("0.01元", text(send, R.id.rtv_thanks));
        ((TextView) send.findViewById(R.id.et_rem)).setText("易碎");

        Map<String, Object> order = placeOrder(send);
        assertEquals("鲜花", order.get("res_type"));
        // Goods row 2 with one add tap sends 6 kg.
        assertEquals("6", order.get("zhongliang"));
        assertEquals("2", order.get("conveyance_id"));
        assertEquals("1", order.get("is_reservation"));
        // The server stores the shown time with seconds added.
        assertEquals(chosen[1] + ":00", order.get("reservation_time"));
        assertEquals("0.01", order.get("fee"));
        assertEquals("13.91", order.get("real_amount"));  // 11.90 + 2 (6 kg) + 0.01
        assertEquals("易碎", order.get("remark"));
        assertEquals("0", order.get("pay_status"));
        assertEquals(2, SERVER.addresses(uid).size());  // both new addresses saved

        // Paying later leaves the order unpaid, yet still leads to the order list and an emptied
        // draft.
        assertEquals("0", pay(order, R.id.pay_later).get("pay_status"));
        assertOpensOrderListAndClearsDraft(send);
    }

    @Test
    public void balancePayWithEnoughCreditMarksPaidAndOpensOrderList() {
        ActivityHelpSend send = open();
        // 20.00 − 11.90 leaves the 8.10 checked below.
        SERVER.credit(uid, "20");
        Map<String, Object> order = pay(placeOrder(send), R.id.pay_balance);
        assertEquals("1", order.get("pay_status"));
        assertEquals("3", order.get("pay_method"));
        assertEquals("8.10", SERVER.balance(uid));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(send).getNextStartedActivity();
        // After a balance payment the order list is opened with order_pay_type set to false.
        assertFalse(next.getBooleanExtra("order_pay_type", true));
        assertEquals(ActivityOrderList.class.getName(), next.getComponent().getClassName());
        assertTrue(send.isFinishing());
    }

    @Test
    public void balanceTooLowIsRefused() {
        ActivityHelpSend send = open();
        // One cent under 11.90, so the balance payment fails and nothing changes.
        SERVER.credit(uid, "11.89");
        Map<String, Object> order = pay(placeOrder(send), R.id.pay_balance);
        assertEquals("余额支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", order.get("pay_status"));
        assertEquals("11.89", SERVER.balance(uid));
        assertNull(shadowOf(send).getNextStartedActivity());
        assertFalse(send.isFinishing());
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() {
        ActivityHelpSend send = open();
        Map<String, Object> order = pay(placeOrder(send), R.id.pay_wx);
        assertEquals("0", order.get("pay_status"));
        // The WeChat path stores the order's voucher_no in prefs.
        assertEquals(order.get("voucher_no"), PreferenceUtil.getString("voucher_no", ""));
        assertFalse(send.isFinishing());
        EventBus.getDefault().post(new MessageEvent(4, 1));  // WXPayEntryActivity: cancelled
        assertOpensOrderListAndClearsDraft(send);
        // open signs in a new user, so placeOrder reads the second order under the new uid.
        ActivityHelpSend again = open();
        order = placeOrder(again);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pay_ali));
        // The Alipay attempt ends with a failure toast and finishes the screen, and the order
        // stays unpaid.
        Backend.waitUntil(again::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", SERVER.order((String) order.get("order_number")).get("pay_status"));
        assertOpensOrderListAndClearsDraft(again);
    }

    @Test
    public void dialogScreensCheckTheirInput() {
        Backend.signIn();
        ActivityThanks thanks = Robolectric.setupActivity(ActivityThanks.class);
        // Row 3 is the custom amount, so an empty field must be refused.
        click(row(thanks, R.id.rcv, 3));
        click(thanks, R.id.rtv_confirm);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((TextView) thanks.findViewById(R.id.et_other)).setText(".");
        // A lone dot is refused with the same prompt as an empty field.
        click(thanks, R.id.rtv_confirm);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((TextView) thanks.findViewById(R.id.et_other)).setText("0.009");
        click(thanks, R.id.rtv_confirm);
        // 0.009 is under the 0.01 minimum, so the screen stays open.
        assertEquals("感谢费0.01元起", ShadowToast.getTextOfLatestToast());
        assertFalse(thanks.isFinishing());
        ((TextView) thanks.findViewById(R.id.et_other)).setText("0.01");
        click(thanks, R.id.rtv_confirm);
        // The amount comes back as a string under thank_pee.
        assertEquals("0.01", shadowOf(thanks).getResultIntent().getStringExtra("thank_pee"));

        // no goods type to choose (the list has not been handed over yet): the choice is refused
        Intent intent = new Intent().putExtra("type", "文件").putExtra("value", 5);
        ActivityGoodsType goods = Robolectric.buildActivity(ActivityGoodsType.class, intent).create().get();
        // called directly: a tap on a screen that is only created would leave ButterKnife's debounce shut
        Backend.unthrottle();
        goods.onViewClicked(goods.findViewById(R.id.rtv_confirm));
        assertEquals("请选择物品类型", ShadowToast.getTextOfLatestToast());
        assertFalse(goods.isFinishing());
        // Waits for the requests these screens started, so that they end within this test.
        Backend.settle();
    }

    @Test
    public void editingTheRecipientOpensGetAddressAndAPlaceFromTheMapIsSavedWithTheOrder() {
        ActivityHelpSend send = open();
        // Tapping the by-the-way row toggles the selected state of its tag.
        click(send, R.id.rl_bytheway);
        assertTrue(send.findViewById(R.id.rtv_bytheway).isSelected());
        click(send, R.id.tv_from_user);
        Intent from = shadowOf(send).getNextStartedActivity();
        assertEquals(ActivityGetAddress.class.getName(), from.getComponent().getClassName());
        // The sender's edit screen is started without the shoujian type.
        assertFalse("shoujian".equals(from.getStringExtra("type")));

        // An address saved on the server gives the address screen a row at position 0.
        Backend.post("addUserAddress", "token", TCApplication.token, "uid", uid, "address_name", "项王故里",
                "moreaddress", "1号楼", "latitude", "33.996600", "longitude", "118.297300", "tel", "13912340002", "username", "李四");
        PreferenceUtil.putBoolean("isLogin", true);
        click(send, R.id.tv_to_user);
        Intent to = shadowOf(send).getNextStartedActivity();
        assertEquals("shoujian", to.getStringExtra("type"));
        ActivityGetAddress edit = Robolectric.buildActivity(ActivityGetAddress.class, to).setup().get();
        Backend.settle();
        click(row(edit, R.id.rcv, 0));  // a saved address first, then a place from the map instead
        click(edit, R.id.rtv_location);
        Intent map = shadowOf(edit).getNextStartedActivity();
        assertEquals(ActivityLocationAddress.class.getName(), map.getComponent().getClassName());
        // The map result carries only a title and an address; the new quote comes out at about 2
        // km, matching these prefs (33.9649 against the sender's 33.9466).
        PreferenceUtil.putString("lat", "33.964900");
        PreferenceUtil.putString("lng", "118.296300");
        shadowOf(edit).receiveResult(map, Activity.RESULT_OK,
                new Intent().putExtra("title", "宿迁学院").putExtra("address", "黄河南路399号"));
        ((TextView) edit.findViewById(R.id.et_username)).setText("王五");
        // Saving finishes the address screen; the typed name replaces 李四 and the tel stays.
        click(edit, R.id.tv_save);
        assertTrue(edit.isFinishing());

        screen.pause().stop().restart().start().resume();  // back from the address screen
        Backend.settle();
        assertEquals("王五  13912340002", text(send, R.id.tv_to_user));
        assertEquals("宿迁学院-1号楼", text(send, R.id.tv_to));
        assertEquals("合计6.80元", text(send, R.id.tv_order_prirce));  // about 2 km: 8.00 at 8.5折

        Map<String, Object> order = placeOrder(send);
        assertEquals("宿迁学院", order.get("reci_address"));
        assertEquals("王五", order.get("reci_people"));
        List<Map<String, Object>> saved = SERVER.addresses(uid);
        assertEquals(3, saved.size());  // the new place and the new sender
        assertTrue(saved.stream().anyMatch(a -> "宿迁学院".equals(a.get("address_name"))));
    }

    @Test
    public void aStaleCouponCountOrAFailedCouponRequestStillGetsAQuote() {
        uid = Backend.signIn();
        SERVER.credit(uid, "30");
        // Each of the user's coupons is spent on an order paid from the 30 credited, so none are
        // left while the prefs still say 2.
        for (Map<String, Object> c : SERVER.coupons(uid)) {
            // coupon_id ties the coupon to this order, and retValue is the order id that the pay
            // call needs.
            String id = Backend.post("order", "token", TCApplication.token, "uid", uid, "coupon_id", (String) c.get("user_coupon_id"),
                    "send_address", "a", "send_latit", "33.9466", "send_longit", "118.2973",
                    "reci_address", "b", "reci_latit", "33.9966", "reci_longit", "118.2973").get("retValue").getAsString();
            Backend.post("userBalancePay", "token", TCApplication.token, "uid", uid, "order_id", id);
        }
        ActivityHelpSend send = openSignedIn();  // the home screen's count (2) is now stale
        // No usable coupon, so the quote is the full 14.00.
        assertEquals("合计14.00元", text(send, R.id.tv_order_prirce));
        // The next coupon request is answered with status 500, and the quote must still show the
        // full price.
        SERVER.failNext("getUserCoupon", 500);
        assertEquals("合计14.00元", text(openSignedIn(), R.id.tv_order_prirce));
    }

    @Test
    public void leavingAsksFirstThenClearsTheDraft() {
        ActivityHelpSend send = open();
        // Back asks first: the screen and the draft both stay.
        send.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(send.isFinishing());
        assertEquals("张三", PreferenceUtil.getString("cydzBean_username", ""));
        // Confirming leaves the screen and empties the draft.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm));
        assertTrue(send.isFinishing());
        assertEquals("", PreferenceUtil.getString("cydzBean_username", null));
        assertEquals("", PreferenceUtil.getString("shoujian_address_latitude", null));
    }

    @Test
    public void oldHelpSendScreenShowsTheWeightItSends() {
        Backend.signIn();
        HelpsendActivity old = Robolectric.setupActivity(HelpsendActivity.class);
        TextView weight = (TextView) old.findViewById(R.id.zhongliang);
        click(old, R.id.jia);
        // One tap raises the weight to 6KG; fifteen more would make 21, but it stops at 20, and
        // one minus tap gives 19.
        assertEquals("6KG", weight.getText().toString());
        for (int i = 0; i < 15; i++) click(old, R.id.jia);
        assertEquals("20KG", weight.getText().toString());
        click(old, R.id.jian);
        assertEquals("19KG", weight.getText().toString());
        Backend.settle();  // its price requests end here, not in a later test
    }

    @Test
    public void oldHelpSendScreenSendsAFloorWithASpaceAndTheReservationTime() {
        open();
        // A floor with an inner space must reach send_address_floor unchanged.
        PreferenceUtil.putString("cydzBean_address_moreaddress", "1号楼 2单元");
        HelpsendActivity old = Robolectric.setupActivity(HelpsendActivity.class);
        click(old, R.id.start_time);
        // Accepting the time picker's default marks the order as a reservation.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ((CheckBox) old.findViewById(R.id.redioButton)).setChecked(true);
        click(old, R.id.tijiao);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Backend.settle();
        List<Map<String, Object>> orders = SERVER.orders(uid);
        assertEquals("1号楼 2单元", orders.get(orders.size() - 1).get("send_address_floor"));
        assertEquals("1", orders.get(orders.size() - 1).get("is_reservation"));
    }

    @Test
    public void oldHelpSendScreenPaysWithABalanceEqualToThePrice() {
        uid = Backend.signIn();
        draft();
        HelpsendActivity old = Robolectric.setupActivity(HelpsendActivity.class);
        Backend.settle();
        // The old screen quotes the full 14.00 for the 5.56 km draft.
        assertEquals("合计：¥ 14.00", text(old, R.id.totalPrice));
        // Credited to exactly the price, so paying leaves 0.00.
        SERVER.credit(uid, "14");
        ((CheckBox) old.findViewById(R.id.redioButton)).setChecked(true);
        click(old, R.id.tijiao);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥14.00", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        click(pay.findViewById(R.id.pay_balance));
        // The screen finishing shows that the balance payment's reply has been handled.
        Backend.waitUntil(old::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", SERVER.orders(uid).get(0).get("pay_status"));
        assertEquals("0.00", SERVER.balance(uid));
    }
}
