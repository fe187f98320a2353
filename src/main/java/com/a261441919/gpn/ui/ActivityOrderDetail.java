/*
 * Shows one delivery order, fetched from the server by the order_id intent extra, and drives its
 * cancel, pay, reorder and review actions. queryOrderDetail posts the request and passes the
 * parsed response to setOrderDtatil, which stores it in orderData and fills the status header, the
 * addresses and a list of detail rows. Every successful cancel or payment calls queryOrderDetail
 * again, so the screen always re-renders from the server. The status and pay_status fields set
 * while rendering decide which buttons appear, the cancel warning and the countdown length.
 * Payment first registers a voucher number with the server, then branches to Alipay on a worker
 * thread, to WeChat through its SDK, or to the wallet.
 */
package com.a261441919.gpn.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterOrderDetailContent;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.DataOrderDetailContent;
import com.a261441919.gpn.bean.DataWXPayOrder;
import com.a261441919.gpn.bean.ResultAliPayOrder;
import com.a261441919.gpn.bean.ResultOrderDetail;
import com.a261441919.gpn.bean.ResultUserInfo;
import com.a261441919.gpn.bean.ResultYuePay;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.common.PayResult;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.MStatusBarUtils;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.TimeUtil;
import com.a261441919.gpn.util.ViewUtil;
import com.a261441919.gpn.util.eventbus.MessageEvent;
import com.a261441919.gpn.util.widget.sweetalert.SweetAlertDialog;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.lzy.okhttputils.utils.OkLogger;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class ActivityOrderDetail extends BaseActivity {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_bar)
    TextView tvBar;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_status_tip)
    TextView tvStatusTip;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.rtv_cancel_order)
    RTextView rtvCancelOrder;
    @BindView(R.id.rtv_go_pay)
    RTextView rtvGoPay;
    @BindView(R.id.ll_status)
    RLinearLayout llStatus;
    @BindView(R.id.rtv_status_title)
    RTextView rtvStatusTitle;
    @BindView(R.id.rtv_from_ic)
    RTextView rtvFromIc;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_from_user)
    TextView tvFromUser;
    @BindView(R.id.rtv_to_ic)
    RTextView rtvToIc;
    @BindView(R.id.tv_to)
    TextView tvTo;
    @BindView(R.id.tv_to_user)
    TextView tvToUser;
    @BindView(R.id.rcv_content)
    RecyclerView rcvContent;
    @BindView(R.id.rtv_one_more_order)
    RTextView rtvOneMoreOrder;
    @BindView(R.id.rtv_evaluation)
    RTextView rtvEvaluation;
    @BindView(R.id.iv_rider_head)
    RImageView ivRiderHead;
    @BindView(R.id.tv_rider_name)
    TextView tvRiderName;
    @BindView(R.id.rtv_rider_evaluation)
    RTextView rtvRiderEvaluation;
    @BindView(R.id.iv_rider_phone)
    ImageView ivRiderPhone;
    @BindView(R.id.tv_rec_code)
    TextView tvRecCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.rtv_rider_status)
    RTextView rtvRiderStatus;
    @BindView(R.id.rtv_rider_cancel_order)
    RTextView rtvRiderCancelOrder;
    @BindView(R.id.tv_rider_distance)
    TextView tvRiderDistance;
    @BindView(R.id.ll_rider)
    RLinearLayout llRider;

    /**
     * Holds the detail rows; its whole list is replaced by setDetailContent on each render rather
     * than updated row by row.
     */
    private AdapterOrderDetailContent adapterOrderDetailContent;
    /**
     * Read once from the intent. It is sent as order_id to the detail, pay-registration and
     * wallet-pay requests and handed on to the evaluation screen; cancelOrder uses the order
     * number instead.
     */
    private String orderId;
    /**
     * Set by setOrderDtatil on each successful load. The click, cancel and payment paths all read
     * it, so they assume a detail response has already arrived.
     */
    private ResultOrderDetail.RetValueBean orderData;
    /**
     * At most one countdown is kept; queryOrderDetail and setStatusInfo cancel the old one before
     * a new render can start another.
     */
    CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initViews() {
        // Registration is needed for onEventMainThread to receive payment events; onDestroy
        // unregisters so the destroyed activity stops getting them.
        EventBus.getDefault().register(this);


        tvBar.setText("订单详情");

        // Starts empty so the list has an adapter before the first response; rows arrive through
        // setNewData.
        adapterOrderDetailContent = new AdapterOrderDetailContent(new ArrayList());
        rcvContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcvContent.setAdapter(adapterOrderDetailContent);


        // Created and registered here so wxPay can call sendReq later without setting up the
        // WeChat API again on each payment.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false); //初始化
        api.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("order_id");

        queryOrderDetail();
    }

    /**
     * Loads the order from the server and renders it; used for the first load and as the refresh
     * after every cancel or payment, so the screen never edits its own state locally.
     */
    private void queryOrderDetail() {
        // Stops the running countdown before reloading, because setStatusInfo may start a new one
        // and two timers would both tick the same label and could both fire cancelOrder.
        if (timer != null) {
            timer.cancel();
        }
        showLoading();
        OkHttpUtils.post(Api.orderShow)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("order_id", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeLoading();
                        // If checkResult rejects the response nothing is rendered, so the previous
                        // content and orderData stay as they were.
                        ResultOrderDetail result = new Gson().fromJson(s, ResultOrderDetail.class);
                        if (!checkResult(result)) {
                            return;
                        }
                        setOrderDtatil(result.getRetValue());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        closeLoading();
                        showToast("加载失败");
                    }
                });
    }


    @Override
    protected void initStatusBar() {
        MStatusBarUtils.setColor(mActivity, getResources().getColor(R.color.blue_main), 0);
    }

    /**
     * Parsed from the response in setStatusInfo; getCancelTip compares it to 2 and the buttons
     * check for 7, so it is only meaningful after a render.
     */
    private int status = 1;
    /**
     * Also set in setStatusInfo; setDetailContent and initTimer read it, which is why status
     * rendering runs first.
     */
    private int pay_status = 0;// 0待支付，2已退款

    /**
     * Stores the response and renders the three screen sections; a null bean or null order_data
     * shows a toast and leaves the rest of the screen unchanged.
     */
    private void setOrderDtatil(ResultOrderDetail.RetValueBean bean) {
        if (bean == null) {
            showToast("加载失败");
            return;
        }
        // Stored before rendering because setRiderInfo, reached from setStatusInfo, reads the
        // rider and order data through this field.
        orderData = bean;

        // setStatusInfo must run before setDetailContent because it sets pay_status, which picks
        // the amount label and whether the pay-time row appears.
        ResultOrderDetail.RetValueBean.OrderDataBean order_data = bean.getOrder_data();
        if (order_data == null) {
            showToast("加载失败");
            return;
        }

        //状态
        setStatusInfo(order_data);
        //地址信息
        setAddressInfo(order_data);
        //订单信息
        setDetailContent(bean);
    }

    /**
     * Builds the label/value rows shown in the list. The third argument is true for the money
     * rows, and for the coupon row only when a coupon was applied.
     */
    private void setDetailContent(ResultOrderDetail.RetValueBean bean) {
        ResultOrderDetail.RetValueBean.OrderDataBean dataBean = bean.getOrder_data();
        // Normalises a missing coupon value to an empty string so the single emptiness check in
        // the coupon row decides between the unused text and the discount text.
        String coupon_value = StringUtil.isEmpty(bean.getCoupon_value()) ? "" : bean.getCoupon_value();
        dataBean.getOrder_amount();
        List<DataOrderDetailContent> list = new ArrayList<>();
        // is_reservation "0" shows the immediate-pickup text; any other value shows the
        // reservation time string as sent.
        list.add(new DataOrderDetailContent("发货时间", "0".equals(dataBean.getIs_reservation()) ? "立即取件" : dataBean.getReservation_time(), false));
        list.add(new DataOrderDetailContent("物   品", dataBean.getRes_type() + " " + dataBean.getZhongliang() + "kg", false));
        list.add(new DataOrderDetailContent("订单编号", dataBean.getOrder_number(), false));
        list.add(new DataOrderDetailContent("备   注", dataBean.getRemark(), false));
        list.add(new DataOrderDetailContent("订单金额", dataBean.getOrder_amount() + "元", true));
        list.add(new DataOrderDetailContent("感 谢 费", dataBean.getFee() + "元", true));
        list.add(new DataOrderDetailContent("支付方式", getPayMethod(dataBean.getPay_method()), false));
        // The amount label depends on pay_status from setStatusInfo: 0 shows the amount still due,
        // any other value the amount paid.
        list.add(new DataOrderDetailContent(pay_status == 0 ? "待支付金额" : "支付金额", dataBean.getReal_amount() + "元", true));
        // Example: coupon_value "5" gives the text 抵扣5元 with the flag true; an empty value gives
        // 未使用 with the flag false.
        list.add(new DataOrderDetailContent("优惠券", StringUtil.isEmpty(coupon_value) ? "未使用" : "抵扣" + StringUtil.filterNull(coupon_value) + "元", !StringUtil.isEmpty(coupon_value)));
        list.add(new DataOrderDetailContent("下单时间", dataBean.getOrder_time(), false));
        // The pay time arrives in seconds and is multiplied by 1000 for TimeUtil.convTime. A value
        // of "1500" becomes 1500000 ms; a non-numeric value would make Long.parseLong throw.
        if (!StringUtil.isEmpty(dataBean.getPay_time()) && pay_status != 0) {
            list.add(new DataOrderDetailContent("支付时间", StringUtil.isEmpty(dataBean.getPay_time()) ? "--" : TimeUtil.convTime(Long.parseLong(dataBean.getPay_time()) * 1000), false));
        }
        // Each later milestone row appears only when the server filled that time, so a new order
        // shows none of them and a finished one shows several.
        if (!StringUtil.isEmpty(dataBean.getGet_time())) {
            list.add(new DataOrderDetailContent("接单时间", dataBean.getGet_time(), false));
        }
        if (!StringUtil.isEmpty(dataBean.getGet_goods_time())) {
            list.add(new DataOrderDetailContent("配送时间", dataBean.getGet_goods_time(), false));
        }
        if (!StringUtil.isEmpty(dataBean.getDisp_arrive_time())) {
            list.add(new DataOrderDetailContent("送达时间", dataBean.getDisp_arrive_time(), false));
        }
        if (!StringUtil.isEmpty(dataBean.getCancel_time())) {
            list.add(new DataOrderDetailContent("取消时间", dataBean.getCancel_time(), false));
        }
        // setNewData replaces the whole list, so rows from an earlier render never linger after a
        // reload.
        adapterOrderDetailContent.setNewData(list);
    }


    /**
     * Maps the server's pay_method code to a label. The codes are the same 1, 2 and 3 that
     * createPayOrder sends; anything else shows "--", and a null or non-numeric string makes
     * Integer.parseInt throw.
     */
    private String getPayMethod(String s) {
        switch (Integer.parseInt(s)) {
            case 1:
                return "支付宝支付";
            case 2:
                return "微信支付";
            case 3:
                return "钱包支付";
            default:
                return "--";
        }
    }

    private void setAddressInfo(ResultOrderDetail.RetValueBean.OrderDataBean dataBean) {
        // order_type 0 marks the pickup end with 买; any other number marks it with 发. A
        // non-numeric type throws here.
        int oder_type = Integer.parseInt(dataBean.getOrder_type());
        rtvFromIc.setText(oder_type == 0 ? "买" : "发");
        // Each address is the main address followed directly by its floor text, with each part
        // passed through StringUtil.filterNull first.
        tvFrom.setText(StringUtil.filterNull(dataBean.getSend_address()) + StringUtil.filterNull(dataBean.getSend_address_floor()));
        tvFromUser.setText(StringUtil.filterNull(dataBean.getSend_people()) + "  " + StringUtil.filterNull(dataBean.getSend_mobile()));

        tvTo.setText(StringUtil.filterNull(dataBean.getReci_address()) + StringUtil.filterNull(dataBean.getReci_address_floor()));
        tvToUser.setText(StringUtil.filterNull(dataBean.getReci_people()) + "  " + StringUtil.filterNull(dataBean.getReci_mobile()));
    }

    /**
     * Turns status and pay_status into the header text, icon, tip, countdown and button
     * visibility. The checks run in order, so status 9 or 7 wins over pay_status; an order with
     * status 1 and pay_status 0 lands in the unpaid branch and gets a 720-minute countdown.
     */
    private void setStatusInfo(ResultOrderDetail.RetValueBean.OrderDataBean dataBean) {
        status = Integer.parseInt(dataBean.getStatus());
        pay_status = Integer.parseInt(dataBean.getPay_status());
        String title = "地图状态";
        String status_str = "地图状态";
        String status_tip = "";
        boolean containCountDown = true;
        boolean infoVisibility = true;

        RTextViewHelper helper = rtvStatusTitle.getHelper();

        if (status == 9) {
            //已取消
            containCountDown = false;
            helper.setIconNormal(getResources().getDrawable(R.mipmap.ic_cancel_order));
            infoVisibility = false;
            title = "订单已取消";
            status_str = "已取消";
        } else if (status == 7) {
            //已完成
            containCountDown = false;
            helper.setIconNormal(getResources().getDrawable(R.mipmap.ic_finish_order));
            infoVisibility = false;
            title = "订单已完成";
            status_str = "已完成";
        } else if (pay_status == 0) {
            //待支付
            helper.setIconNormal(getResources().getDrawable(R.mipmap.ic_time));
            infoVisibility = true;
            // The unpaid branch keeps containCountDown true, so the header counts down the payment
            // window.
            title = "等待支付，剩余";
            status_str = "待支付";
            status_tip = "请在12小时内完成支付，超时将自动取消";
        } else if (pay_status == 2) {
            //已退款
            title = "订单已退款";
            status_str = "订单已退款";
            status_tip = "订单已退款，请查收";
            // The refund branch hides the info block and stops any countdown, since nothing is
            // left to wait for.
            helper.setIconNormal(getResources().getDrawable(R.mipmap.ic_daijiedan));
            containCountDown = false;
            infoVisibility = false;
        } else if (status == 0 || status == 1 || status == 2) {
            //待接单
            helper.setIconNormal(getResources().getDrawable(R.mipmap.ic_daijiedan));
            infoVisibility = true;
            title = "等待骑手接单，剩余";
            // For a reservation the last three characters are cut from the time. A value in the
            // form yyyy-MM-dd HH:mm:ss loses ":ss", so the tip shows minutes only.
            status_tip = "1".equals(dataBean.getIs_reservation()) ?
                    dataBean.getReservation_time().substring(0, dataBean.getReservation_time().length() - 3) + "前没有骑手接单将自动取消订单" :
                    "30分钟内没有骑手接单将自动取消订单";
            status_str = "待接单";
        } else {
            // Any other paid status, such as 3, gets no countdown and keeps the default title and
            // status text.
            containCountDown = false;
            status_tip = "地图状态";
        }


        if (containCountDown) {
            // Reserved orders count toward their reservation time. Other orders count from the
            // order time, and initTimer then picks the window from pay_status.
            initTimer("1".equals(dataBean.getIs_reservation()) ? dataBean.getReservation_time() : dataBean.getOrder_time(), "1".equals(dataBean.getIs_reservation()));
        } else {
            if (timer != null) {
                timer.cancel();
            }
            tvTimer.setVisibility(View.GONE);
        }

        // The status info block is hidden for cancelled, finished and refunded orders, and for any
        // status that falls through to the last branch.
        llStatus.setVisibility(infoVisibility ? View.VISIBLE : View.GONE);
        rtvStatusTitle.setText(title);
        tvStatus.setText(status_str);
        tvStatusTip.setText(status_tip);

        // Reorder, evaluation and the rider card appear only for status 7. The pay button below
        // depends on pay_status alone.
        rtvOneMoreOrder.setVisibility(status == 7 ? View.VISIBLE : View.GONE);
        rtvGoPay.setVisibility(pay_status == 0 ? View.VISIBLE : View.GONE);
        rtvEvaluation.setVisibility(status == 7 ? View.VISIBLE : View.GONE);
        llRider.setVisibility(status == 7 ? View.VISIBLE : View.GONE);
        // The rider cancel button stays hidden in every state; the order can still be cancelled
        // from rtvCancelOrder.
        rtvRiderCancelOrder.setVisibility(View.GONE);


        if (status == 7) {
            setRiderInfo();
        }
    }

    /**
     * Fills the rider card from orderData, so setOrderDtatil must have stored the response first.
     * With no dispatch data it returns before touching any view, leaving the card with its
     * previous contents.
     */
    private void setRiderInfo() {
        ResultOrderDetail.RetValueBean.DispatchDataBean dispatchData = orderData.getDispatch_data();
        if (dispatchData == null) {
            return;
        }
        tvRiderName.setText(dispatchData.getDispatch_name());
        // Example: praise "12" gives 共服务12次, while an empty praise gives 共服务--.
        rtvRiderEvaluation.setText("共服务" + (StringUtil.isEmpty(dispatchData.getPraise()) ? "--" : (dispatchData.getPraise() + "次")));
        if (!StringUtil.isEmpty(dispatchData.getAvatar())) {
            RequestOptions options =
                    new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.ic_rider_head_default)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);

            // The avatar path is relative and is prefixed with Api.baseIp. The disk cache is off,
            // so the image is fetched again on each render.
            Glide.with(mContext)
                    .load(Api.baseIp + dispatchData.getAvatar())
                    .apply(options)
                    .into(ivRiderHead);
        }

        ResultOrderDetail.RetValueBean.OrderDataBean dataBean = orderData.getOrder_data();
        tvRecCode.setText(dataBean.getGet_vali_code());
        tvSendCode.setText(dataBean.getSend_code());

        rtvRiderStatus.setText("已完成");
        // The service time is computed by TimeUtil from the accept time to the arrival time.
        tvRiderDistance.setText("本次服务" + dataBean.getTotal_mileage() + "km，用时" + TimeUtil.getTimeLength(dataBean.getGet_time(), dataBean.getDisp_arrive_time()));
    }

    /**
     * Works out the time left and starts a one-second countdown. For a reserved order the time
     * left is derived from the reservation time and the current time. Otherwise the window is 720
     * or 30 minutes after the order time, chosen by pay_status, which setStatusInfo sets before
     * calling this.
     */
    private void initTimer(String time_str, boolean is_reserve) {

        long loseTime;
        if (is_reserve) {
            Date parseTime = TimeUtil.parseTime(time_str, "yyyy-MM-dd HH:mm:ss");
            loseTime = TimeUtil.decTime(parseTime, new Date());
        } else {
            // 待支付 720 分钟，待接单 30 分钟
            loseTime = TimeUtil.decTimeToxmLongLeft(new Date(), TimeUtil.parseTime(time_str), pay_status == 0 ? 720 : 30);
        }
        // An order already past its window is cancelled at once with reason id "0" and no text;
        // the countdown label is then never made visible by this call.
        if (loseTime <= 0) {
            showToast("该订单已经超时支付");
            cancelOrder("0", "");
            return;
        }
        tvTimer.setVisibility(View.VISIBLE);
        // The timer runs for loseTime milliseconds and fires every 1000 ms; each tick reformats
        // the remaining milliseconds as hours, minutes and seconds.
        timer = new CountDownTimer(loseTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Checks the view before writing, because a tick can still be delivered while the
                // activity is closing.
                if (tvTimer != null) {
                    tvTimer.setText(TimeUtil.timeParseHMS(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                // Running out of time cancels the order the same way as the expired case above,
                // and cancelOrder then reloads the detail.
                cancelOrder("0", "");
            }
        }.start();
    }


    /**
     * Handles every button on the screen. A repeat click reported by FastClick.fast(1) is dropped,
     * so one tap cannot start two requests or dialogs.
     */
    @OnClick({R.id.ll_back, R.id.rtv_cancel_order, R.id.rtv_rider_cancel_order, R.id.rtv_go_pay, R.id.rtv_one_more_order, R.id.rtv_evaluation, R.id.iv_rider_phone})
    public void onViewClicked(View view) {
        if (FastClick.fast(1)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                // The timer is cancelled before finishing so it cannot fire cancelOrder after the
                // user has left the screen.
                if (timer != null) {
                    timer.cancel();
                }
                finish();
                break;
            case R.id.rtv_cancel_order:
            case R.id.rtv_rider_cancel_order:
                showCancelOrderDialog();
                break;
            case R.id.rtv_go_pay:
                selectPayType();
                break;
            case R.id.rtv_one_more_order:
                oneMoreOrder();
                break;
            case R.id.rtv_evaluation:
                // Opens the evaluation screen with the same order id so the review is filed
                // against this order.
                Intent intent = new Intent(mContext, ActivityEvalution.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                break;
            case R.id.iv_rider_phone:
                ViewUtil.callPhone(mActivity, orderData.getDispatch_data().getMobile());
                break;
        }
    }

    /**
     * Prepares a new order with the same two ends. It writes this order's receiver and sender into
     * the preference keys, opens ActivityHelpSend and closes this screen.
     */
    private void oneMoreOrder() {
        ResultOrderDetail.RetValueBean.OrderDataBean dataBean = orderData.getOrder_data();

        // The shoujian_* keys receive the receiver's name, phone, address, coordinates and floor,
        // and shoujian_use_cy is set true.
        PreferenceUtil.putString("shoujian_username", dataBean.getReci_people());
        PreferenceUtil.putString("shoujian_tel", dataBean.getReci_mobile());
        PreferenceUtil.putString("shoujian_address_name", dataBean.getReci_address());
        PreferenceUtil.putString("shoujian_address_latitude", dataBean.getReci_latit());
        PreferenceUtil.putString("shoujian_address_longitude", dataBean.getReci_longit());
        PreferenceUtil.putString("shoujian_address_moreaddress", dataBean.getReci_address_floor());
        PreferenceUtil.putBoolean("shoujian_use_cy", true);

        // The cydzBean_* keys receive the sender's details in the same layout, with
        // cydzBean_use_cy also set true.
        PreferenceUtil.putString("cydzBean_username", dataBean.getSend_people());
        PreferenceUtil.putString("cydzBean_tel", dataBean.getSend_mobile());
        PreferenceUtil.putString("cydzBean_address_name", dataBean.getSend_address());
        PreferenceUtil.putString("cydzBean_address_latitude", dataBean.getSend_latit());
        PreferenceUtil.putString("cydzBean_address_longitude", dataBean.getSend_longit());
        PreferenceUtil.putString("cydzBean_address_moreaddress", dataBean.getSend_address_floor());
        PreferenceUtil.putBoolean("cydzBean_use_cy", true);

        goActivity(ActivityHelpSend.class);
        finish();
    }

    /**
     * Asks the user to confirm first; only the confirm button goes on to the reason picker, and
     * the cancel button just closes the dialog.
     */
    private void showCancelOrderDialog() {
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setContentText(getCancelTip())
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        selecteCancelReason();
                    }
                })
                .setCancelClickListener(null)
                .show();
    }

    /**
     * Any status of 2 or more gets the warning that a 2-yuan compensation is deducted; lower
     * statuses get the plain confirmation.
     */
    private String getCancelTip() {
        if (status >= 2) {
            return "骑手已接单，如取消订单\n将扣除2元作为给骑手的补偿。\n确认取消该订单吗？";
        }
        return "确认取消该订单吗？";
    }

    /**
     * Request code 11 is the one onActivityResult checks to read the chosen cancel reason.
     */
    private void selecteCancelReason() {
        Intent intent = new Intent(mContext, ActivityCancelReason.class);
        startActivityForResult(intent, 11);
    }


    /**
     * Receives the cancel reason. A null data intent, such as when the picker closes without one,
     * cancels nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 11:
                // The reason id comes from the "value" extra and the reason text from the "String"
                // extra; both are sent unchanged to cancelOrder.
                String value = data.getStringExtra("value");
                String text = data.getStringExtra("String");
                cancelOrder(value, text);
                break;
        }
    }

    /**
     * Cancels by order number, with cancel_party 1, the reason id and the reason text. It needs
     * orderData loaded, and it is called from both the reason picker and the countdown.
     */
    private void cancelOrder(String value, String reason) {
        showLoading();

        OkHttpUtils.get(Api.cancleOrderOption)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("order_number", orderData.getOrder_data().getOrder_number())
                .params("cancel_reason_id", value)
                .params("cancel_reason", reason)
                .params("cancel_party", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeLoading();
                        CommonResult result = new Gson().fromJson(s, CommonResult.class);
                        if (!checkResult(result)) {
                            return;
                        }
                        // Reloading after success lets the server's new state redraw the header,
                        // stop the timer and hide the pay button.
                        queryOrderDetail();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        closeLoading();
                        showToast("加载失败");
                    }
                });
    }


    /**
     * Opens the payment picker for the order's real amount. A null order_data stops with a toast
     * before any dialog shows.
     */
    private void selectPayType() {
        if (orderData.getOrder_data() == null) {
            showToast("数据异常");
            return;
        }

        PayDialog payDialog = new PayDialog(mContext, mActivity);
        payDialog.setData(Double.parseDouble(orderData.getOrder_data().getReal_amount()), 30)
                .setListener(new PayDialog.OnPayClickListener() {
                    @Override
                    public void onPayClick(int position) {
                        // The picker position is mapped to the server pay codes: 0 becomes 2 for
                        // WeChat, 1 becomes 1 for Alipay and 2 becomes 3 for the wallet, the same
                        // codes getPayMethod reads.
                        switch (position) {
                            case 0://微信
                                createPayOrder(2);
                                break;
                            case 1://支付宝
                                createPayOrder(1);
                                break;
                            case 2://余额支付
                                createPayOrder(3);
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Shared across one payment attempt. createPayOrder sets it, and the Alipay, confirmation,
     * WeChat and wallet requests all send this same number.
     */
    String voucher_no = "";

    /**
     * Registers the payment with the server under voucher_no, then continues with the chosen
     * method only if checkResult accepts the response.
     */
    private void createPayOrder(int payMethod) {
        // A voucher the server already holds for this order is reused, so a retried payment keeps
        // the same number.
        if (orderData.getPay_data() != null && !StringUtil.isEmpty(orderData.getPay_data().getVoucher_no())) {
            voucher_no = orderData.getPay_data().getVoucher_no();
        } else {
            // Otherwise a new number is made from the clock in tens of milliseconds; for example,
            // 1234567890123 ms gives "123456789012".
            voucher_no = (System.currentTimeMillis() / 10) + "";
        }

        OkHttpUtils.post(Api.OrderPay)
                .tag(this)
                .params("order_id", orderId)
                .params("voucher_no", voucher_no)
                .params("real_amount", orderData.getOrder_data().getReal_amount())
                .params("pay_method", payMethod + "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CommonResult result = new Gson().fromJson(s, CommonResult.class);
                        if (!checkResult(result)) {
                            return;
                        }

                        switch (payMethod) {
                            case 1:
                                createAliOrder();
                                break;
                            case 2:
                                createWXOrder();
                                break;
                            case 3:
                                // Wallet payment goes directly to yuePayVnext.
                                yuePayVnext();
                                break;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showToast("支付失败");
                    }
                });
    }

    /**
     * Asks the server for a signed Alipay order string for voucher_no and the real amount, then
     * passes it to aliPay.
     */
    private void createAliOrder() {
        OkHttpUtils.post(Api.AliPay_pay)
                .tag(this)
                .params("postid", voucher_no)
                .params("total_amount", orderData.getOrder_data().getReal_amount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        OkLogger.e("okhttp", "result:" + s);
                        ResultAliPayOrder resultAliPayOrder = new Gson().fromJson(s, ResultAliPayOrder.class);
                        aliPay(resultAliPayOrder.getStr());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showToast("支付失败");
                    }
                });
    }

    /**
     * Runs the Alipay SDK payment on a new thread and posts the result map to mHandler with what =
     * 2.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // payV2 blocks until the payment UI closes, which is why it runs off the main
                // thread; the true argument lets the SDK show its own loading view.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                // Sending through the Handler brings the result back to the main thread, where
                // toasts and the follow-up request run.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created as a field of the activity, so it uses the main looper; only what = 2 (the Alipay
     * result) is handled.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:
                    // Wraps the raw result map so its resultStatus can be read; only the status is
                    // checked here.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        updateOrderType();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        showToast("支付失败");
                    }
                    break;
            }
        }
    };

    /**
     * Tells the server that payment for voucher_no finished and then reloads. It serves both the
     * Alipay success path and WeChat result 0.
     */
    private void updateOrderType() {
        showLoading();
        OkHttpUtils.get(Api.alipayPayConfirm)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("tradeNO", voucher_no)//外部订单号，商户网站订单系统中唯一的订单号
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeLoading();
                        CommonResult result = new Gson().fromJson(s, CommonResult.class);
                        if (!checkResult(result)) {
                            return;
                        }
                        showToast("支付成功");
                        queryOrderDetail();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        closeLoading();
                        showToast("加载失败");
                    }
                });
    }

    private IWXAPI api;

    /**
     * Requests WeChat prepay parameters for voucher_no. The body field is "sporder" followed by
     * the voucher, and the amount is sent as jine.
     */
    private void createWXOrder() {
        String real_amount = orderData.getOrder_data().getReal_amount();
        // Yuan are converted to fen. For example, "12.34" times 100 may come out as 1233.9999…,
        // and Math.round turns it into 1234.
        double temp = (Double.parseDouble(real_amount) * 100);
        // 金额以分为单位，取整避免浮点误差
        String jine = String.valueOf(Math.round(temp));
        OkHttpUtils.post(Api.GetWxPayInfo)
                .tag(this)
                .params("body", "sporder" + voucher_no)
                .params("voucher_no", voucher_no + "")
                .params("jine", jine)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DataWXPayOrder dataWXPayOrder = new Gson().fromJson(s, DataWXPayOrder.class);

                        wxPay(dataWXPayOrder);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showToast("支付失败");
                    }
                });
    }

    /**
     * Stores voucher_no and wxpay_from = 1 in preferences, then hands the signed parameters from
     * the server to the WeChat SDK.
     */
    private void wxPay(DataWXPayOrder dataWXPayOrder) {
        PreferenceUtil.putString("voucher_no", voucher_no);
        PreferenceUtil.putInt("wxpay_from", 1);

        PayReq request = new PayReq();
        request.appId = dataWXPayOrder.getAppid();
        request.partnerId = dataWXPayOrder.getPartnerid();
        request.prepayId = dataWXPayOrder.getPrepayid();
        request.nonceStr = dataWXPayOrder.getNoncestr();
        request.timeStamp = dataWXPayOrder.getTimestamp();
        // "Sign=WXPay" is the fixed package value the WeChat SDK takes for app payments; the other
        // fields come from the server response unchanged.
        request.packageValue = "Sign=WXPay";
        request.sign = dataWXPayOrder.getSign();
        request.extData = "attach";
        // sendReq returns without a payment outcome; this class acts on one only in
        // dealWxpayReuslt, reached through onEventMainThread.
        api.sendReq(request);
    }

    /**
     * 余额支付
     */
    private void yuePay() {
        OkHttpUtils.get(Api.getUserCenter)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("user_id", PreferenceUtil.getString("user_id", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ResultUserInfo userInfo = new Gson().fromJson(s, ResultUserInfo.class);
                        if (!checkResult(userInfo)) {
                            return;
                        }
                        double balance = Double.parseDouble(userInfo.getRetValue().getUser_purse_balance().getPurse_balance());
                        if (balance < Double.parseDouble(orderData.getOrder_data().getReal_amount())) {
                            showToast("余额不足");
                            return;
                        }
                        yuePayVnext();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showToast("加载失败");
                    }
                });
    }

    /**
     * Pays from the wallet with order_id and voucher_no as out_trade_no, then reloads on success.
     */
    private void yuePayVnext() {
        showLoading();
        OkHttpUtils.post(Api.userBalancePay)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("user_id", PreferenceUtil.getString("user_id", ""))
                .params("order_id", orderId)
                .params("out_trade_no", voucher_no)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeLoading();
                        ResultYuePay result = new Gson().fromJson(s, ResultYuePay.class);
                        // Success here is judged only by retCode 200 rather than by checkResult; a
                        // null parse result also counts as failure.
                        if (result == null || result.getRetCode() != 200) {
                            showToast("余额支付失败");
                            return;
                        }
                        showToast("支付成功");
                        queryOrderDetail();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        closeLoading();
                        showToast("余额支付失败");
                    }
                });
    }

    /**
     * Result 0 confirms the payment through updateOrderType; results 1 and 2 just reload, so the
     * screen shows whatever state the server holds.
     */
    private void dealWxpayReuslt(int result) {
        switch (result) {
            case 0:
                //成功
                updateOrderType();
                break;
            case 1:
                queryOrderDetail();
                break;
            case 2:
                queryOrderDetail();
                break;
        }
    }


    /**
     * Delivered on the main thread by EventBus because it may start requests and change views;
     * events with other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event == null) {
            return;
        }
        int code = event.getCode();
        if (code == 4) {
            dealWxpayReuslt(event.getValue());
        }
    }


    /**
     * Unregisters from EventBus to match initViews. It also stops the timer so onFinish cannot
     * call cancelOrder for a screen that is gone.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key cancels the countdown the same way the on-screen back button does,
        // then falls through to the default back handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (timer != null) {
                    timer.cancel();
                }
        }
        return super.onKeyDown(keyCode, event);
    }
}
