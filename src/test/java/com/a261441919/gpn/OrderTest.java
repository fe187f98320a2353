/*
 * Robolectric tests drive the order screens (list, detail, in-progress detail, cancel reasons,
 * evaluation, the older orders adapter and the WeChat pay entry) against the backend held in
 * Backend.SERVER. Each test gets a uid in signIn, creates orders with newOrder, may pay them with
 * payByBalance and moves their state with SERVER.advanceOrder. It then opens screens through open,
 * which records each controller so closeScreens can destroy it after the test. Taps go through
 * click, which moves the main looper's clock before tapping and settles after. failNext and
 * assertFailed pair up to check each screen's error path.
 */
package com.a261441919.gpn;

import static com.a261441919.gpn.Backend.started;
import static com.a261441919.gpn.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.a261441919.gpn.adapter.OrdersAdapter;
import com.a261441919.gpn.bean.OrderBean;
import com.a261441919.gpn.common.TCApplication;
import com.a261441919.gpn.ui.ActivityCancelReason;
import com.a261441919.gpn.ui.ActivityEvalution;
import com.a261441919.gpn.ui.ActivityHelpSend;
import com.a261441919.gpn.ui.ActivityOrderDetail;
import com.a261441919.gpn.ui.ActivityOrderDetailIng;
import com.a261441919.gpn.ui.ActivityOrderList;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.eventbus.MessageEvent;
import com.a261441919.gpn.wxapi.WXPayEntryActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import errandserver.ErrandServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Orders: list by state, detail, tracking, cancel, pay, delete, evaluate, order again, WeChat result. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * One shared backend handle: tests read and change orders, balances and injected failures
     * through it, both to set up a case and to verify what the screens sent.
     */
    private static final ErrandServer SERVER = Backend.SERVER;
    /**
     * Static, so it keeps counting across every test in the run; it is appended to the voucher
     * number so two orders made within the same 10 ms still differ.
     */
    private static int vouchers;
    /**
     * Set anew before each test; every order and balance call below is made for this user.
     */
    private String uid;

    @Before
    public void signIn() {
        // Runs before each test, so newOrder and payByBalance always have a uid to post with.
        uid = Backend.signIn();
    }

    /** An unpaid help-send order with ActivityHelpSend's parameters (1.8 km, so 8 yuan + fee); its order number. */
    private String newOrder(String fee) {
        // BigDecimal keeps the sum exact and toPlainString avoids exponent notation: fee "2" gives
        // "10", fee "0" gives "8", fee "1" gives "9".
        String price = new BigDecimal("8").add(new BigDecimal(fee)).toPlainString();
        // voucher_no is time/10 as text followed by the counter, e.g. 1234567 and counter 3 give
        // "12345673". order_amount and real_amount both carry the price, and pay_method "0" leaves
        // the order unpaid.
        String id = Backend.post("order", "token", TCApplication.token, "uid", uid, "order_type", "1", "city_id", "1",
                "res_type", "1", "up_server", "1", "shijian", "1", "coupon_id", "", "zhongliang", "2",
                "checkname", "1", "voucher_no", "" + System.currentTimeMillis() / 10 + (++vouchers),
                "reci_address_floor", "3楼", "reci_address", "宿迁金鹰天地广场", "reci_mobile", "13900002222",
                "reci_latit", "33.961000", "reci_longit", "118.289000", "reci_people", "李四",
                "order_amount", price, "real_amount", price, "pay_method", "0", "send_people", "张三",
                "send_mobile", "13900003333", "send_address", "宿迁万达广场", "send_latit", "33.946600",
                "send_longit", "118.297300", "send_address_floor", "1号门", "Unit_number", "1号门",
                "is_reservation", "0", "reservation_time", "1", "remark", "轻放", "conveyance_id", "1", "fee", fee)
                .get("retValue").getAsString();
        // The order call answers only with the new order_id, so the user's orders are scanned for
        // the matching order_number, which the SERVER lookups take; no match fails the test.
        for (Map<String, Object> o : SERVER.orders(uid)) {
            if (o.get("order_id").equals(id)) {
                return (String) o.get("order_number");
            }
        }
        throw new AssertionError("no order " + id);
    }

    /** Pays the order from the wallet, after crediting the wallet with its price. */
    private void payByBalance(String number) {
        // Credits exactly real_amount, so the wallet ends at zero after paying: fee "0" credits 8
        // and pays 8. The cancel test relies on this when it expects 6.00 after a 2.00 penalty.
        Map<String, Object> o = SERVER.order(number);
        SERVER.credit(uid, (String) o.get("real_amount"));
        // The order's voucher_no is sent as out_trade_no; anything other than retCode 200 fails
        // the test here.
        assertEquals(200, Backend.post("userBalancePay", "token", TCApplication.token, "uid", uid,
                "order_id", (String) o.get("order_id"), "out_trade_no", (String) o.get("voucher_no"))
                .get("retCode").getAsInt());
    }

    /**
     * Screens take the order_id, while the tests keep order numbers; this converts one to the
     * other.
     */
    private String id(String number) {
        return (String) SERVER.order(number).get("order_id");
    }

    /** The screens opened here, destroyed after each test so none stays subscribed to the EventBus. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /**
     * Walks each recorded screen through pause, stop and destroy. Only screens opened through open
     * are in the list; those built directly in cancelWithReason and payResult are not closed here.
     */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * setup takes the screen through create, start and resume. The controller is recorded before
     * Backend.settle, so closeScreens still destroys it if settling fails.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        Backend.settle();
        return controller.get();
    }

    /**
     * The detail, in-progress and evaluation screens all read the order from the "order_id" extra.
     */
    private <T extends Activity> T open(Class<T> screen, String orderId) {
        return open(screen, new Intent().putExtra("order_id", orderId));
    }

    /** Lets the refresh layout run its animation and the request answer. */
    private static void load() {
        // Used after opening a list or asking its refresh layout to refresh or load more, before
        // the rows are read.
        Backend.loaded();
    }

    private static void click(View view) {
        // Advances the main looper two simulated seconds first, so delayed work queued earlier
        // runs and successive taps are always at least two seconds apart; Backend.click must
        // report that the view accepted the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Backend.click(view));
        Backend.settle();
    }

    /** A view of the row at position, laid out. */
    private static View row(RecyclerView rv, int position, int childId) {
        // A RecyclerView binds rows only after measure and layout; at 1080 by 5000 pixels the
        // first rows get view holders. A position with no bound holder makes
        // findViewHolderForAdapterPosition return null and the next step throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        // childId 0 stands for the whole row, which is what is clicked in the cancel-reason list.
        return childId == 0 ? item : item.findViewById(childId);
    }

    /** Every text shown under view, joined. */
    private static String texts(View view) {
        // Each text is followed by "|", so a label and its value read as "支付方式|钱包支付|" in the
        // detail test.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            // A RecyclerView has no children until laid out, so row lays it out first and its
            // result is dropped; an empty adapter makes that call throw.
            if (view instanceof RecyclerView) {
                row((RecyclerView) view, 0, 0);
            }
            // Depth first, in child order, so texts come out in screen order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Looks the id up in the most recently shown dialog, such as the cancel prompt or the
     * pay-method chooser.
     */
    private static void clickDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Picks a cancel reason on ActivityCancelReason opened by screen and hands the result back. */
    private static void cancelWithReason(Activity screen, int reason, String other) {
        // Confirming the cancel prompt makes the screen start the reason list for a result, which
        // is then captured here.
        clickDialog(R.id.sweet_confirm);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ActivityCancelReason.class.getName(), request.getComponent().getClassName());
        // Built from the same request intent the screen sent, so it sees whatever extras the
        // screen passed.
        ActivityCancelReason reasons = Robolectric.buildActivity(ActivityCancelReason.class, request).setup().get();
        Backend.settle();
        // The reason is a row position: position 4 is saved as cancel_reason_id "5" and position 0
        // as "1". The free-text box is VISIBLE only for a reason that asks for text, INVISIBLE
        // otherwise.
        click(row((RecyclerView) reasons.findViewById(R.id.rcv), reason, 0));
        assertEquals(other == null ? View.INVISIBLE : View.VISIBLE, reasons.findViewById(R.id.lledit).getVisibility());
        if (other != null) {
            ((EditText) reasons.findViewById(R.id.et_other)).setText(other);
        }
        click(reasons.findViewById(R.id.rtv_confirm));
        assertTrue(reasons.isFinishing());
        // Hands the reason list's result intent back to the opening screen, whose result handling
        // then sends the cancel request; settle lets that request be answered.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(reasons).getResultIntent());
        Backend.settle();
    }

    /** The unpaid tab's "去支付" on the newest order opens its detail; the detail, opened with that intent. */
    private ActivityOrderDetail unpaidDetailFromList(String number) {
        // With no extras the list opens on its unpaid tab; row 0 is the newest order, as the
        // delete test also shows.
        ActivityOrderList list = open(ActivityOrderList.class, new Intent());
        load();
        click(row((RecyclerView) list.findViewById(R.id.list_view), 0, R.id.rtv_go_pay));
        // The button must open the plain detail for this order's id; the detail is then opened
        // with that same intent.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityOrderDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(id(number), next.getStringExtra("order_id"));
        ActivityOrderDetail detail = open(ActivityOrderDetail.class, next);
        assertEquals("待支付", text(detail, R.id.tv_status));
        // Only an unpaid or waiting order shows its timer.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_timer).getVisibility());
        return detail;
    }

    @Test
    public void listShowsOrdersUnderTheirTabAndLoadsTheNextPage() {
        // The first list request fails, so the opening load ends with the failure toast, the
        // refresh layout back at None and the empty view shown.
        failNext("getUserOrder");
        ActivityOrderList list = open(ActivityOrderList.class, new Intent());
        load();
        assertFailed("加载失败");
        assertEquals(RefreshState.None, ((SmartRefreshLayout) list.findViewById(R.id.srefresh)).getState());
        assertEquals(View.VISIBLE, list.findViewById(R.id.v_empty).getVisibility());
        // 21 unpaid orders plus one paid: the unpaid tab loads 20 on the first page and 1 more on
        // the next, after which loading more reports nothing left.
        for (int i = 0; i < 21; i++) {
            newOrder("0");
        }
        // Fee 1 makes the price 9, shown as "¥9.00" on the paid tab.
        String paid = newOrder("1");
        payByBalance(paid);

        RecyclerView rv = (RecyclerView) list.findViewById(R.id.list_view);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.findViewById(R.id.srefresh);
        // The orders were created after the failed load, so a refresh is needed before the list
        // shows them and hides the empty view.
        refresh.autoRefresh();
        load();
        assertEquals(View.GONE, list.findViewById(R.id.v_empty).getVisibility());
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals("待支付", ((TextView) row(rv, 0, R.id.tv_status)).getText().toString());
        assertTrue(refresh.autoLoadMore());
        load();
        assertEquals(21, rv.getAdapter().getItemCount());
        assertFalse("all rows are loaded: no more pages", refresh.autoLoadMore());

        // Switches to the paid tab, which holds only the one paid order.
        click(list.findViewById(R.id.tv_yipay));
        load();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("¥9.00", ((TextView) row(rv, 0, R.id.tv_price)).getText().toString());

        // A paid order no rider has taken opens the plain detail.
        click(row(rv, 0, R.id.rtv_detail));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityOrderDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(id(paid), detail.getStringExtra("order_id"));
        // Moves the order to stage 2, which the in-progress test shows as 骑手已接单; after a refresh
        // the same button opens the in-progress screen instead.
        SERVER.advanceOrder(paid, 2);
        refresh.autoRefresh();
        load();
        click(row(rv, 0, R.id.rtv_detail));
        assertEquals(ActivityOrderDetailIng.class.getName(), started(list));
    }

    @Test
    public void deleteRemovesAnUnpaidOrder() {
        String kept = newOrder("0");
        String gone = newOrder("0");
        ActivityOrderList list = open(ActivityOrderList.class, new Intent());
        load();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.list_view);
        // The first delete fails and leaves the order in place; the second, against the same row,
        // deletes it.
        failNext("delOrder");
        // Row 0 is the newer order, gone, which is why kept survives.
        click(row(rv, 0, R.id.rll_delete));
        clickDialog(R.id.sweet_confirm);
        assertFailed("加载失败");
        assertEquals(false, SERVER.order(gone).get("_deleted"));
        click(row(rv, 0, R.id.rll_delete));
        clickDialog(R.id.sweet_confirm);

        assertEquals(true, SERVER.order(gone).get("_deleted"));
        assertEquals(false, SERVER.order(kept).get("_deleted"));
        // The row goes from the list after the delete without a reload.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShowsWhatTheServerHoldsAndItsButtonsWork() {
        // Fee 2 makes the price 10, so the detail shows 2.00元 as the thank-you fee and 10.00元 as
        // the amount paid.
        String number = newOrder("2");
        payByBalance(number);
        // Stage 7 is the finished state, shown as 已完成, with the server's rider and pickup code
        // filled in.
        SERVER.advanceOrder(number, 7);
        Map<String, Object> o = SERVER.order(number);

        ActivityOrderDetail detail = open(ActivityOrderDetail.class, id(number));
        assertEquals("已完成", text(detail, R.id.tv_status));
        // Sender address and its floor are joined with no space; recipient name and mobile are
        // separated by two spaces.
        assertEquals("宿迁万达广场1号门", text(detail, R.id.tv_from));
        assertEquals("李四  13900002222", text(detail, R.id.tv_to_user));
        assertEquals("王师傅", text(detail, R.id.tv_rider_name));
        assertEquals(o.get("get_vali_code"), text(detail, R.id.tv_rec_code));
        String rows = texts(detail.findViewById(R.id.rcv_content));
        assertTrue(rows, rows.contains("订单编号|" + number + "|"));
        assertTrue(rows, rows.contains("感 谢 费|2.00元|"));
        assertTrue(rows, rows.contains("支付方式|钱包支付|"));
        assertTrue(rows, rows.contains("支付金额|10.00元|"));

        click(detail.findViewById(R.id.rtv_evaluation));
        Intent evaluate = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityEvalution.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(id(number), evaluate.getStringExtra("order_id"));
        click(detail.findViewById(R.id.iv_rider_phone));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The rider's number comes from the server's order, not from the sender or recipient
        // mobiles.
        assertEquals("tel:13900001111", call.getDataString());
        click(detail.findViewById(R.id.rtv_one_more_order));
        assertAddressesCopied(detail);
    }

    /** Order again: help send opens with the order's sender and recipient in its address prefs. */
    private static void assertAddressesCopied(Activity from) {
        // The cydzBean keys carry the sender side and the shoujian keys the recipient side, each
        // marked in use, so help send opens with both addresses filled.
        assertEquals(ActivityHelpSend.class.getName(), started(from));
        assertTrue(from.isFinishing());
        assertEquals("宿迁万达广场", PreferenceUtil.getString("cydzBean_address_name", ""));
        assertEquals("33.946600", PreferenceUtil.getString("cydzBean_address_latitude", ""));
        assertEquals("宿迁金鹰天地广场", PreferenceUtil.getString("shoujian_address_name", ""));
        assertEquals("118.289000", PreferenceUtil.getString("shoujian_address_longitude", ""));
        assertTrue(PreferenceUtil.getBoolean("cydzBean_use_cy", false));
        assertTrue(PreferenceUtil.getBoolean("shoujian_use_cy", false));
    }

    @Test
    public void orderAgainFromTheListOpensHelpSendWithBothAddresses() {
        String number = newOrder("0");
        payByBalance(number);
        SERVER.advanceOrder(number, 7);
        // With order_pay_type false the list shows the finished order at row 0, with its evaluate
        // and order-again buttons.
        ActivityOrderList list = open(ActivityOrderList.class, new Intent().putExtra("order_pay_type", false));
        load();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.list_view);
        assertEquals("已完成", ((TextView) row(rv, 0, R.id.tv_status)).getText().toString());
        click(row(rv, 0, R.id.rtv_evaluation));
        assertEquals(ActivityEvalution.class.getName(), started(list));
        click(row(rv, 0, R.id.rtv_one_more));
        assertAddressesCopied(list);
    }

    @Test
    public void cancelWithOtherReasonAndItsTextCancelsTheOrder() {
        // Status "9" is the cancelled state shown as 已取消; the text typed for the reason at
        // position 4 is stored as cancel_reason.
        String number = newOrder("0");
        ActivityOrderDetail detail = unpaidDetailFromList(number);

        click(detail.findViewById(R.id.rtv_cancel_order));
        cancelWithReason(detail, 4, "地址填错了");

        Map<String, Object> o = SERVER.order(number);
        assertEquals("9", o.get("status"));
        assertEquals("5", o.get("cancel_reason_id"));
        assertEquals("地址填错了", o.get("cancel_reason"));
        assertEquals("已取消", text(detail, R.id.tv_status));
        // A cancelled order hides the status block that holds the pay and cancel buttons.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_status).getVisibility());
    }

    @Test
    public void inProgressShowsMapAndRiderAndCancelsWithAReason() {
        // Paid 8 then moved to stage 2, so a rider holds it: the map shows three markers and one
        // route line.
        String number = newOrder("0");
        payByBalance(number);
        SERVER.advanceOrder(number, 2);
        ActivityOrderDetailIng ing = open(ActivityOrderDetailIng.class, id(number));
        TencentMap map = ((MapView) ing.findViewById(R.id.map)).getMap();
        assertEquals(3, map.getMarkers().size());
        assertEquals(1, map.getPolylines().size());
        assertEquals("王师傅", text(ing, R.id.tv_rider_name));
        assertEquals("骑手已接单", text(ing, R.id.rtv_rider_status));
        assertEquals(View.VISIBLE, ing.findViewById(R.id.rtv_rider_cancel_order).getVisibility());

        click(ing.findViewById(R.id.rtv_rider_cancel_order));
        cancelWithReason(ing, 0, null);

        // Cancelling after a rider took it costs a 2.00 penalty: the wallet paid 8 and gets 6.00
        // back, pay_status becomes "2", and the screen moves on to the plain detail and finishes.
        Map<String, Object> o = SERVER.order(number);
        assertEquals("9", o.get("status"));
        assertEquals("1", o.get("cancel_reason_id"));
        assertEquals("2", o.get("pay_status"));
        assertEquals("2.00", o.get("user_penal"));
        assertEquals("6.00", SERVER.balance(uid));
        Intent next = shadowOf(ing).getNextStartedActivity();
        assertEquals(ActivityOrderDetail.class.getName(), next.getComponent().getClassName());
        assertTrue(ing.isFinishing());
    }

    @Test
    public void waitingOrderCountsDownAndCancelsItselfAtTheEnd() {
        // Paid but not yet taken, the order waits as 待接单 with its timer running.
        String number = newOrder("0");
        payByBalance(number);
        ActivityOrderDetail detail = open(ActivityOrderDetail.class, id(number));
        assertEquals("待接单", text(detail, R.id.tv_status));
        assertTrue(text(detail, R.id.tv_timer).startsWith("00:2"));

        detail.findViewById(R.id.tv_timer).setVisibility(View.GONE);  // spares 1800 re-layouts, one a tick
        // Thirty simulated minutes let the timer run out; the order then cancels itself as 超时自动取消
        // and the full 8.00 comes back, with no penalty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        Backend.settle();
        Map<String, Object> o = SERVER.order(number);
        assertEquals("9", o.get("status"));
        assertEquals("超时自动取消", o.get("cancel_reason"));
        assertEquals("8.00", SERVER.balance(uid));
        assertEquals("已取消", text(detail, R.id.tv_status));
    }

    @Test
    public void goPayInTheListOpensTheDetailWhichPaysByBalance() {
        // Fee 1 makes the price 9 and the wallet is empty, so balance pay fails and pay_status
        // stays "0".
        String number = newOrder("1");
        ActivityOrderDetail detail = unpaidDetailFromList(number);
        click(detail.findViewById(R.id.rtv_go_pay));
        clickDialog(R.id.pay_balance);
        assertEquals("余额支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", SERVER.order(number).get("pay_status"));

        // Crediting 10 lets 9 be paid, leaving 1.00; pay_method "3" marks a wallet payment, as "2"
        // marks WeChat below.
        SERVER.credit(uid, "10");
        click(detail.findViewById(R.id.rtv_go_pay));
        clickDialog(R.id.pay_balance);
        Map<String, Object> o = SERVER.order(number);
        assertEquals("1", o.get("pay_status"));
        assertEquals("3", o.get("pay_method"));
        assertEquals("1.00", SERVER.balance(uid));
        assertEquals("待接单", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.rtv_go_pay).getVisibility());
    }

    /** The next call of the API fails as a broken gateway would; no toast is shown yet. */
    private static void failNext(String api) {
        // The failure is set on the server before the screen acts; resetting toasts makes sure the
        // toast checked later came from this failure.
        SERVER.failNext(api, 500);
        ShadowToast.reset();
    }

    /** The screen toasted the failure and left no dialog open. */
    private static void assertFailed(String toast) {
        // Every dialog ever shown must be closed by now, so a loading dialog left open on a failed
        // request fails the test.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.getClass().getName(), d.isShowing());
        }
    }

    @Test
    public void detailSaysWhenItsRequestsFailAndClosesItsLoading() {
        String number = newOrder("0");
        // An unpaid order, so the pay and cancel paths are all available; each failure below is
        // injected just before the step that calls it.
        ActivityOrderDetail detail = open(ActivityOrderDetail.class, id(number));
        failNext("orderShow");
        // WeChat's answers go to this detail alone: screens of earlier tests still listen on EventBus
        detail.onEventMainThread(new MessageEvent(4, 1));  // a cancelled WeChat pay reloads the detail
        Backend.settle();
        assertFailed("加载失败");
        // The fourth entry uses the WeChat button again with OrderPay failing in place of
        // GetWxPayInfo; only balance pay uses its own failure toast.
        String[] apis = {"userBalancePay", "GetWxPayInfo", "AliPay_pay", "OrderPay"};
        int[] ways = {R.id.pay_balance, R.id.pay_wx, R.id.pay_ali, R.id.pay_wx};
        for (int i = 0; i < apis.length; i++) {
            failNext(apis[i]);
            click(detail.findViewById(R.id.rtv_go_pay));
            clickDialog(ways[i]);
            assertFailed(i == 0 ? "余额支付失败" : "支付失败");
        }
        failNext("alipayPayConfirm");
        // A value of 0 with code 4 makes the detail confirm the payment, which fails here through
        // alipayPayConfirm.
        detail.onEventMainThread(new MessageEvent(4, 0));
        Backend.settle();
        assertFailed("加载失败");
        click(detail.findViewById(R.id.rtv_cancel_order));
        failNext("cancleOrderOption");
        cancelWithReason(detail, 0, null);
        assertFailed("加载失败");
        // None of the failed calls changed the order: it is still unpaid and not cancelled.
        assertEquals("0", SERVER.order(number).get("status"));
        assertEquals("0", SERVER.order(number).get("pay_status"));
    }

    @Test
    public void oldOrdersRowSaysWhenTheBalanceIsShortAndPaysWithTheExactBalance() throws Exception {
        String number = newOrder("1");
        // The row's bean is built from the server's own order map turned into JSON.
        OrderBean bean = new OrderBean(new JSONObject(SERVER.order(number)));
        // A bare Activity hosts the adapter; it is opened through open so it is destroyed after
        // the test.
        Activity host = open(Activity.class, new Intent());
        OrdersAdapter adapter = new OrdersAdapter(host, host, List.of(bean));
        adapter.setData(List.of(bean));
        // A null convertView makes the adapter inflate a fresh row.
        View row = adapter.getView(0, null, new FrameLayout(host));
        click(row.findViewById(R.id.gopay));
        clickDialog(R.id.pay_balance);
        // Price 9 against an empty wallet is refused with 余额不足; crediting exactly 9 then pays and
        // leaves 0.00.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        SERVER.credit(uid, "9");
        click(row.findViewById(R.id.gopay));
        clickDialog(R.id.pay_balance);
        assertEquals("1", SERVER.order(number).get("pay_status"));
        assertEquals("0.00", SERVER.balance(uid));
        // After paying, the host opens the order list and finishes.
        assertEquals(ActivityOrderList.class.getName(), started(host));
        assertTrue(host.isFinishing());
    }

    /** Recorder of the pay results posted on the EventBus. */
    public static class Results {
        /**
         * Pay results in arrival order.
         */
        final List<Integer> values = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            // Only code 4 carries a pay result; other events are ignored.
            if (event.getCode() == 4) {
                values.add(event.getValue());
            }
        }
    }

    /** WeChat answers errCode to WXPayEntryActivity, as its SDK does; the entry screen. */
    private static WXPayEntryActivity payResult(int errCode) {
        // Set up directly, not through open, so closeScreens does not destroy it.
        WXPayEntryActivity entry = Robolectric.setupActivity(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void weChatResultCodesReachTheScreensAsOkCancelAndFail() {
        String number = newOrder("0");
        ActivityOrderDetail detail = open(ActivityOrderDetail.class, id(number));
        click(detail.findViewById(R.id.rtv_go_pay));
        clickDialog(R.id.pay_wx);
        // Choosing WeChat gives the order its trade number, captured so the provider side can
        // later be marked paid.
        String voucher = (String) SERVER.order(number).get("voucher_no");
        Results results = new Results();
        // Registered only for this block and unregistered in finally, so later tests never post to
        // it.
        EventBus.getDefault().register(results);
        try {
            // -2 is reported as a cancel, -1 and -3 as failures; -3 shows no toast at all.
            int[] codes = {-2, -1, -3};
            String[] toasts = {"取消支付", "支付失败", "支付失败"};
            for (int i = 0; i < codes.length; i++) {
                ShadowToast.reset();
                assertTrue(payResult(codes[i]).isFinishing());
                assertEquals(i == 2 ? null : toasts[i], ShadowToast.getTextOfLatestToast());
                Backend.settle();
            }
            assertEquals("0", SERVER.order(number).get("pay_status"));

            // The provider is marked paid before errCode 0 arrives, so the app's follow-up sees
            // the trade paid and the order ends with pay_status "1" and pay_method "2".
            SERVER.providerPaid(voucher);
            assertTrue(payResult(0).isFinishing());
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            Backend.settle();
            // Result values follow the codes in order: -2 gives 1, -1 and -3 give 2, and 0 gives
            // 0.
            assertEquals(List.of(1, 2, 2, 0), results.values);
        } finally {
            EventBus.getDefault().unregister(results);
        }
        Map<String, Object> o = SERVER.order(number);
        assertEquals("1", o.get("pay_status"));
        assertEquals("2", o.get("pay_method"));
        assertEquals("待接单", text(detail, R.id.tv_status));
    }

    private ActivityEvalution evaluation(String number) {
        ActivityEvalution screen = open(ActivityEvalution.class, id(number));
        // Taps are made directly with performClick, without click's time step. Position 4 of the
        // first row is saved as user_get_speed "5" and position 3 of the second as user_send_speed
        // "4".
        row((RecyclerView) screen.findViewById(R.id.rcv_1), 4, 0).performClick();
        row((RecyclerView) screen.findViewById(R.id.rcv_2), 3, 0).performClick();
        return screen;
    }

    /** The picker answers with this Uri, as the system picker would. */
    private static void pick(ActivityEvalution screen, Uri uri) {
        // The add cell is in row 0; it must start a GET_CONTENT picker for a result, and the given
        // Uri is handed back as the answer.
        click(row((RecyclerView) screen.findViewById(R.id.rcv_image), 0, R.id.ll_add));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void evaluationReachesTheServerWithThePhotoLeftAfterFailedTries() throws Exception {
        String number = newOrder("0");
        payByBalance(number);
        SERVER.advanceOrder(number, 7);
        ActivityEvalution screen = evaluation(number);
        // Position 2 of the third row is saved as eval_value "3".
        row((RecyclerView) screen.findViewById(R.id.rcv_3), 2, 0).performClick();
        ((EditText) screen.findViewById(R.id.et_suggesstion)).setText("很快，很准时");

        Uri voice = Uri.parse("content://order.test.audio/voice.mp3");
        // A content Uri served through a registered provider, so the screen can check what kind of
        // file was picked and refuse it.
        ShadowContentResolver.registerProviderInternal("order.test.audio", new Backend.AudioProvider());
        shadowOf(screen.getContentResolver()).registerInputStream(voice, new ByteArrayInputStream(new byte[]{'I', 'D', '3'}));
        pick(screen, voice);
        assertEquals("只能选择图片", ShadowToast.getTextOfLatestToast());
        // A real 4x4 PNG and a text file named .jpg are both accepted on picking; the image list
        // then holds 3 items.
        File png = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(screen, Uri.fromFile(png));
        File broken = new File(screen.getCacheDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a photo".getBytes());
        }
        pick(screen, Uri.fromFile(broken));
        RecyclerView images = (RecyclerView) screen.findViewById(R.id.rcv_image);
        assertEquals(3, images.getAdapter().getItemCount());
        // Submitting with the text file among the images is refused and nothing reaches the
        // server.
        click(screen.findViewById(R.id.rtv_confirm));
        assertFailed("只能上传图片");
        assertNull(SERVER.order(number).get("_eval"));

        // Removing row 2 drops broken.jpg, as the next upload failure names only the PNG's path.
        click(row(images, 2, R.id.iv_delete));
        failNext("uploadImg");
        click(screen.findViewById(R.id.rtv_confirm));
        assertFailed("上传文件失败" + png.getPath());
        failNext("saveOrderEvalInfo");
        click(screen.findViewById(R.id.rtv_confirm));
        assertFailed("加载失败");
        // After an upload failure and a save failure, the fourth submit succeeds; the saved image
        // link must end in a .png under uploads.
        click(screen.findViewById(R.id.rtv_confirm));
        Backend.settle();
        @SuppressWarnings("unchecked")
        Map<String, Object> eval = (Map<String, Object>) SERVER.order(number).get("_eval");
        assertEquals("5", eval.get("user_get_speed"));
        assertEquals("4", eval.get("user_send_speed"));
        assertEquals("3", eval.get("eval_value"));
        assertEquals("很快，很准时", eval.get("eval_target"));
        assertTrue((String) eval.get("user_eval_imgs"), ((String) eval.get("user_eval_imgs")).matches("http://\\S+/uploads/\\w+\\.png"));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void evaluationWithoutStarsOrPhotoIsRefused() {
        String number = newOrder("0");
        payByBalance(number);
        SERVER.advanceOrder(number, 7);
        ActivityEvalution empty = open(ActivityEvalution.class, id(number));
        assertEquals("评价", text(empty, R.id.tv_bar));
        // With no stars at all the first check is pickup speed, then service once the first two
        // rows are rated, then the photo; nothing is saved and the screen stays open.
        click(empty.findViewById(R.id.rtv_confirm));
        assertEquals("请为取件速度打分", ShadowToast.getTextOfLatestToast());

        ActivityEvalution noThird = evaluation(number);
        click(noThird.findViewById(R.id.rtv_confirm));
        assertEquals("请为配送员服务打分", ShadowToast.getTextOfLatestToast());
        row((RecyclerView) noThird.findViewById(R.id.rcv_3), 0, 0).performClick();
        click(noThird.findViewById(R.id.rtv_confirm));
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertNull(SERVER.order(number).get("_eval"));
        assertFalse(noThird.isFinishing());
    }
}
