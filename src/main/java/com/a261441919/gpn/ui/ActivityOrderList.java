/*
 * Shows the user's orders as a paged, pull-to-refresh list split into an unpaid tab and a paid
 * tab. From each row the user can open the order's details, open the evaluation screen, reorder or
 * delete it. Refresh and load-more both call queryOrderList, which sends the current tab's status
 * filters with pageIndex and passes the parsed page to setOrderListData. Every request and
 * callback reads the shared fields pageIndex and nopay. Payment is a chain of steps: gotoPay
 * stores the order id, the amount and a voucher number in fields, the server accepts the order,
 * and then a dialog branches to WeChat, Alipay or balance payment, each of which reads those
 * stored fields.
 */
package com.a261441919.gpn.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterOrderList;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.DataWXPayOrder;
import com.a261441919.gpn.bean.ResultAliPayOrder;
import com.a261441919.gpn.bean.ResultOrderList;
import com.a261441919.gpn.bean.ResultUserInfo;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.common.PayResult;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.widget.sweetalert.SweetAlertDialog;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.utils.OkLogger;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityOrderList extends BaseActivity {

    /**
     * Package-visible so ActivityOrderList_ViewBinding can assign these views directly.
     */
    TextView tvBar;
    RTextView tvDaipay;
    RTextView tvYipay;
    RecyclerView listView;
    SmartRefreshLayout refreshLayout;
    View empty;
    private AdapterOrderList adapterOrderList;
    /**
     * 1-based page sent as "page". Refresh resets it to 1, load-more raises it before the request,
     * and a failed load-more request lowers it again.
     */
    private int pageIndex = 1;
    /**
     * True selects the unpaid tab. It decides the status filters in queryOrderList and which tab
     * changeNopayTYpe highlights.
     */
    private boolean nopay = true;

    @Override
    protected int getLayoutId() {
        return R.layout.big_order_list;
    }

    @Override
    protected void initViews() {
        listView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Raised before the request, so the callback's pageIndex == 1 checks refer to the
                // page just requested.
                pageIndex++;
                queryOrderList();
            }

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                pageIndex = 1;
                queryOrderList();
            }
        });
    }


    /**
     * Asks for one page of 20 orders at pageIndex. For example, the unpaid tab sends status "0"
     * and pay_status "0", while the paid tab sends status "22" with an empty pay_status.
     */
    private void queryOrderList() {
        String order_pay_status="22";
        if (nopay)
            order_pay_status="0";
        String pay_status="";
        if (nopay)
            pay_status="0";


        OkHttpUtils.post(Api.getUserOrder)
                .tag(this)
                .params("uid", uid)
                .params("token", token)
                .params("status",order_pay_status)
                .params("pay_status",pay_status)
                .params("page", "" + pageIndex)
                .params("pagenum", "20")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        ResultOrderList info = new Gson().fromJson(result, ResultOrderList.class);
                        // The outer if has no braces and holds a whole if/else, so the second else
                        // pairs with the checkResult test. A rejected result is handled like an
                        // empty page: page 1 clears the list and shows the empty view, and later
                        // pages only stop the load-more spinner, so the rows already loaded stay.
                        if (!checkResult(info))
                            if (pageIndex == 1) {
                                refreshLayout.finishRefresh();
                                empty.setVisibility(View.VISIBLE);
                                adapterOrderList.setNewData(new ArrayList<>());
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        else {
                            // A null retValue is handled the same way as a rejected result.
                            if (info.getRetValue() != null) {
                                setOrderListData(info.getRetValue());
                            } else {
                                if (pageIndex == 1) {
                                    refreshLayout.finishRefresh();
                                    empty.setVisibility(View.VISIBLE);
                                    adapterOrderList.setNewData(new ArrayList<>());
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showToast("加载失败");
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh();
                            empty.setVisibility(View.VISIBLE);
                            adapterOrderList.setNewData(new ArrayList<>());
                        } else {
                            // Steps back so the next load-more asks for the same page again
                            // instead of skipping it.
                            pageIndex--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                })
        ;
    }

    /**
     * Applies one parsed page. Page 1 replaces the adapter's rows and later pages append to them.
     * The empty view is shown only when page 1 arrives with zero rows; a null data list is treated
     * as an empty page.
     */
    private void setOrderListData(ResultOrderList.EntityOrderList retValue) {

        if (retValue.getData() != null) {
            if (pageIndex != 1) {
                empty.setVisibility(View.GONE);
            } else if (retValue.getData().size() > 0) {
                empty.setVisibility(View.GONE);

            } else {
                empty.setVisibility(View.VISIBLE);
            }
            if (pageIndex == 1) {
                adapterOrderList.setNewData(retValue.getData());
            } else {
                adapterOrderList.addData(retValue.getData());
            }

            // Paging stops once the server's total count is no more than the rows now held.
            // Example with count 45: after page 2 the list holds 40 rows, 40 < 45, so loading
            // stays open; after page 3 it holds 45, 45 ≤ 45, so no more data is offered.
            if (retValue.getCount() <= adapterOrderList.getData().size()) {
                if (pageIndex == 1)
                    refreshLayout.finishRefreshWithNoMoreData();
                else
                    refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                if (pageIndex == 1)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();
            }

        } else {
            if (pageIndex == 1) {
                refreshLayout.finishRefresh();
                empty.setVisibility(View.VISIBLE);
                adapterOrderList.setNewData(new ArrayList<>());
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    protected void initData() {

        tvBar.setText("订单中心");

        tvDaipay.setSelected(true);
        // The "order_pay_type" intent extra picks the starting tab and defaults to unpaid.
        // changeNopayTYpe then replaces the selection made on the line above.
        nopay = getIntent().getBooleanExtra("order_pay_type",true);
        changeNopayTYpe();

        // Created before autoRefresh below, so the query callbacks that write into
        // adapterOrderList find it in place.
        adapterOrderList = new AdapterOrderList(new ArrayList<>());
        listView.setAdapter(adapterOrderList);

        adapterOrderList.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early whenever FastClick.fast(1) is true, so no row action runs.
                if (FastClick.fast(1))
                    return;
                if (view.getId()==R.id.rtv_detail){
                    gotoDetail(position);
                }else if (view.getId()==R.id.rtv_evaluation){
                    gotoEvalution(position);
                }else if (view.getId()==R.id.rtv_one_more){
                    oneMoreOrder(position);
                }
                else if (view.getId()==R.id.rtv_go_pay){
                    // The pay button opens the same detail screen as the detail button; it does
                    // not start a payment here.
                    gotoDetail(position);
                }else if (view.getId()==R.id.rll_delete){
                    showDeleteOrderDialog(position);
                }
            }
        });

        refreshLayout.autoRefresh();
    }

    /**
     * Copies the order's recipient and sender names, phones, addresses, coordinates and floor
     * details into preferences. Recipient values go under "shoujian_" keys and sender values under
     * "cydzBean_" keys, and both use-flags are set to true. Only then is ActivityHelpSend opened
     * and this screen finished.
     */
    private void oneMoreOrder(int position) {
        ResultOrderList.DataOrderItem dataOrderItem = adapterOrderList.getItem(position);


        PreferenceUtil.putString("shoujian_username", dataOrderItem.getReci_people());
        PreferenceUtil.putString("shoujian_tel", dataOrderItem.getReci_mobile());
        PreferenceUtil.putString("shoujian_address_name", dataOrderItem.getReci_address());
        PreferenceUtil.putString("shoujian_address_latitude", dataOrderItem.getReci_latit());
        PreferenceUtil.putString("shoujian_address_longitude", dataOrderItem.getReci_longit());
        PreferenceUtil.putString("shoujian_address_moreaddress", dataOrderItem.getReci_address_floor());
        PreferenceUtil.putBoolean("shoujian_use_cy", true);


        PreferenceUtil.putString("cydzBean_username", dataOrderItem.getSend_people());
        PreferenceUtil.putString("cydzBean_tel", dataOrderItem.getSend_mobile());
        PreferenceUtil.putString("cydzBean_address_name", dataOrderItem.getSend_address());
        PreferenceUtil.putString("cydzBean_address_latitude", dataOrderItem.getSend_latit());
        PreferenceUtil.putString("cydzBean_address_longitude", dataOrderItem.getSend_longit());
        PreferenceUtil.putString("cydzBean_address_moreaddress", dataOrderItem.getSend_address_floor());
        PreferenceUtil.putBoolean("cydzBean_use_cy", true);

        goActivity(ActivityHelpSend.class);
        finish();


    }

    private void gotoEvalution(int position) {
        Intent intent = new Intent();
        ResultOrderList.DataOrderItem dataOrderItem = adapterOrderList.getItem(position);
        intent.putExtra("order_id", dataOrderItem.getOrder_id());
        intent.setClass(mContext, ActivityEvalution.class);
        startActivity(intent);
    }

    private void gotoDetail(int position) {
        Intent intent = new Intent();
        ResultOrderList.DataOrderItem dataOrderItem = adapterOrderList.getItem(position);
        intent.putExtra("order_id", dataOrderItem.getOrder_id());
        // The status string must be numeric, because Integer.parseInt throws NumberFormatException
        // otherwise. Statuses 0, 1, 7 and 9 open ActivityOrderDetail; every other value opens
        // ActivityOrderDetailIng.
        int status = Integer.parseInt(adapterOrderList.getItem(position).getStatus());
        if (status == 0 || 1 == status || 7 == status || 9 == status) {
            intent.setClass(mContext, ActivityOrderDetail.class);
        } else {
            intent.setClass(mContext, ActivityOrderDetailIng.class);
        }
        startActivity(intent);


    }

    /**
     * The position is captured when the dialog opens and used unchanged when the user confirms.
     */
    private void showDeleteOrderDialog(final int position) {
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setContentText("确定删除该订单?").setConfirmText("删除").setCancelClickListener(null).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                deleteOrder(position);
            }
        }).show();
    }

    /**
     * Posts the delete with cancel_party 1. On an accepted result, the row at that position is
     * removed from the adapter without querying the list again. The loading indicator is closed on
     * both success and error.
     */
    private void deleteOrder(int position) {
        showLoading();
        String order_number = adapterOrderList.getItem(position).getOrder_number();
        OkHttpUtils.post(Api.delOrder)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("cancel_party", 1)
                .params("order_number", order_number)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        closeLoading();
                        CommonResult info = new Gson().fromJson(result, CommonResult.class);
                        if (!checkResult(info))
                            return;
                        adapterOrderList.remove(position);
                        showToast("删除成功！");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        closeLoading();
                        showToast("加载失败");
                    }

                })
        ;

    }

    /**
     * State for the payment chain. gotoPay sets it, and selectPayType, createWXOrder,
     * createAliOrder, yuePay, yuePayVnext, wxPay and updateOrderType read it, so each of these
     * uses the order most recently passed to gotoPay.
     */
    private String currentOrderid;
    private String currentRealAmont;
    private  String voucher_no;
    private void gotoPay(int position) {
        ResultOrderList.DataOrderItem dataOrderItem = adapterOrderList.getItem(position);
        currentRealAmont= dataOrderItem.getReal_amount();
        currentOrderid=dataOrderItem.getOrder_id();
        // Milliseconds divided by 10, as a string. For example, 12345678 ms gives "1234567", so
        // two calls within the same 10 ms produce the same number.
        voucher_no=System.currentTimeMillis()/10+"";

        OkHttpUtils.post(Api.OrderPay).tag(this)
                .params("order_id", currentOrderid)
                .params("voucher_no",voucher_no)
                .params("real_amount", currentRealAmont)
                .params("pay_method", "0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String o, Call call, Response response) {
                        if (!checkResult(new Gson().fromJson(o, CommonResult.class)))
                            return;
                        selectPayType();
                    }
                });

        // Runs as soon as the asynchronous post is queued, before the server has answered.
        PreferenceUtil.putString("payMoney", "" + currentRealAmont);
    }

    private void selectPayType() {
        // Type 0 starts WeChat, 1 starts Alipay and 2 pays from the balance; any other type does
        // nothing.
        new PayDialog(mContext, mActivity).setData(Double.parseDouble(currentRealAmont), 30.0)
                .setListener(new PayDialog.OnPayClickListener() {
                    @Override
                    public void onPayClick(int type) {
                        switch (type) {
                            case 0:
                                createWXOrder();
                                break;
                            case 1:
                                createAliOrder();
                                break;
                            case 2:
                                yuePay();
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Reads the purse balance from the user center and compares it with the stored amount. Payment
     * continues only when the balance is at least the amount. For example, a balance of 25.00
     * against 30.50 shows the insufficient-balance toast and stops, while 30.50 against 30.50
     * calls yuePayVnext.
     */
    private void yuePay() {
        OkHttpUtils.get(Api.getUserCenter)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("user_id", PreferenceUtil.getString("user_id", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        ResultUserInfo info = new Gson().fromJson(result, ResultUserInfo.class);
                        if (!checkResult(info))
                            return;
                        double yue = Double.parseDouble(info.getRetValue().getUser_purse_balance().getPurse_balance());
                        double price = Double.parseDouble(currentRealAmont);
                        if (yue < price) {
                            showToast("余额不足");
                            return;

                        } else {
                            yuePayVnext();

                        }
                    }
                });

    }

    /**
     * Pays from the balance, sending voucher_no as out_trade_no so the payment matches the earlier
     * OrderPay request. On an accepted result it shows a toast and refreshes the list.
     */
    private void yuePayVnext() {
        showLoading();
        OkHttpUtils.post(Api.userBalancePay).tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("user_id", PreferenceUtil.getString("user_id",""))
                .params("order_id",currentOrderid)
                .params("out_trade_no",voucher_no)
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeLoading();
                        CommonResult info = new Gson().fromJson(s, CommonResult.class);
                        if (!checkResult(info))
                            return;
                        showToast("支付成功");
                        refreshLayout.autoRefresh();

                    }
                });
    }

    /**
     * Requests the Alipay order string for voucher_no and the stored amount, then passes it
     * unchecked to aliPay.
     */
    private void createAliOrder() {



        OkHttpUtils.post(Api.AliPay_pay).tag(this)
                .params("postid", voucher_no )
                .params("total_amount",currentRealAmont)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        OkLogger.e("okhttp", "result:" + s);
                        ResultAliPayOrder resultAliPayOrder = new Gson().fromJson(s, ResultAliPayOrder.class);
                        aliPay(resultAliPayOrder.getStr());
                    }
                });
    }

    /**
     * The payV2 call runs on a new thread. Its result map comes back to mHandler as message 2, so
     * the result is handled on the handler's thread and not on the payment thread.
     */
    private void aliPay(final String orderInfo) {
        // 必须异步调用
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                android.os.Message msg = new android.os.Message();
                msg.what = 2;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity. A
     * resultStatus of "9000" leads to server confirmation through updateOrderType; other statuses
     * are dropped without any message.
     */
    private android.os.Handler mHandler = new android.os.Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        updateOrderType();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called by the generated binding for the two tabs and the back button. Each tab sets nopay
     * before autoRefresh, so the refresh query uses the newly chosen filter.
     */
    public void onViewClicked(View view) {
        if (FastClick.fast(1))
            return;
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_daipay:
                nopay=true;
                changeNopayTYpe();
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_yipay:
                nopay=false;
                changeNopayTYpe();
                refreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Keeps exactly one tab selected and bold, matching nopay.
     */
    private void changeNopayTYpe() {
        tvDaipay.setSelected(nopay);
        tvYipay.setSelected(!nopay);
        tvDaipay.setTypeface(nopay? Typeface.DEFAULT_BOLD: Typeface.DEFAULT);
        tvYipay.setTypeface(nopay? Typeface.DEFAULT :Typeface.DEFAULT_BOLD);
    }

    private void createWXOrder() {

        // Converts the amount to whole hundredths. Math.round absorbs floating-point error: for
        // example, "0.29" times 100 gives 28.999999999999996, which rounds to 29, and "30.5"
        // becomes "3050".
        double rea_prices = Double.parseDouble(currentRealAmont) * 100;

        String shenling=String.valueOf(Math.round(rea_prices));

        OkHttpUtils.post(Api.GetWxPayInfo).tag(this)
                .params("body", "sporder" + voucher_no)
                .params("voucher_no", "" + voucher_no)
                .params("jine", shenling)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String o, Call call, Response response) {
                        DataWXPayOrder dataWXPayOrder = new Gson().fromJson(o, DataWXPayOrder.class);

                        wxPay(dataWXPayOrder);
                    }
                });

    }

    /**
     * Saves voucher_no under "voucher_no", registers the app id, and fills a PayReq from the
     * server's fields with the fixed "Sign=WXPay" package value before sending it.
     */
    private void wxPay(DataWXPayOrder dataWXPayOrder) {
        PreferenceUtil.putString("voucher_no", voucher_no);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        String appId = "WX_APP_ID_PLACEHOLDER";
        msgApi.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = dataWXPayOrder.getAppid();
        request.partnerId = dataWXPayOrder.getPartnerid();
        request.prepayId = dataWXPayOrder.getPrepayid();
        request.nonceStr = dataWXPayOrder.getNoncestr();
        request.timeStamp = dataWXPayOrder.getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = dataWXPayOrder.getSign();
        request.extData = "attach"; // 自定义的信息，微信支付后原样返回
        msgApi.sendReq(request);
    }
    /**
     * Confirms the Alipay trade with a GET request whose path carries the token and user_id read
     * from preferences plus voucher_no. On an accepted result it shows a toast and refreshes the
     * list.
     */
    private void updateOrderType() {
        OkHttpUtils.get(Api.alipayPayConfirm + PreferenceUtil.getString("token", "") + "/uid/" + PreferenceUtil.getString("user_id", "") + "/tradeNO/" + voucher_no).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CommonResult info = new Gson().fromJson(s, CommonResult.class);
                        if (!checkResult(info))
                            return;
                        showToast("支付成功");
                        refreshLayout.autoRefresh();

                    }
                });
    }
}
