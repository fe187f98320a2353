/*
 * Collects a delivery order: the sender and recipient are read from shared preferences on resume,
 * while the visit time, tip, coupon and goods type come back from picker screens through
 * onActivityResult. Every change updates the price fields. The total is always real_amount (the
 * server quote after the coupon) plus thankPee plus goodsWeightMoney. These three doubles feed the
 * display, the order request and every payment request. On confirmation the order is created and a
 * pay dialog starts one of three channels: Alipay returns its result through mHandler, WeChat
 * through an EventBus MessageEvent, and balance pay directly in its callback.
 */
package com.a261441919.gpn.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.DataWXPayOrder;
import com.a261441919.gpn.bean.ResultAliPayOrder;
import com.a261441919.gpn.bean.ResultCoupons;
import com.a261441919.gpn.bean.ResultCreateOrder;
import com.a261441919.gpn.bean.ResultGoodWeightMoney;
import com.a261441919.gpn.bean.ResultOrderPrice;
import com.a261441919.gpn.bean.ResultUserInfo;
import com.a261441919.gpn.bean.ResultYuePay;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.common.PayResult;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.FormatUtil;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.eventbus.MessageEvent;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.a261441919.gpn.util.widget.sweetalert.SweetAlertDialog;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.utils.OkLogger;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帮我送、帮我取自动配货填写订单
 */
