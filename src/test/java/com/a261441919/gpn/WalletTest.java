/*
 * Robolectric tests that drive the wallet, bills, recharge and coupon screens against the
 * ErrandServer that Backend holds. Every test signs in through Backend. Most then seed the server
 * with credits or with an order paid from the balance, and open an activity. They let the main
 * looper run until the SmartRefreshLayout is idle and no OkHttpUtils request is pending, then
 * assert on texts, list rows, toasts and started activities. SERVER.failNext makes the next call
 * to a named endpoint fail, so each test covers both an error path and the retry that follows it.
 */
package com.a261441919.gpn;

import static com.a261441919.gpn.Backend.started;
import static com.a261441919.gpn.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.a261441919.gpn.adapter.Pay_Select_Adapter;
import com.a261441919.gpn.adapter.YouFeiQuanAdapter;
import com.a261441919.gpn.bean.YHQBean;
import com.a261441919.gpn.common.TCApplication;
import com.a261441919.gpn.ui.ActivityChongZhi;
import com.a261441919.gpn.ui.ActivityMyPackage;
import com.a261441919.gpn.ui.ActivityYueAllHistory;
import com.a261441919.gpn.ui.ChongZhiActivity;
import com.a261441919.gpn.ui.WoDeQianBaoActivity;
import com.a261441919.gpn.ui.YouHuiQuanActivity;
import com.a261441919.gpn.util.PreferenceUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import errandserver.ErrandServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Wallet and coupons: balance and bills, all bills, recharge by Alipay or WeChat, my coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The server held by Backend; the tests credit users, queue failures and read recharges,
     * balances and ledgers through it.
     */
    private static final ErrandServer SERVER = Backend.SERVER;

    /** An order as ActivityHelpSend.createOrder sends it (about 1.1 km: 8.00), paid from the wallet. */
    private static void payOrderByBalance(String uid) {
        // Hundredths of a second since the epoch serve as both the order's voucher_no and the
        // payment's out_trade_no, tying the payment to this order; for example, 123456789 ms gives
        // "12345678".
        String voucher = String.valueOf(System.currentTimeMillis() / 10);
        // order_amount and real_amount are both 8, which is what the wallet test later subtracts
        // (20 − 8 = 12.00); retValue of the reply is the new order's id.
        String orderId = Backend.post("order", "token", TCApplication.token, "uid", uid, "order_type", "1",
                "city_id", "1", "res_type", "1", "up_server", "1", "shijian", "1", "coupon_id", "",
                "zhongliang", "1", "checkname", "1", "voucher_no", voucher, "reci_address_floor", "2楼",
                "reci_address", "人民广场", "reci_mobile", Backend.newMobile(), "reci_latit", "31.2304",
                "reci_longit", "121.4737", "reci_people", "李四", "order_amount", "8", "real_amount", "8",
                "pay_method", "0", "send_people", "张三", "send_mobile", Backend.newMobile(),
                "send_address", "南京东路", "send_latit", "31.2390", "send_longit", "121.4800",
                "send_address_floor", "1楼", "Unit_number", "1楼", "is_reservation", "0", "reservation_time", "1",
                "remark", "", "conveyance_id", "1", "fee", "0").get("retValue").getAsString();
        // retCode 200 means the balance payment was accepted; the voucher is passed again so it
        // matches the order just created.
        assertEquals(200, Backend.post("userBalancePay", "token", TCApplication.token, "uid", uid, "user_id", uid,
                "order_id", orderId, "out_trade_no", voucher).get("retCode").getAsInt());
    }

    /** Lets the main looper's clock run (the lists' refresh and load-more animate) until cond holds. */
    private static void until(BooleanSupplier cond) {
        Backend.waitUntil(() -> {
            // Every check first advances the main looper's clock by 100 ms, so animations and
            // delayed callbacks move forward between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    /** Until the list has run its (auto) refresh or load-more to the end, replies in. */
    private static void untilDone(Activity a, int srlId) {
        SmartRefreshLayout srl = (SmartRefreshLayout) a.findViewById(srlId);
        // A second of idle time first lets a refresh that autoRefresh or activity setup only
        // scheduled actually start; otherwise the state could read None before the load has begun.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both must hold: the layout can be back at None while a reply is still pending, and the
        // reverse.
        until(() -> srl.getState() == RefreshState.None && OkHttpUtils.pendingCount() == 0);
    }

    private static void click(View v) {
        Backend.click(v);
    }

    private static void confirmDialog() {
        // sweet_confirm is the confirm button of the most recently shown dialog; idling then runs
        // whatever the click posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView rcv = (RecyclerView) a.findViewById(id);
        // A fixed 1080 by 30000 pixel layout makes the RecyclerView bind rows as children, so
        // getChildCount covers every row that fits, not just those on an unlaid screen.
        rcv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 1080, 30000);
        return rcv;
    }

    /** The texts of the given views in each row the list shows. */
    private static String rows(Activity a, int listId, int... ids) {
        RecyclerView rcv = list(a, listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rcv.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // Texts of one row are joined by single spaces, e.g. status and money give "下单成功 －
                // 8.00".
                row.append(row.length() == 0 ? "" : " ").append(((TextView) rcv.getChildAt(i).findViewById(id)).getText());
            }
            out.add(row.toString());
        }
        // List.toString yields "[row1, row2]", the form the assertions compare against.
        return out.toString();
    }

    @Test
    public void walletShowsTheBalanceAndTheLedgersBillsAndOpensRechargeAndAllBills() throws Exception {
        String uid = Backend.signIn();
        // 20 credited, then an 8.00 order paid from the wallet, leaves a balance of 12.00 and two
        // ledger entries.
        SERVER.credit(uid, "20");
        payOrderByBalance(uid);
        ActivityMyPackage wallet = Robolectric.setupActivity(ActivityMyPackage.class);
        untilDone(wallet, R.id.srl);
        assertEquals("12.00", text(wallet, R.id.tv_money));
        // Newest entry first: the order payment, then the recharge.
        assertEquals("[下单成功 － 8.00, 充值成功 ＋ 20.00]", rows(wallet, R.id.rcv, R.id.tv_status, R.id.tv_money));

        // Another 3 credited on the server only; the screen shows it after the refresh: 12 + 3 =
        // 15.00.
        SERVER.credit(uid, "3");
        ((SmartRefreshLayout) wallet.findViewById(R.id.srl)).autoRefresh();
        untilDone(wallet, R.id.srl);
        assertEquals("15.00", text(wallet, R.id.tv_money));
        // The refresh also stores the shown balance in the preference purse_balance.
        assertEquals("15.00", PreferenceUtil.getString("purse_balance", ""));

        click(wallet.findViewById(R.id.tvmore));
        // started gives the class name of the activity the wallet started next.
        assertEquals(ActivityYueAllHistory.class.getName(), started(wallet));
        click(wallet.findViewById(R.id.rtv_recharge));
        assertEquals(ActivityChongZhi.class.getName(), started(wallet));
        // Opening recharge leaves the wallet finishing.
        assertTrue(wallet.isFinishing());
    }

    /** A bills refresh that fails says so; the next one loads the rows and hides the empty view. */
    private static void refreshFailsThenLoads(Activity a) {
        SmartRefreshLayout srl = (SmartRefreshLayout) a.findViewById(R.id.srl);
        // Only the next userRechargeLog call fails, with status 500; the retry below gets real
        // data.
        SERVER.failNext("userRechargeLog", 500);
        srl.autoRefresh();
        untilDone(a, R.id.srl);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        srl.autoRefresh();
        untilDone(a, R.id.srl);
        // Once rows exist the empty view is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.empty).getVisibility());
    }

    /** A bills load-more that fails, then the next one asks for the same page again. */
    private static void loadMoreFailsThenLoadsThePageAgain(Activity a) {
        SmartRefreshLayout srl = (SmartRefreshLayout) a.findViewById(R.id.srl);
        SERVER.failNext("userRechargeLog", 500);
        // autoLoadMore returns true when it starts a load-more; this one meets the queued failure.
        assertTrue(srl.autoLoadMore());
        untilDone(a, R.id.srl);
        assertTrue(srl.autoLoadMore()); // the failed page again
        untilDone(a, R.id.srl);
    }

    @Test
    public void walletShowsBillsAfterAnEmptyLoadAndEndsFailedLoadsWithAMessage() {
        String uid = Backend.signIn();
        // A new sign-in with no ledger entries, so the first load shows the empty view.
        ActivityMyPackage wallet = Robolectric.setupActivity(ActivityMyPackage.class);
        untilDone(wallet, R.id.srl);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.empty).getVisibility());
        // 101 one-yuan credits make more rows than the first page returns, so a load-more is
        // needed.
        for (int i = 1; i <= 101; i++) {
            SERVER.credit(uid, "1");
        }
        refreshFailsThenLoads(wallet);
        loadMoreFailsThenLoadsThePageAgain(wallet);
        // Refresh plus the repeated load-more together bring in all 101 entries.
        assertEquals(101, ((RecyclerView) wallet.findViewById(R.id.rcv)).getAdapter().getItemCount());
    }

    @Test
    public void allBillsPageThroughTheLedgerAndStopAtItsCountAfterEmptyAndFailedLoads() {
        String uid = Backend.signIn();
        ActivityYueAllHistory bills = Robolectric.setupActivity(ActivityYueAllHistory.class);
        RecyclerView rcv = (RecyclerView) bills.findViewById(R.id.rcv);
        SmartRefreshLayout srl = (SmartRefreshLayout) bills.findViewById(R.id.srl);
        untilDone(bills, R.id.srl);
        assertEquals(View.VISIBLE, bills.findViewById(R.id.empty).getVisibility());
        for (int i = 1; i <= 60; i++) {
            // Amounts 1.00 to 60.00 make the newest-first order visible in the row texts.
            SERVER.credit(uid, i + ".00");
        }
        refreshFailsThenLoads(bills);
        // The refresh returns the first 50 of 60 entries.
        assertEquals(50, rcv.getAdapter().getItemCount());
        // Newest first: 60.00 is the last credit made.
        assertTrue(rows(bills, R.id.rcv, R.id.tv_status, R.id.tv_money).startsWith("[充值成功 ＋ 60.00, 充值成功 ＋ 59.00,"));

        loadMoreFailsThenLoadsThePageAgain(bills);
        // The load-more brings the remaining 10, so 50 + 10 = 60.
        assertEquals(60, rcv.getAdapter().getItemCount());
        assertFalse(srl.autoLoadMore()); // 60 of 60: no more data
    }

    @Test
    public void rechargeByWechatOrAlipayCreatesItsRecordAndUnpaidLeavesTheBalance() throws Exception {
        String uid = Backend.signIn();
        // A starting balance of 5 that the failed and unpaid recharges below must leave unchanged.
        SERVER.credit(uid, "5");
        ActivityMyPackage wallet = Robolectric.setupActivity(ActivityMyPackage.class);
        untilDone(wallet, R.id.srl);
        click(wallet.findViewById(R.id.rtv_recharge));
        // Built from the intent the wallet started, so the recharge screen gets whatever extras
        // the wallet passed.
        ActivityChongZhi recharge = Robolectric.buildActivity(ActivityChongZhi.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals("5.00", text(recharge, R.id.tv_yue));
        // Three recharge templates, shown with two decimals.
        assertEquals("[50.00元, 100.00元, 200.00元]", rows(recharge, R.id.rcv_money, R.id.rtv_money));
        // With no row tapped the discount shows 9.0.
        assertEquals("9.0", text(recharge, R.id.tv_coupon_value));

        // Tapping the second template, 100.00, changes the discount to 8.5 and the gift to 2
        // coupons.
        list(recharge, R.id.rcv_money).getChildAt(1).performClick();
        assertEquals("8.5", text(recharge, R.id.tv_coupon_value));
        assertEquals("赠送您 2张 折扣券", text(recharge, R.id.tv_coupon_rem));
        SERVER.failNext("createUser_recharge", 500); // the loading closes with a message
        click(recharge.findViewById(R.id.rtv_confirm));
        confirmDialog();
        Backend.settle();
        // After the failure the loading dialog is closed and a toast explains it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        click(recharge.findViewById(R.id.rl_wx_pay));
        click(recharge.findViewById(R.id.rtv_confirm));
        confirmDialog();
        Backend.settle();
        // The failed call created no record, so the WeChat attempt is the only one: template 2 for
        // 100.00.
        List<Map<String, Object>> made = SERVER.recharges(uid);
        assertEquals(1, made.size());
        assertEquals("2", made.get(0).get("template_id"));
        assertEquals("100.00", made.get(0).get("amount"));

        click(recharge.findViewById(R.id.rl_ali_pay));
        click(recharge.findViewById(R.id.rtv_confirm));
        confirmDialog();
        // Alipay cannot finish here, so the screen reports the failure with a toast.
        Backend.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        made = SERVER.recharges(uid);
        assertEquals(2, made.size());
        // The Alipay attempt still creates a record, marked unpaid.
        assertEquals("0", made.get(1).get("paid"));
        // Neither recharge was paid, so the balance stays 5.00 and the ledger holds only the
        // initial credit.
        assertEquals("5.00", SERVER.balance(uid));
        assertEquals(1, SERVER.ledger(uid).size());
        assertFalse(recharge.isFinishing());
        // The screen stays open and starts nothing after a failed payment.
        assertEquals(null, started(recharge));
    }

    @Test
    public void rechargeWithNoTemplateIsRefused() throws Exception {
        String uid = Backend.signIn();
        // Only create runs before the cancel, so the template request can be dropped before start
        // and resume.
        ActivityController<ActivityChongZhi> c = Robolectric.buildActivity(ActivityChongZhi.class).create();
        OkHttpUtils.getInstance().cancelTag(c.get()); // the templates never come
        ActivityChongZhi recharge = c.start().resume().visible().get();
        click(recharge.findViewById(R.id.rtv_confirm));
        confirmDialog();
        // Confirming with no template is refused locally with a toast.
        assertEquals("请选择充值模板", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        // Nothing reached the server, so no recharge record exists.
        assertEquals(0, SERVER.recharges(uid).size());
    }

    @Test
    public void oldWalletAndRechargeOpenEachOtherAndRechargeTheChosenTemplate() throws Exception {
        String uid = Backend.signIn();
        SERVER.credit(uid, "12");
        // The first list load fails, while the balance line, which arrives separately, still shows
        // ¥12.0.
        SERVER.failNext("userRechargeLog", 500);
        WoDeQianBaoActivity wallet = Robolectric.setupActivity(WoDeQianBaoActivity.class);
        // The balance is formatted with one decimal and a ¥ sign on this older screen.
        Backend.waitUntil(() -> "¥12.0".equals(text(wallet, R.id.yuer_text)));
        untilDone(wallet, R.id.refresh);
        assertEquals("刷新列表失败", ShadowToast.getTextOfLatestToast());
        SmartRefreshLayout srl = (SmartRefreshLayout) wallet.findViewById(R.id.refresh);
        SERVER.failNext("userRechargeLog", 200); // a reply that is no JSON
        srl.autoRefresh();
        untilDone(wallet, R.id.refresh);
        ConnectivityManager cm = (ConnectivityManager) wallet.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // no network
        srl.autoRefresh();
        untilDone(wallet, R.id.refresh);
        // The network is restored so the last refresh can load the single ledger entry.
        shadowOf(cm).setActiveNetworkInfo(network);
        srl.autoRefresh();
        untilDone(wallet, R.id.refresh);
        assertEquals("[充值成功 ＋ 12.00]", rows(wallet, R.id.list_view, R.id.tv_status, R.id.tv_money));
        wallet.findViewById(R.id.chongzhi_text).performClick();
        // The intent the wallet started is reused below to build the recharge screen.
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ChongZhiActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(wallet.isFinishing());

        PreferenceUtil.putString("", "/sdcard/DCIM/head.jpg"); // what CachedImageView stores
        PreferenceUtil.putString("payMoney", "23.50"); // the last order's price
        PreferenceUtil.putString("shoujian_username", "李四"); // a help-send recipient
        ActivityController<ChongZhiActivity> c = Robolectric.buildActivity(ChongZhiActivity.class, next).create();
        ChongZhiActivity recharge = c.get();
        // The balance is shown already after create, before start and resume.
        assertEquals("¥12.0", text(recharge, R.id.money));
        c.start().resume().visible();
        // Waits until the template list is both shown and holds all three templates.
        Backend.waitUntil(() -> recharge.findViewById(R.id.recylerview).isShown()
                && ((RecyclerView) recharge.findViewById(R.id.recylerview)).getAdapter().getItemCount() == 3);
        // The third template, 200.00, gives a discount of 8.0 and a gift of 3 coupons.
        list(recharge, R.id.recylerview).getChildAt(2).performClick();
        assertEquals("8.0", text(recharge, R.id.zhekou_text));
        assertEquals("赠送您3张 折扣券", text(recharge, R.id.coupon_count));

        recharge.findViewById(R.id.btn_pay).performClick();
        confirmDialog();
        Backend.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Payment failed"));
        List<Map<String, Object>> made = SERVER.recharges(uid);
        assertEquals(1, made.size());
        assertEquals("3", made.get(0).get("template_id"));
        assertEquals("200.00", made.get(0).get("amount"));
        // The record carries template 3, 200.00 and pay_method 1; no payment completes, so the
        // balance stays 12.00.
        assertEquals("1", made.get(0).get("pay_method"));
        assertEquals("12.00", SERVER.balance(uid));

        // Back on this screen finishes it through onKeyUp.
        recharge.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(recharge.isFinishing());
        // The recipient name stored before opening the screen still reads 李四 after leaving it.
        assertEquals("李四", PreferenceUtil.getString("shoujian_username", ""));
    }

    @Test
    public void myCouponsListTheUsersCouponsWithTheirValuesAfterAFailedLoad() {
        Backend.signIn();
        // The first coupon load fails, which shows a toast and the empty view.
        SERVER.failNext("getUserCoupon", 500);
        YouHuiQuanActivity coupons = Robolectric.setupActivity(YouHuiQuanActivity.class);
        untilDone(coupons, R.id.refresh);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.tv_listview_empty).getVisibility());
        ((SmartRefreshLayout) coupons.findViewById(R.id.refresh)).autoRefresh();
        untilDone(coupons, R.id.refresh);
        // After the retry two coupons are listed, one of each value.
        assertEquals("[9.0 1张, 8.5 1张]", rows(coupons, R.id.rcv, R.id.zhekou_text, R.id.coupon_count));
        assertEquals(View.GONE, coupons.findViewById(R.id.tv_listview_empty).getVisibility());
    }

    @Test
    public void oldRechargeAndCouponAdaptersBindTheirRows() throws Exception {
        Backend.signIn();
        ChongZhiActivity recharge = Robolectric.setupActivity(ChongZhiActivity.class);
        Backend.settle();
        // The adapter writes the chosen template's discount and coupon count into the activity's
        // own TextViews.
        Pay_Select_Adapter pay = new Pay_Select_Adapter((TextView) recharge.findViewById(R.id.zhekou_text),
                (TextView) recharge.findViewById(R.id.coupon_count));
        ((RecyclerView) recharge.findViewById(R.id.recylerview)).setAdapter(pay);
        // Backend.post returns a Gson object, so it is turned into text and parsed again as an
        // org.json JSONObject for getData.
        pay.replaceAll(recharge.getData(new JSONObject(Backend.post("Chongzhi").toString())));
        list(recharge, R.id.recylerview).getChildAt(1).performClick();
        list(recharge, R.id.recylerview);
        // Tapping the second template stores its amount, 100.00, as payMoney.
        assertEquals("100.00", PreferenceUtil.getString("payMoney", ""));
        assertEquals("赠送您2张 折扣券", text(recharge, R.id.coupon_count));

        YHQBean yhq = new YHQBean(new JSONObject("{\"coupon_value\":\"85\",\"coupon_count\":\"1\"}"));
        // With no convertView and no parent, getView inflates a new row for the single coupon.
        View row = new YouFeiQuanAdapter(recharge, recharge, new ArrayList<>(List.of(yhq))).getView(0, null, null);
        // The coupon value is shown as given, "85", not turned into a discount like 8.5.
        assertEquals("85", ((TextView) row.findViewById(R.id.zhekou_text)).getText().toString());
    }
}
