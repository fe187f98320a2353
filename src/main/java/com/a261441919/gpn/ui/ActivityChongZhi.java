/*
 * Runs a top-up screen. It loads recharge tiers from the server into a three-column grid and lets
 * the user pick a tier and a payment channel. After a no-refund confirmation, it registers a
 * recharge order and hands payment to Alipay or WeChat. The selected tier's money and a freshly
 * generated voucher_no are kept in fields, because the order call, the channel-specific payment
 * call and the final confirmation call all send them. Alipay results come back from a worker
 * thread through mHandler and WeChat results arrive as an EventBus event. Both success paths open
 * ActivityMyPackage, confirm the order with the server and close this screen.
 */
package com.a261441919.gpn.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterChongZhiType;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.DataWXPayOrder;
import com.a261441919.gpn.bean.ResultAliPayOrder;
import com.a261441919.gpn.bean.ResultChongzhiType;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.common.PayResult;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.ViewUtil;
import com.a261441919.gpn.util.eventbus.MessageEvent;
import com.a261441919.gpn.util.widget.GrideItemSpacesDecoration;
import com.a261441919.gpn.util.widget.sweetalert.SweetAlertDialog;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityChongZhi extends BaseActivity {

    /**
     * Application id used both to create the WeChat API object and to register with it in
     * initViews.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    LinearLayout llBack;
    TextView tvBar;
    TextView tvYue;
    TextView tvCouponValue;
    TextView tvCouponRem;
    RecyclerView rcvMoney;
    RadioButton rbAliPay;
    RelativeLayout rlAliPay;
    RadioButton rbWxPay;
    RelativeLayout rlWxPay;
    TextView rtvConfirm;


    /**
     * Grid adapter of recharge tiers; it is created in initData, so any method that touches it
     * must run after initData.
     */
    private AdapterChongZhiType adapterPtice;
    /**
     * 1：支付宝    2：微信
     */
    String payType = "1";
    /**
     * Created and registered in initViews; wxPay sends payment requests through it.
     */
    IWXAPI api;
    /**
     * Order number shared by the order, payment and confirmation requests; every createOrder call
     * regenerates it.
     */
    private String voucher_no = "";
    /**
     * Money of the selected tier as sent by the server; createWXPayOrder parses it as a decimal,
     * so it must hold a number.
     */
    private String recharge_amount = "0"; //充值金额

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chongzhi;
    }

    @Override
    protected void initViews() {
        // Needed for the WeChat payment result to reach onEventMainThread, and paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
    }

    /**
     * Shows the coupon details of the tier at position and marks it selected in the adapter, which
     * is what createOrder later reads. Does nothing while the list is empty. coupon_value is
     * divided by ten for display, e.g. "85" shows as "8.5"; a non-numeric value throws
     * NumberFormatException.
     */
    private void selectedPriceItem(int position) {

        if (adapterPtice.getData() == null || adapterPtice.getData().size() == 0) {
            return;
        }
        ResultChongzhiType.RetValueBean item = adapterPtice.getItem(position);
        tvCouponValue.setText((Double.parseDouble(item.getCoupon_value()) / 10.0) + "");
        tvCouponRem.setText("赠送您 " + item.getShuliang() + "张 折扣券");
        adapterPtice.setSelectedPosition(position);
    }

    @Override
    protected void initData() {
        /**
         * 余额
         */
        String balance = PreferenceUtil.getString("purse_balance", "0.00");
        // The balance comes from locally stored preferences, defaulting to "0.00", not from the
        // server.
        tvYue.setText(StringUtil.formatePrice(balance));
        tvBar.setText("充值");

        rcvMoney.setLayoutManager(new GridLayoutManager(this, 3));
        GrideItemSpacesDecoration decoration = new GrideItemSpacesDecoration(ViewUtil.dip2px(this, 7), ViewUtil.dip2px(this, 5));
        rcvMoney.addItemDecoration(decoration);
        // Starts with an empty list that queryMoneType fills asynchronously.
        rcvMoney.setAdapter(adapterPtice = new AdapterChongZhiType(new ArrayList<ResultChongzhiType.RetValueBean>()));
        adapterPtice.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPriceItem(position);
            }
        });
        queryMoneType();
    }

    /**
     * Fetches the tiers. A valid, non-empty result replaces the adapter data and preselects the
     * first tier, so a tier is selected without a tap. A failed checkResult or a null list leaves
     * the grid as it was.
     */
    private void queryMoneType() {
        OkHttpUtils
                .get(Api.Chongzhi)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        ResultChongzhiType money = gson.fromJson(s, ResultChongzhiType.class);
                        if (!checkResult(money)) {
                            return;
                        }
                        if (money.getRetValue() == null) {
                            return;
                        }
                        adapterPtice.setNewData(money.getRetValue());
                        if (money.getRetValue().size() > 0) {
                            selectedPriceItem(0);
                        }

                    }
                });
    }

    /**
     * The two payment rows act as a radio group: each checks its own button, unchecks the other
     * and sets payType, which gotoPay reads. payType starts as "1", the Alipay branch, whatever
     * the buttons show.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_ali_pay:
                rbAliPay.setChecked(true);
                payType = "1";
                rbWxPay.setChecked(false);
                break;
            case R.id.rl_wx_pay:
                rbWxPay.setChecked(true);
                payType = "2";
                rbAliPay.setChecked(false);
                break;
            case R.id.rtv_confirm:
                // Returns early when FastClick.fast(2) reports a repeated click, so one tap cannot
                // open two dialogs or create two orders.
                if (FastClick.fast(2)) {
                    return;
                }
                showConfimDialog();
                break;
        }

    }

    /**
     * Only the confirm button continues to createOrder; cancel just closes the dialog.
     */
    private void showConfimDialog() {
        SweetAlertDialog sd = new SweetAlertDialog(this, 8);
        sd.setContentMinHeight(ViewUtil.dip2px(this, 100));
        sd.setContentText("为了给您提供更好的服务，\n充值后的金额将不能退款。");
        sd.setConfirmText("同意");
        sd.setCancelText("拒绝");
        sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                createOrder();//创建订单
            }
        }).setCancelClickListener(null).show();
    }

    /**
     * 创建充值订单
     */
    private void createOrder() {
        // Without a selected tier, no request is sent.
        if (adapterPtice.getSeletetion() == null) {
            showToast("请选择充值模板");
            return;
        }
        showLoading("订单创建中");
        String order_id = adapterPtice.getSeletetion().getId();
        recharge_amount = adapterPtice.getSeletetion().getMoney();
        // The current time in milliseconds divided by ten, e.g. 1234567890 ms gives "123456789";
        // it is stored so the payment and confirmation calls reuse the same value.
        voucher_no = System.currentTimeMillis() / 10 + "";
        OkHttpUtils
                .post(Api.createUser_recharge)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("order_id", order_id)
                .params("voucher_no", voucher_no)
                .params("recharge_amount", recharge_amount)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Loading is closed on both the success and the error path; a failed
                        // checkResult stops before payment starts.
                        closeLoading();
                        Gson gson = new Gson();
                        CommonResult result = gson.fromJson(s, CommonResult.class);
                        if (!checkResult(result)) {
                            return;
                        }
                        gotoPay();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        closeLoading();
                        showToast("加载失败");
                    }
                });
    }

    /**
     * Dispatches on payType; any value other than "1" or "2" does nothing.
     */
    private void gotoPay() {
        if ("1".equals(payType)) {
            createAliPayOrder();
        } else if ("2".equals(payType)) {
            createWXPayOrder();
        }
    }

    /**
     * 创建支付宝充值订单
     */
    private void createAliPayOrder() {
        // Asks the server to sign an Alipay order for voucher_no and recharge_amount; the returned
        // string goes straight to aliPay.
        OkHttpUtils
                .post(Api.paycz)
                .tag(this)
                .params("postid", voucher_no)
                .params("total_amount", recharge_amount)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        ResultAliPayOrder result = gson.fromJson(s, ResultAliPayOrder.class);
                        aliPay(result.getStr());
                    }
                });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so its result map is posted to mHandler
     * with what = 2 to be handled there.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it uses
     * that thread's Looper. It handles only what = 2, the Alipay result: success opens
     * ActivityMyPackage, confirms the order and finishes; anything else shows a failure toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        goActivity(ActivityMyPackage.class);
                        updateOrderType();
                        finish();
                    } else {
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void createWXPayOrder() {
        // Example: "12.5" becomes 1250.0 and Math.round gives "1250"; rounding also absorbs
        // floating-point error such as 19.99 * 100 = 1998.9999999999998, which becomes 1999.
        Double db = Double.parseDouble(recharge_amount) * 100;//金钱单位为分
        String jiner = String.valueOf(Math.round(db));
        // The server builds the prepay order from voucher_no and the fen amount and returns the
        // fields wxPay needs.
        OkHttpUtils
                .post(Api.czapp)
                .tag(this)
                .params("body", "sporder" + voucher_no)
                .params("voucher_no", voucher_no + "")
                .params("jine", jiner)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        DataWXPayOrder result = gson.fromJson(s, DataWXPayOrder.class);
                        wxPay(result);
                    }
                });
    }


    /**
     * Copies the server's prepay fields into a PayReq and hands it to WeChat; the outcome arrives
     * later as an EventBus event, not as a return value.
     */
    private void wxPay(DataWXPayOrder order) {
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.packageValue = "Sign=WXPay";//商家根据财付通文档填写的数据和签名
        req.sign = order.getSign();
        req.extData = "attach"; // optional
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        api.sendReq(req);
    }

    /**
     * Runs on the main thread and ignores null events and every code other than 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event == null) {
            return;
        }
        // 4：微信支付结果
        if (event.getCode() == 4) {
            dealWxpayReuslt(event.getValue());
        }
    }

    /**
     * A code of 0 follows the same success path as Alipay; any other code is ignored and leaves
     * the user on this screen without a message.
     */
    private void dealWxpayReuslt(int code) {
        if (code == 0) {
            goActivity(ActivityMyPackage.class);
            updateOrderType();
            finish();
        }
    }

    /**
     * 充值成功后，通知后台确认充值订单
     */
    private void updateOrderType() {
        // Tells the server the order voucher_no was paid. It is tagged with a fixed string rather
        // than the activity, and its response only passes through checkResult.
        OkHttpUtils.get(Api.userAlipayPayConfirm)
                .tag("updateUserCharge")
                .params("token", token)
                .params("uid", uid)
                .params("voucher_no", voucher_no)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        CommonResult result = gson.fromJson(s, CommonResult.class);
                        if (!checkResult(result)) {
                            return;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