public class ActivityHelpSend extends BaseActivity {
    @BindView(R.id.rtv_from_common)
    RTextView rtvFromCommon;
    @BindView(R.id.tv_from_user)
    TextView tvFromUser;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.rtv_to_common)
    RTextView rtvToCommon;
    @BindView(R.id.tv_to_user)
    TextView tvToUser;
    @BindView(R.id.tv_to)
    TextView tvTo;
    @BindView(R.id.rrl_goos_info)
    RRelativeLayout rrlGoosInfo;
    @BindView(R.id.tv_goos_info)
    RTextView tvGoosInfo;
    @BindView(R.id.rl_single)
    RelativeLayout rlSingle;
    @BindView(R.id.et_rem)
    ClearEditText etRem;
    @BindView(R.id.rrl_start_send_time)
    RRelativeLayout rrlStartSendTime;
    @BindView(R.id.tv_start_send_time)
    RTextView tvStartSendTime;
    @BindView(R.id.rrl_invoice)
    RRelativeLayout rrlInvoice;
    @BindView(R.id.tv_invoice)
    RTextView tvInvoice;
    @BindView(R.id.rrl_coupons)
    RRelativeLayout rrlCoupons;
    @BindView(R.id.tv_coupons)
    RTextView tvCoupons;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_confim)
    TextView tvConfim;
    @BindView(R.id.rl_bytheway)
    RelativeLayout rlBytheway;
    @BindView(R.id.rtv_single)
    RTextView rtvSingle;
    @BindView(R.id.rtv_bytheway)
    RTextView rtvBytheway;
    @BindView(R.id.tv_single_price)
    TextView tvSinglePrice;
    @BindView(R.id.tv_bytheway_price)
    TextView tvBythewayPrice;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_bar)
    TextView tvBar;

    @BindView(R.id.tv_order_prirce)
    RTextView tvOrderPrirce;
    @BindView(R.id.rtv_thanks)
    RTextView rtvThanks;

    /**
     * "1" means an immediate visit. Any other string is a reservation time and is sent unchanged
     * as reservation_time.
     */
    private String sendTime = "1";//上门时间
    /**
     * Zero makes the coupon row read "无可用" and skips the startup coupon query.
     */
    private int couponsCount = 0;//可用优惠券数量
    /**
     * Empty means no coupon is selected. The value is sent as coupon_id by both the price query
     * and the order creation.
     */
    private String couponsId = "";//选中的优惠券Id
    /**
     * The server returns this reduction; createOrder adds it back to report the pre-coupon
     * order_amount.
     */
    private double coupondMoney = 0;//优惠券减免金额
    private String couponsSelectStr = "";//选中优惠券提示文字（几折优惠券）
    /**
     * Set when the coupon list is non-empty but no coupon could be preselected. updateCouponTv
     * then disables the coupon row.
     */
    private boolean inDieTime = false;//在节假日
    /**
     * Defaults to 5 kg. setGoodsType maps it to vehicleType.
     */
    private int goodsWeight = 5;//货物重量
    /**
     * Stays 0 until a goods type is picked and queryGoodWeightMoney answers.
     */
    private double goodsWeightMoney = 0;//因货物重量产生的钱
    private String goodsType = "文件";//货物类型
    /**
     * 1 for up to 5 kg, 2 for 6 to 20 kg, 3 above 20 kg. Sent as conveyance_id.
     */
    private int vehicleType = 1;//车辆类型

    private double thankPee = 0;//给配货员的感谢费
    /**
     * The payable base amount after the coupon, taken from the price query. The tip and weight
     * surcharge are added on top of it everywhere a total is needed.
     */
    private double real_amount = 0;//产生的金额
    /**
     * Assigned once in createOrder and reused as the trade number by every payment and
     * confirmation request.
     */
    private String voucher_no = "";//支付流水号

    /**
     * Filled from the create-order response. OrderPay and balance pay both need it.
     */
    private String orderId = "";//配货Id

    private String fromAddress;//寄件人地址
    private String fromAddressMore;//寄件人更多地址
    private String fromUserName;//寄件人姓名
    private String fromTel;//寄件人电话
    private String fromLon;//寄件人经度
    private String fromLat;//寄件人纬度

    private String toAddress;//收件人个地址
    private String toAddressMore;//收件人更多地址
    private String toUserName;//收件人姓名
    private String toTel;//收件人电话
    private String toLon;//收件人经度
    private String toLat;//收件人纬度

    /**
     * When true, the next onResume reloads addresses from preferences and requotes. The address
     * screens set it, so returning from the other pickers does not reload anything.
     */
    private boolean changeAddress = true;
    /**
     * Makes the first address load skip its own price query when a coupon query is already going
     * to request the price.
     */
    private boolean isfirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_send;
    }

    @Override
    protected void initViews() {
        // Registration is paired with the unregister in onDestroy. WeChat payment results arrive
        // through onEventMainThread.
        EventBus.getDefault().register(this);
        // api must exist before wxPay calls sendReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        final String APP_ID = "YOUR_WX_APP_ID";
        api.registerApp(APP_ID);
        initOrderRoadType();
    }

    /**
     * Single delivery is selected by default. This selection is only a view state, toggled again
     * in onViewClicked.
     */
    private void initOrderRoadType() {
        rtvBytheway.setSelected(false);
        rtvSingle.setSelected(true);
    }

    @Override
    protected void initData() {
        tvBar.setText("帮我送/取");
        // With coupons available, the coupon query itself triggers queryMoney. With none, isfirst
        // is cleared so the first initAddressInfo fetches the price.
        couponsCount = PreferenceUtil.getInt("user_coupon_count", 0);//可用优惠券数量
        if (couponsCount > 0) {
            queryCoupons();
        } else {
            isfirst = false;
        }
    }

    /**
     * 查询我的优惠券列表
     */
    private void queryCoupons() {
        // Both callbacks call queryMoney, so the price is fetched whether or not the list loads.
        // On success the best coupon is picked first, so coupon_id is already set when the quote
        // is requested.
        OkHttpUtils.get(Api.getUserCoupon)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .execute(new StringCallback() {
                    public void onSuccess(String s, Call call, Response response) {
                        ResultCoupons myCoupons = new Gson().fromJson(s, ResultCoupons.class);
                        if (checkListResult(myCoupons))
                            setCouponsData(myCoupons.getRetValue());
                        queryMoney();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        queryMoney();
                    }
                });
    }

    /**
     * Preselects the coupon with the smallest coupon_value below 100 and skips holiday-flagged
     * ones. For example, values "85", "90" and "100" choose 85; 100 never qualifies because the
     * bound is strict. A non-numeric value makes Double.parseDouble throw.
     */
    private void setCouponsData(ResultCoupons.CouponsRetValue retValue) {
        if (retValue == null)
            return;
        //选择优惠力度最大的优惠券
        if (retValue.getData() == null || retValue.getData().size() == 0)
            return;
        ResultCoupons.DataCoupons mTempCoupons = null;
        double temp = 100;
        for (ResultCoupons.DataCoupons dataCoupons : retValue.getData()) {
            if (dataCoupons.getIsin_dietime() == 1) {
                continue;
            }
            double value = Double.parseDouble(dataCoupons.getCoupon_value());//字符串转double
            if (value < temp) {
                temp = value;
                mTempCoupons = dataCoupons;
            }
        }

        if (mTempCoupons != null) {
            couponsId = mTempCoupons.getUser_coupon_id();
            couponsSelectStr = getCouponsValueStr(mTempCoupons);
        }

        // Reached only with a non-empty list. If every coupon was skipped or was 100 or more, no
        // id was set, and the coupon row is treated as blocked.
        if (StringUtil.isEmpty(couponsId)) {
            inDieTime = true;
        }
    }

    //获取优惠卷显示信息
    private String getCouponsValueStr(ResultCoupons.DataCoupons dataCoupons) {
        // Only coupon_type "2" produces text. For example, "85" becomes 8.5 and the text
        // "已选1张8.5折优惠券". Other types return "", and updateCouponTv then leaves out the prefix.
        String coupon_value = dataCoupons.getCoupon_value();
        String coupon_type = dataCoupons.getCoupon_type();
        StringBuffer stringBuffer = new StringBuffer();
        if ("2".equals(coupon_type)) {
            stringBuffer.append("已选1张")
                    .append(Double.parseDouble(coupon_value) / 10).append("折")
                    .append("优惠券");
        }
        return stringBuffer.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initAddressInfo();
    }

    /**
     * 读取收发件地址信息
     */
    private void initAddressInfo() {
        // Skips the reload unless an address screen was opened since the last load.
        if (!changeAddress) return;
        //获取偏好中的寄件人
        fromAddress = PreferenceUtil.getString("cydzBean_address_name", "");
        fromAddressMore = PreferenceUtil.getString("cydzBean_address_moreaddress", "");
        fromUserName = PreferenceUtil.getString("cydzBean_username", "");
        fromTel = PreferenceUtil.getString("cydzBean_tel", "");
        fromLon = PreferenceUtil.getString("cydzBean_address_longitude", "");
        fromLat = PreferenceUtil.getString("cydzBean_address_latitude", "");

        //获取偏好中的收件人
        toAddress = PreferenceUtil.getString("shoujian_address_name", "");
        toAddressMore = PreferenceUtil.getString("shoujian_address_moreaddress", "");
        toUserName = PreferenceUtil.getString("shoujian_username", "");
        toTel = PreferenceUtil.getString("shoujian_tel", "");
        toLon = PreferenceUtil.getString("shoujian_address_longitude", "");
        toLat = PreferenceUtil.getString("shoujian_address_latitude", "");

        // With empty preferences the labels show just "-" and the spaces between name and phone.
        tvFrom.setText(fromAddress + "-" + fromAddressMore);
        tvFromUser.setText(fromUserName + "  " + fromTel);
        tvTo.setText(toAddress + "-" + toAddressMore);
        tvToUser.setText(toUserName + "  " + toTel);

        changeAddress = false;
        // On the first pass with a coupon query pending, the price request is left to that query.
        // Every later reload requotes here.
        if (!isfirst) {
            queryMoney();
        }
        isfirst = false;
    }

    /**
     * 查询货物重量产生的费用
     */
    private void queryGoodWeightMoney() {
        // Adds the surcharge for goodsWeight on the same route. cityId is fixed at "1", and there
        // is no error callback.
        OkHttpUtils.post(Api.getOrderMoney1)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("cityId", "1")
                .params("zhongliang", goodsWeight + "")
                .params("startLat", fromLat)
                .params("startLng", fromLon)
                .params("endLat", toLat)
                .params("endLng", toLon)
                .execute(new StringCallback() {
                    public void onSuccess(String s, Call call, Response response) {
                        ResultGoodWeightMoney goodWeightMoney = new Gson().fromJson(s, ResultGoodWeightMoney.class);
                        if (!checkResult(goodWeightMoney))
                            return;
                        // A failed check returns early and keeps the previous surcharge; a
                        // successful one recomputes the total with the current base and tip.
                        goodsWeightMoney = goodWeightMoney.getRetValue();
                        updateOrderPrice();
                    }
                });
    }

    /**
     * 查询费用信息
     */
    private void queryMoney() {
        // A non-200 retCode shows a toast and leaves the previous prices displayed.
        showLoading();
        OkHttpUtils.post(Api.getOrderMoney)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("coupon_id", couponsId)
                .params("cityId", "1")//城市固定为1
                .params("startLat", fromLat)
                .params("startLng", fromLon)
                .params("endLat", toLat)
                .params("endLng", toLon)
                .execute(new StringCallback() {
                    public void onSuccess(String s, Call call, Response response) {
                        closeLoading();
                        ResultOrderPrice orderPricel = new Gson().fromJson(s, ResultOrderPrice.class);
                        if (orderPricel.getRetCode() != 200) {
                            showToast("计算价格失败");
                            return;
                        }
                        setOrderPrice(orderPricel.getRetValue());
                    }
                });
    }

    /**
     * 设置订单费用信息
     *
     * @param retValue
     */
    private void setOrderPrice(ResultOrderPrice.DataOrderPrice retValue) {
        // A missing value shows placeholder text and leaves the stored amounts as they were.
        if (retValue == null) {
            tvOrderPrirce.setText("价格计算中");
            tvBythewayPrice.setText("价格计算中");
            tvSinglePrice.setText("价格计算中");
            return;
        }
        real_amount = retValue.getCouponMoney();//实付金额
        // This reduction is shown by updateCouponTv and added back in createOrder.
        coupondMoney = retValue.getCoupon_value();//优惠券减免金额
        updateOrderPrice();
        updateCouponTv();
    }

    /**
     * 大订单界面更新价格
     */
    private void updateOrderPrice() {
        // For example, base 12.5 plus tip 3 plus surcharge 2 gives 17.5, written to all three
        // price views.
        double totalPrice = real_amount + thankPee + goodsWeightMoney;
        tvOrderPrirce.setText("合计" + FormatUtil.formatMoney(totalPrice + "") + "元");
        tvBythewayPrice.setText(FormatUtil.formatMoney(totalPrice + ""));
        tvSinglePrice.setText(FormatUtil.formatMoney(totalPrice + ""));
    }

    /**
     * 更新优惠券图标状态
     */
    private void updateCouponTv() {
        // Checks run in order: no coupons, then the holiday block (which also disables the row),
        // then no selection, then the selected coupon. A selected 8.5 coupon reads
        // "已选1张8.5折优惠券，优惠3.0元", with the double printed through string concatenation.
        if (couponsCount == 0) {
            tvCoupons.setSelected(false);
            tvCoupons.setText("无可用");
        } else {
            //判断是否在节假日
            if (inDieTime) {
                tvCoupons.setSelected(true);
                rrlCoupons.setEnabled(false);
                tvCoupons.setText("节假日不能使用优惠券呦");
            } else {
                if (StringUtil.isEmpty(couponsId)) {
                    tvCoupons.setSelected(false);
                    tvCoupons.setText(couponsCount + "张可用 去选择");
                } else {
                    StringBuffer sb = new StringBuffer();
                    sb.append(StringUtil.isEmpty(couponsSelectStr) ? "" : couponsSelectStr + "，")
                            .append("优惠" + coupondMoney + "元");
                    tvCoupons.setSelected(true);
                    tvCoupons.setText(sb.toString());
                }
            }
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_from_user, R.id.tv_to_user, R.id.rtv_from_common, R.id.rtv_to_common, R.id.rl_single, R.id.rl_bytheway, R.id.rrl_goos_info, R.id.rrl_start_send_time, R.id.rtv_thanks, R.id.rrl_coupons, R.id.tv_confim})
    public void onViewClicked(View view) {
        // When FastClick.fast(1) returns true the click is dropped, so a double tap cannot open
        // two screens or two dialogs.
        if (FastClick.fast(1))
            return;
        switch (view.getId()) {
            case R.id.ll_back:
                showFinishDialog();
                break;
            case R.id.tv_from_user://编辑寄件人
                gotoGetAddress("fajian");
                break;
            case R.id.tv_to_user://编辑收件人
                gotoGetAddress("shoujian");
                break;
            case R.id.rtv_from_common://寄件人常用地址
                gotoCommonAddress(false);
                break;
            case R.id.rtv_to_common://收件人常用地址
                gotoCommonAddress(true);
                break;
            case R.id.rrl_goos_info://物品种类
                gotoGoodsType();
                break;
            case R.id.rl_single://单独送
                rtvSingle.setSelected(true);
                rtvBytheway.setSelected(false);
                break;
            case R.id.rl_bytheway://顺路送
                rtvSingle.setSelected(false);
                rtvBytheway.setSelected(true);
                break;
            case R.id.rrl_start_send_time://上门时间
                gotoSelectTime();
                break;
            case R.id.rtv_thanks://感谢费
                gotoThanks();
                break;
            case R.id.rrl_coupons://选择优惠卷
                gotoSelectCoupons();
                break;
            case R.id.tv_confim://确认下单
                confirmOrder();
                break;
        }
    }

    /**
     * 选择物品类型界面
     */
    private void gotoGoodsType() {
        // Request code 3, handled by setGoodsType. The current weight and type are passed so the
        // picker can show them.
        Intent intent = new Intent(mContext, ActivityGoodsType.class);
        intent.putExtra("value", goodsWeight);
        intent.putExtra("type", goodsType);
        startActivityForResult(intent, 3);
    }

    /**
     * 选择优惠券界面
     */
    private void gotoSelectCoupons() {
        // Request code 2, handled by setCoupons.
        Intent intent = new Intent(mContext, ActivityCouponsDialog.class);
        startActivityForResult(intent, 2);
    }

    /**
     * 编辑收发件人界面
     */
    private void gotoGetAddress(String type) {
        // Lets the next onResume reread the address preferences and requote the price.
        changeAddress = true;
        Intent intent = new Intent(mContext, ActivityGetAddress.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 常用地址列表界面
     */
    private void gotoCommonAddress(boolean isTo) {
        changeAddress = true;
        // shoujianChangyong is true for the recipient list and false for the sender list.
        // clearAddrInfo resets both flags.
        PreferenceUtil.putBoolean("isChangyong", true);
        if (isTo) {
            PreferenceUtil.putBoolean("shoujianChangyong", true);
        } else {
            PreferenceUtil.putBoolean("shoujianChangyong", false);
        }
        goActivity(ActivityCommonAddress.class);

    }

    /**
     * 显示退出提示
     */
    private void showFinishDialog() {
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setContentText("退出后订单信息将不会被保存，是否确认退出？")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // Clearing before finish makes the next visit start without the old
                        // addresses.
                        clearAddrInfo();
                        finish();
                    }
                })
                .setCancelClickListener(null)
                .show();
    }

    /**
     * 设置感谢费界面
     */
    private void gotoThanks() {
        // Request code 1, handled by setThankPee.
        Intent intent = new Intent(mContext, ActivityThanks.class);
        startActivityForResult(intent, 1);
    }

    /**
     * 显示选择时间界面
     */
    private void gotoSelectTime() {
        // Request code 0, handled by setSelectTime.
        Intent intent = new Intent(mContext, ActivityTimePicker.class);
        startActivityForResult(intent, 0);
    }

    /**
     * 确认下单
     */
    private void confirmOrder() {
        // The order cannot be submitted until the service agreement is ticked.
        if (!checkbox.isChecked()) {
            showToast("请勾选服务协议");
            return;
        }
        showConfrimDialog();
    }

    private void showConfrimDialog() {
        new SweetAlertDialog(mContext, 8)
                .setContentText("确定提交订单吗？")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // Both calls are asynchronous. The address saves start right away, without
                        // waiting for the order result.
                        createOrder();
                        saveAddress();
                    }
                })
                .setCancelClickListener(null)
                .show();
    }

    private void saveAddress() {
        // An address is posted to the user's address list only when its *_use_cy flag is false.
        // The responses are ignored.
        if (!PreferenceUtil.getBoolean("shoujian_use_cy", false)) {
            saveRcAddress();
        }
        if (!PreferenceUtil.getBoolean("cydzBean_use_cy", false)) {
            saveFromAddress();
        }
    }

    private void saveRcAddress() {
        OkHttpUtils.post(Api.addUserAddress)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("address_name", toAddress)
                .params("moreaddress", toAddressMore)
                .params("longitude", toLon)
                .params("latitude", toLat)
                .params("tel", toTel)
                .params("username", toUserName)
                .execute(new StringCallback() {
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }

    private void saveFromAddress() {
        OkHttpUtils.post(Api.addUserAddress)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("address_name", fromAddress)
                .params("moreaddress", fromAddressMore)
                .params("longitude", fromLon)
                .params("latitude", fromLat)
                .params("tel", fromTel)
                .params("username", fromUserName)
                .execute(new StringCallback() {
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }

    /**
     * 创建帮我送订单
     */
    private void createOrder() {
        showLoading("订单提交中...");
        // For example, 1234567890123 ms becomes "123456789012". The same string later serves as
        // postid, out_trade_no and tradeNO.
        voucher_no = "" + System.currentTimeMillis() / 10;
        // order_amount is the payable total plus the coupon reduction. For example, 17.5 payable
        // with a 3.0 reduction reports 20.5, while real_amount is sent as 17.5.
        OkHttpUtils.get(Api.order)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("order_type", "1")//订单类型
                .params("city_id", PreferenceUtil.getString("user_city_id", "1"))//城市ID
                .params("res_type", goodsType)//货物的类型
                .params("up_server", "1")//配送方式
                .params("shijian", sendTime)//上门时间，1为立即上门
                .params("coupon_id", couponsId)//优惠券ID
                .params("zhongliang", goodsWeight + "")//重量
                .params("checkname", "1")//验货状态
                .params("voucher_no", voucher_no)//流水号
                .params("reci_address_floor", toAddressMore)//接收人详细地址
                .params("reci_address", toAddress)//接收人地址
                .params("reci_mobile", toTel)//接收人手机号
                .params("reci_latit", toLat)//接收人纬度
                .params("reci_longit", toLon)//接收人经度
                .params("reci_people", toUserName)//接收人姓名
                .params("order_amount", real_amount + thankPee + goodsWeightMoney + coupondMoney)//优惠前金额
                .params("real_amount", real_amount + thankPee + goodsWeightMoney)//实际金额
                .params("pay_method", "0")//支付状态
                .params("send_people", fromUserName)//发件人姓名
                .params("send_mobile", fromTel)//发件人电话
                .params("send_address", fromAddress)//发件人地址
                .params("send_latit", fromLat)//发件人纬度
                .params("send_longit", fromLon)//发件人经度
                .params("send_address_floor", fromAddressMore)//发件人更多地址
                .params("Unit_number", fromAddressMore)//发件人楼层门牌号
                .params("is_reservation", sendTime.equals("1") ? "0" : "1")//是否预约：0=>不是，1=>是
                .params("reservation_time", sendTime)//预约时间
                .params("remark", etRem.getText().toString())//备注信息
                .params("conveyance_id", vehicleType)//载具ID，根据货物重量映射
                .params("fee", thankPee)//感谢费
                .execute(new StringCallback() {
                    public void onSuccess(String s, Call call, Response response) {
                        closeLoading();
                        ResultCreateOrder resultCreateOrder = new Gson().fromJson(s, ResultCreateOrder.class);
                        if (!checkResult(resultCreateOrder)) {
                            return;
                        }

                        // The server's id for the new order is kept for the payment calls before
                        // the pay dialog opens.
                        orderId = resultCreateOrder.getRetValue();
                        selectPayType();
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        gotoOrderList();
                        // updateOrderType finishes this activity once the server accepts the
                        // confirmation.
                        updateOrderType();
                    } else {
                        showToast("支付失败");
                        goActivity(ActivityOrderList.class);
                        clearAddrInfo();
                        finish();
                    }

                    break;
                }

                default:
                    break;
            }
        }

    };

    IWXAPI api;

    /**
     * 创建支付订单
     *
     * @param payType 支付方式：1=>支付宝，2=>微信，3=>余额
     */
    private void createPayOrder(final int payType) {
        // Records the order id, trade number, total and method on the server first. Only after
        // checkResult passes is the channel started. A payType outside 1 to 3 does nothing
        // further.
        OkHttpUtils.post(Api.OrderPay)
                .tag(this)
                .params("order_id", orderId)
                .params("voucher_no", voucher_no)
                .params("real_amount", "" + (real_amount + thankPee + goodsWeightMoney))
                .params("pay_method", "" + payType)
                .execute(new StringCallback() {
                    public void onSuccess(String s, Call call, Response response) {
                        CommonResult result = new Gson().fromJson(s, CommonResult.class);
                        if (!checkResult(result))
                            return;
                        switch (payType) {
                            case 1:
                                createAliOrder();
                                break;
                            case 2:
                                createWXOrder();
                                break;
                            case 3:
                                //余额支付
                                yuePayVnext();
                                break;
                        }
                    }
                });
    }

    private void selectPayType() {
        // Dialog index 0 maps to WeChat (2), 1 to Alipay (1), and 2 to balance (3). Index 3 leaves
        // the order unpaid, opens the order list and closes the form.
        new PayDialog(mContext, mActivity)
                .setData(real_amount + thankPee + goodsWeightMoney, 30.0)
                .setListener(new PayDialog.OnPayClickListener() {
                    public void onPayClick(int type) {
                        switch (type) {
                            case 0:
                                createPayOrder(2);
                                break;
                            case 1:
                                createPayOrder(1);
                                break;
                            case 2:
                                createPayOrder(3);
                                break;
                            case 3:
                                goActivity(ActivityOrderList.class);
                                clearAddrInfo();
                                finish();
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Does not finish by itself. The balance path finishes right after, and the other paths finish
     * in updateOrderType.
     */
    private void gotoOrderList() {
        showToast("支付成功");
        clearAddrInfo();
        Intent intent = new Intent(mContext, ActivityOrderList.class);
        intent.putExtra("order_pay_type", false);
        startActivity(intent);
    }

    //创建支付宝预订单
    private void createAliOrder() {
        // The response's str field is passed to aliPay as the order info string.
        OkHttpUtils.post(Api.AliPay_pay)
                .tag(this)
                .params("postid", voucher_no)
                .params("total_amount", (real_amount + thankPee + goodsWeightMoney))
                .execute(new StringCallback() {
                    public void onSuccess(String s, Call call, Response response) {
                        OkLogger.e("okhttp", "result:" + s);
                        ResultAliPayOrder resultAliPayOrder = new Gson().fromJson(s, ResultAliPayOrder.class);
                        //对接支付宝
                        aliPay(resultAliPayOrder.getStr());
                    }
                });
    }

    /**
     * payV2 blocks until the payment UI returns, so it runs on a new thread. Its result map
     * travels back through mHandler with what 2.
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
     * 确认订单已经支付
     */
    private void updateOrderType() {
        // Reports the trade number as paid and finishes the activity only when checkResult passes.
        OkHttpUtils.get(Api.alipayPayConfirm)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("tradeNO", voucher_no)
                .execute(new StringCallback() {
                    public void onSuccess(String s, Call call, Response response) {
                        CommonResult orderResult = new Gson().fromJson(s, CommonResult.class);
                        if (!checkResult(orderResult))
                            return;
                        finish();
                    }
                });
    }

    /**
     * 创建微信支付订单
     */
    private void createWXOrder() {
        // The amount is sent in fen. For example, 17.5 times 100 gives 1750.0, which becomes
        // "1750". Rounding turns a product such as 1754.9999 into 1755 rather than truncating it.
        String totalAmount = real_amount + thankPee + goodsWeightMoney + "";
        double value = Double.parseDouble(totalAmount);
        value = value * 100;
        // 金额以分为单位，取整避免浮点误差
        String amountInFen = String.valueOf(Math.round(value));
        OkHttpUtils.post(Api.GetWxPayInfo)
                .tag(this)
                .params("body", "sporder" + voucher_no)
                .params("voucher_no", "" + voucher_no)
                .params("jine", amountInFen)
                .execute(new StringCallback() {
                    public void onSuccess(String s, Call call, Response response) {
                        DataWXPayOrder wxPayOrder = new Gson().fromJson(s, DataWXPayOrder.class);
                        wxPay(wxPayOrder);
                    }
                });
    }

    /**
     * 启动微信支付
     */
    private void wxPay(DataWXPayOrder wxPayOrder) {
        // Stored in preferences so the values are still available after the WeChat app returns.
        // The result itself comes back later as MessageEvent code 4.
        PreferenceUtil.putString("voucher_no", voucher_no);
        PreferenceUtil.putInt("wxpay_from", 0);
        PayReq request = new PayReq();
        request.appId = wxPayOrder.getAppid();
        request.partnerId = wxPayOrder.getPartnerid();
        request.prepayId = wxPayOrder.getPrepayid();
        request.nonceStr = wxPayOrder.getNoncestr();
        request.timeStamp = wxPayOrder.getTimestamp();
        // The WeChat SDK expects this fixed package value for app payments. The remaining fields
        // are copied unchanged from the server's prepay response.
        request.packageValue = "Sign=WXPay";
        request.sign = wxPayOrder.getSign();
        request.extData = "attach";
        api.sendReq(request);
    }

    /**
     * Fetches the wallet balance and shows "余额不足" when it is below the current total. It submits
     * no payment.
     */
    private void yuePay() {
        OkHttpUtils.get(Api.getUserCenter)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .execute(new StringCallback() {
                    public void onSuccess(String s, Call call, Response response) {
                        ResultUserInfo userInfo = new Gson().fromJson(s, ResultUserInfo.class);
                        if (!checkResult(userInfo)) return;
                        double balance = Double.parseDouble(userInfo.getRetValue().getUser_purse_balance().getPurse_balance());
                        if (balance < real_amount + thankPee + goodsWeightMoney) {
                            showToast("余额不足");
                        }
                    }
                });
    }

    /**
     * 余额支付
     */
    private void yuePayVnext() {
        // The user_id comes from preferences, and the order is identified by orderId and
        // voucher_no. A null response or any retCode other than 200 shows a failure toast and
        // keeps the form open.
        showLoading("支付中");
        OkHttpUtils.post(Api.userBalancePay)
                .tag(this)
                .params("token", token).params("uid", uid)
                .params("user_id", PreferenceUtil.getString("user_id", ""))
                .params("order_id", orderId).params("out_trade_no", voucher_no)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeLoading();
                        ResultYuePay resultYuePay = new Gson().fromJson(s, ResultYuePay.class);
                        if (resultYuePay != null && 200 == resultYuePay.getRetCode()) {
                            showToast("支付成功");
                            gotoOrderList();
                            finish();


                        } else {
                            showToast("余额支付失败");
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers closed without a result intent are ignored.
        if (data == null)
            return;
        switch (requestCode) {
            case 0://设置上门时间
                setSelectTime(data);
                break;

            case 1://设置感谢费
                setThankPee(data);
                break;
            case 2:
                setCoupons(data);
                break;
            case 3:
                setGoodsType(data);
                break;
        }
    }

    /**
     * For example, a returned weight of 12 sets vehicleType 2. A missing weight extra falls back
     * to 5 kg and vehicle 1. The surcharge is then requoted.
     */
    private void setGoodsType(Intent data) {
        goodsType = data.getStringExtra("goods_type_name");
        goodsWeight = data.getIntExtra("goods_weight", 5);
        if (goodsWeight <= 5) {
            vehicleType = 1;
        } else if (goodsWeight > 5 && goodsWeight <= 20) {
            vehicleType = 2;
        } else if (goodsWeight > 20) {
            vehicleType = 3;
        }
        tvGoosInfo.setText(goodsType + " " + goodsWeight + "kg");
        queryGoodWeightMoney();
    }

    /**
     * 设置优惠卷信息
     *
     * @param data
     */
    private void setCoupons(Intent data) {
        // The price is requoted with the new coupon. The coupon label is refreshed through
        // setOrderPrice and updateCouponTv when the quote arrives.
        couponsId = data.getStringExtra("coupons_id");
        couponsSelectStr = data.getStringExtra("coupons_value");
        queryMoney();
    }

    /**
     * 设置感谢费
     *
     * @param data
     */
    private void setThankPee(Intent data) {
        // An empty value clears the tip. A non-numeric value shows a toast and keeps the previous
        // tip. Zero or negative values are reset to 0. For example, "5" sets 5.0 and the label
        // "5元".
        String thank = data.getStringExtra("thank_pee");
        if (StringUtil.isEmpty(thank)) {
            thankPee = 0;
            rtvThanks.setText("感谢费");
            updateOrderPrice();
            return;
        }
        if (!StringUtil.isNumber(thank)) {
            showToast("感谢费需为数值！");
            return;
        }
        thankPee = Double.parseDouble(thank);
        if (thankPee > 0) {
            rtvThanks.setText(thank + "元");
        } else {
            thankPee = 0;
            rtvThanks.setText("感谢费");
        }
        updateOrderPrice();
    }

    /**
     * 设置上门时间
     *
     * @param data
     */
    private void setSelectTime(Intent data) {
        // An empty result keeps the previous time. "1" is shown as "立即上门", and any other value is
        // shown as it is.
        String time = data.getStringExtra("select_time");
        if (StringUtil.isEmpty(time)) {
            return;
        }
        sendTime = time;
        tvStartSendTime.setText("1".equals(time) ? "立即上门" : time);
    }

    /**
     * 监听back下键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed so leaving always goes through the confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            showFinishDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * Resets the address-list flags and both sets of address preferences that initAddressInfo
     * reads.
     */
    private void clearAddrInfo() {
        PreferenceUtil.putBoolean("isChangyong", false);
        PreferenceUtil.putBoolean("shoujianChangyong", false);

        PreferenceUtil.putString("shoujian_username", "");
        PreferenceUtil.putString("shoujian_tel", "");
        PreferenceUtil.putString("shoujian_address_name", "");
        PreferenceUtil.putString("shoujian_address_latitude", "");
        PreferenceUtil.putString("shoujian_address_longitude", "");
        PreferenceUtil.putString("shoujian_address_moreaddress", "");

        PreferenceUtil.putString("cydzBean_username", "");
        PreferenceUtil.putString("cydzBean_tel", "");
        PreferenceUtil.putString("cydzBean_address_name", "");
        PreferenceUtil.putString("cydzBean_address_latitude", "");
        PreferenceUtil.putString("cydzBean_address_longitude", "");
        PreferenceUtil.putString("cydzBean_address_moreaddress", "");

    }

    /**
     * Only code 4 is handled. Result 0 takes the success path and confirms payment. Results 1 and
     * 2 go to the order list without confirming and close the form. Other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event == null)
            return;
        // 4：微信支付结果
        if (event.getCode() == 4) {
            dealWxpayReuslt(event.getValue());
        }
    }

    private void dealWxpayReuslt(int result) {
        switch (result) {
            case 0:
                gotoOrderList();
                updateOrderType();
                break;
            case 1:
            case 2:
                goActivity(ActivityOrderList.class);
                clearAddrInfo();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
