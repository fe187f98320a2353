/*
 * Binds a list of order records to rows that show time, addresses, amount and a status label, and
 * runs the delete, cancel and payment actions each row offers. Each action runs as a background
 * task that builds a path-style URL from the stored user id and token, calls the server with
 * HttpUtil and parses the JSON reply. Tapping pay records the row's amount, order number and id in
 * adapter fields and opens PayDialog. The chosen way then runs one of three chains: Alipay
 * (AliPay_, payV2, mHandler, AlipayPayConfirm), WeChat (GetWxPayInfo, then onResp) or wallet
 * balance (GetUserCenter, then UserBalancePay). setData must be called before the adapter draws,
 * because mList is only assigned there.
 */
package com.a261441919.gpn.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.OrderBean;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.PayResult;
import com.a261441919.gpn.ui.ActivityOrderList;
import com.a261441919.gpn.ui.PayDialog;
import com.a261441919.gpn.util.HttpUtil;
import com.a261441919.gpn.util.PreferenceUtil;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The adapter also serves as the WeChat SDK event handler, so its onResp reports the result of a
 * WeChat payment request started by GetWxPayInfo.
 */
public class OrdersAdapter extends ArrayAdapter implements  IWXAPIEventHandler {
    private List<OrderBean> mList;
    private LayoutInflater mInflater;
    Context context = null;
    Activity mActivity = null;
    private TextView zan_count;
    private ImageView sharea;
    private IWXAPI api;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Payment context shared by the pay tasks, overwritten each time a pay button is tapped. A
     * task reads these fields when it runs, so it uses the values of the last row tapped.
     */
    private String voucher_no;
    private String order_id;
    private double real_amount = 0.0;

    /**
     * Created without a Looper, so it delivers on the thread that constructs the adapter. payV2's
     * worker thread posts the Alipay result here, and a success status starts the server-side
     * confirmation.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2, wrapped by PayResult to read
                    // its fields.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        new AlipayPayConfirm().execute();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * The list given to super backs ArrayAdapter's own storage, while getView and getItem read
     * mList, which setData sets. The WeChat API object is created and registered here so
     * GetWxPayInfo can send a pay request at once.
     */
    public OrdersAdapter(Activity activity, Context context, List<OrderBean> list) {
        super(activity, R.layout.big_orders_item, list);
        this.mActivity = activity;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    /**
     * Only assignment of mList. Until this runs, getItem and getView fail on a null list.
     */
    public void setData(List<OrderBean> list) {
        this.mList = list;
    }

    /**
     * Reads from mList, not from the list held by ArrayAdapter.
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when it is given, so every row must reset its buttons' visibility and
     * listeners on each call. The three pay_status branches below do that.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Index is the order's numeric status. For example, status "3" yields the fourth label.
        // Indexes 8 and 10 to 15 map to empty text.
        final String[] orderStatus = {"未处理", "待分配", "已分配", "已到达", "已拍照", "已取件", "已送达", "已完成", "","已取消","","","","","",""};

        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.big_orders_item, null);
        } else {
            Api.eLog("info", "有缓存，不需要重新生成" + position);
            view = convertView;
        }
        // position is captured by the listeners below and passed as a string to the delete and
        // cancel tasks, which remove that index.
        final OrderBean itemBean = mList.get(position);

        TextView order_time = (TextView) view.findViewById(R.id.order_time);
        TextView buyAddress = (TextView) view.findViewById(R.id.buyAddress);
        TextView reci_address = (TextView) view.findViewById(R.id.reci_address);
        TextView realAmount = (TextView) view.findViewById(R.id.real_amount);
        TextView ordertype = (TextView) view.findViewById(R.id.ordertype);
        ImageView ordertypeImage = (ImageView) view.findViewById(R.id.ordertype_image);
        ImageView deleteImage = (ImageView) view.findViewById(R.id.delete_image);
        ImageView cancelOrder = (ImageView) view.findViewById(R.id.cancel_order);
        ImageView gopay = (ImageView) view.findViewById(R.id.gopay);
        ImageView kong = (ImageView) view.findViewById(R.id.image);
        LinearLayout zhifuorquxiao = (LinearLayout) view.findViewById(R.id.zhifuorquxiao);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.pingjiaOrzailai);

        order_time.setText(itemBean.order_time);
        buyAddress.setText(itemBean.send_address + "-" + itemBean.send_address_floor);
        reci_address.setText(itemBean.reci_address + "-" + itemBean.reci_address_floor);
        realAmount.setText(itemBean.real_amount);

        // Delete asks for confirmation first. Only the positive button starts DeleteOrder, and the
        // negative button just closes the dialog.
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT).setMessage("确定删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Arguments are ordered: order number first, then the row index as a
                        // string.
                        new DeleteOrder().execute(itemBean.order_number, position + "");

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });

        cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT).setMessage("是否取消？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new CancelOrder().execute(itemBean.order_number, position + "");

                    }
                }).setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });

        gopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parseDouble throws on a non-numeric amount, before any shared pay field is
                // changed.
                real_amount = Double.parseDouble(itemBean.real_amount);
                voucher_no = itemBean.order_number;
                order_id = itemBean.order_id;
                // The dialog reports the chosen way as 0, 1 or 2. Each branch starts its task,
                // which reads the fields set just above.
                final PayDialog dialog = new PayDialog(context, mActivity);
                dialog.setData(20, 30);
                dialog.setListener(new PayDialog.OnPayClickListener() {

                    @Override
                    public void onPayClick(int payWay) {

                        switch (payWay) {
                            case 1: // 支付宝支付
                                new AliPay_().execute(itemBean.order_number, itemBean.real_amount);

                                break;
                            case 2: // 余额支付
                            {
                                Api.eLog("-=-=-s=d-", "sd");
                                new GetUserCenter().execute();
                            }

                            break;
                            case 0: // 微信支付
                                Api.eLog("-=-=-s=d-", "sd");

                                new GetWxPayInfo().execute();
                                break;


                            default:
                                break;
                        }
                    }
                });
                dialog.show();


                // The amount text is stored under "payMoney" when the dialog opens, before any way
                // is chosen.
                PreferenceUtil.putString("payMoney", itemBean.real_amount + "");

            }
        });

        // pay_status "0" (unpaid) shows pay and delete and hides cancel. "1" (paid) shows cancel
        // only while status is 0 or 1. "2" (refunded) hides the action rows.
        if (itemBean.pay_status.equals("0")) {
            zhifuorquxiao.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            cancelOrder.setVisibility(View.GONE);
            gopay.setVisibility(View.VISIBLE);
            deleteImage.setVisibility(View.VISIBLE);
            kong.setVisibility(View.GONE);
            ordertype.setText("未支付");
            ordertypeImage.setBackgroundResource(R.drawable.kong);
        } else if (itemBean.pay_status.equals("1")) {
            try {
                // A non-numeric status, or one of 16 or more, throws here. The catch then skips
                // the rest of this branch, so those views keep their previous visibility.
                ordertype.setText("已支付" + "--" + orderStatus[Integer.parseInt(itemBean.status)]);
                ordertypeImage.setBackgroundResource(R.drawable.kong);
                linearLayout.setVisibility(View.VISIBLE);
                deleteImage.setVisibility(View.GONE);
                gopay.setVisibility(View.GONE);

                // Cancelling is offered only in the first two states. Later states hide both
                // action rows.
                if (itemBean.status.equals("0") || itemBean.status.equals("1")) {
                    zhifuorquxiao.setVisibility(View.VISIBLE);
                    cancelOrder.setVisibility(View.VISIBLE);

                } else {
                    linearLayout.setVisibility(View.GONE);
                    zhifuorquxiao.setVisibility(View.GONE);
                    cancelOrder.setVisibility(View.GONE);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (itemBean.pay_status.equals("2")) {
            zhifuorquxiao.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            deleteImage.setVisibility(View.GONE);
            ordertype.setText("已退款");
            ordertypeImage.setBackgroundResource(R.drawable.kong);
        }

        return view;
    }

    /**
     * Cancels an order on the server with params {order number, row index}. On success it removes
     * the row on the UI thread.
     */
    class CancelOrder extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                final String order_number = params[0];
                final String position = params[1];
                String urlhome = Api.cancleOrderOption;
                // Path order is uid then token. The order segment is appended after them.
                String url = urlhome + "/uid/" + PreferenceUtil.getString("user_id", "") + "/token/" + PreferenceUtil.getString("token", "");
                String parmas = "/order_number/" + order_number + "/cancel_party/1";
                url += parmas;

                Api.eLog("-=-=-=-=-=-=", "--" + url);
                String httpGet = HttpUtil.get(url, null);
                Api.eLog("-=-=-=-=-=-=", httpGet + "--" + url);

                final JSONObject js = new JSONObject(httpGet);
                // Only retCode 200 counts as success here. optInt gives 0 when the key is absent,
                // so a reply without retCode takes the else branch.
                if (js.optInt("retCode") == 200) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Removal and notifyDataSetChanged must run on the UI thread because
                            // the ListView reads the list while drawing.
                            mList.remove(Integer.parseInt(position));
                            remove(Integer.parseInt(position));
                            notifyDataSetChanged();
                            Api.showToast(js.optString("retDesc"), mActivity);
                        }
                    });
                } else {
                    // Runs on the background thread, unlike the success branch, which posts to the
                    // UI thread.
                    Api.showToast(js.optString("retDesc"), mActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Api.showToast("加载失败", mActivity);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable result) {
        }
    }

    /**
     * Same request shape and success handling as CancelOrder, but against Api.delOrder. A failure
     * only prints the stack trace and shows no message.
     */
    class DeleteOrder extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                final String order_number = params[0];
                final String position = params[1];
                String urlhome = Api.delOrder;
                String url = urlhome + "/uid/" + PreferenceUtil.getString("user_id", "") + "/token/" + PreferenceUtil.getString("token", "");
                String parmas = "/order_number/" + order_number + "/cancel_party/1";
                url += parmas;

                Api.eLog("-=-=-=-=-=-=", "--" + url);
                String httpGet = HttpUtil.get(url, null);
                Api.eLog("-=-=-=-=-=-=", httpGet + "--" + url);

                final JSONObject js = new JSONObject(httpGet);
                if (js.optInt("retCode") == 200) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mList.remove(Integer.parseInt(position));
                            remove(Integer.parseInt(position));
                            notifyDataSetChanged();
                            Api.showToast(js.optString("retDesc"), mActivity);
                        }
                    });
                } else {
                    Api.showToast(js.optString("retDesc"), mActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable result) {
        }
    }


    /**
     * Asks the server to create a WeChat prepay order for voucher_no and real_amount, then hands
     * the signed reply to the WeChat app. The outcome arrives later through onResp.
     */
    class GetWxPayInfo extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        @SuppressWarnings("ResultOfMethodCallIgnored")
        protected Throwable doInBackground(String... params) {
            try {
                String url = Api.GetWxPayInfo;
                Map<String, String> map = new HashMap<String, String>();
                String body = "sporder" + voucher_no;
                map.put("body", body);
                map.put("voucher_no", voucher_no + "");
                // amount in fen (yuan * 100)
                Double jine = real_amount * 100;
                // Converts to a whole-number string by stripping ".0". For example, 12.5 yuan
                // gives 1250.0, which is sent as "1250".
                map.put("jine", (jine + "").replace(".0", ""));
                String httpPost = HttpUtil.post(url, map);
                Api.eLog("-=-=-=-=-=-GetWxPayInfo=", url + "--" + httpPost + "--" + map.toString());
                JSONObject js = new JSONObject(httpPost);

                // Every field except packageValue and extData is copied from the server's JSON.
                // optString gives "" for a missing key.
                PayReq req = new PayReq();
                req.appId = js.optString("appid");
                req.partnerId = js.optString("partnerid");
                req.prepayId = js.optString("prepayid");
                req.nonceStr = js.optString("noncestr");
                req.timeStamp = js.optString("timestamp");
                req.packageValue = "Sign=WXPay";
                req.sign = js.optString("sign");
                req.extData = "attach"; // optional

                // Opens the WeChat app. Nothing here waits for or checks the result.
                api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable result) {
        }
    }

    /**
     * Fetches a signed Alipay order string from the server with params {order number, amount} and
     * passes the raw response body straight to payV2.
     */
    class AliPay_ extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                String postid = params[0];
                String sum = params[1];
                String url = Api.AliPay_pay;
                Map<String, String> map = new HashMap<String, String>();
                map.put("postid", postid);
                map.put("total_amount", sum + "");
                // The request is sent with HttpUtil.get even though the result is named as a post
                // reply.
                String httpPost = HttpUtil.get(url, map);
                Api.eLog("-=-=-=-=-=-=", url + "--" + httpPost);
                Api.eLog("-=-=-=-=-=-=", url + "--" + map.toString());
                JSONObject js = new JSONObject(httpPost);
                // The JSONObject parsed above is not used further. Parsing only makes a non-JSON
                // body throw before payV2 is called.
                final String orderInfo = httpPost;
                payV2(orderInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable result) {
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread. The result
     * map reaches mHandler, whose thread handles it.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mActivity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // SDK_PAY_FLAG lets handleMessage pick this message out of the others.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Asks the server to confirm payment for voucher_no. On retCode 0 or 200, it opens
     * ActivityOrderList and finishes the current activity.
     */
    class AlipayPayConfirm extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                // The token is appended directly to Api.alipayPayConfirm, so that constant
                // supplies the path segment before it. uid and tradeNO follow.
                String url = Api.alipayPayConfirm + PreferenceUtil.getString("token", "") + "/uid/" + PreferenceUtil.getString("user_id", "") + "/tradeNO/" + voucher_no;
                String httpPost = HttpUtil.get(url, null);
                Api.eLog("-=-=-=-=-=-=", url + "--" + httpPost);
                JSONObject js = new JSONObject(httpPost);
                // optInt gives 0 when retCode is absent, so a reply without it is treated as
                // success here.
                if (js.optInt("retCode") == 0 || js.optInt("retCode") == 200) {
                    Api.showToast(js.optString("retDesc"), mActivity);
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityOrderList.class);
                    context.startActivity(intent);
                    mActivity.finish();
                } else {
                    Api.showToast(js.optString("retDesc"), mActivity);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable result) {
        }
    }




    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Only pay responses are handled. Each outcome, including an error code not listed, finishes
     * the activity after any toast.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK starts the server confirmation. Failure and user cancel just show a
            // message.
            if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                new AlipayPayConfirm().execute();

            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(context, "取消支付", Toast.LENGTH_LONG).show();
            }
            mActivity.finish();
        }

    }

    /**
     * Checks the wallet before a balance payment. Only a purse_balance at least real_amount goes
     * on to UserBalancePay.
     */
    class GetUserCenter extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                String url = Api.getUserCenter + "/token/" + PreferenceUtil.getString("token", "") + "/uid/" + PreferenceUtil.getString("user_id", "");
                String httpGet = HttpUtil.get(url, null);
                JSONObject js = new JSONObject(httpGet);
                if (js.optInt("retCode") == 0 || js.optInt("retCode") == 200) {
                    js = js.optJSONObject("retValue");
                    JSONObject user_purse_balance = js.optJSONObject("user_purse_balance");
                    // optDouble gives NaN when the key is missing. NaN >= real_amount is false, so
                    // that case shows the insufficient-balance message.
                    double money = user_purse_balance.optDouble("purse_balance");
                    // Example: balance 30.0 and amount 25.5 pays, while a balance of 20.0 shows
                    // the insufficient message.
                    if (money >= real_amount) {
                        new UserBalancePay().execute();
                    } else {
                        Api.showToast("余额不足", mActivity);
                    }
                } else {
                    Api.showToast(js.optString("retDesc"), mActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable result) {
        }
    }


    /**
     * Pays the order from the wallet. On success it opens ActivityOrderList and finishes the
     * current activity.
     */
    class UserBalancePay extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                String url = Api.userBalancePay + "/token/" + PreferenceUtil.getString("token", "") + "/uid/" + PreferenceUtil.getString("user_id", "");
                // order_id and voucher_no come from the last tapped row, and coupon_id from
                // preferences. An empty coupon_id leaves that last segment blank.
                String canshu = "/order_id/" + order_id + "/out_trade_no/" + voucher_no + "/coupon_id/" + PreferenceUtil.getString("coupon_id", "");
                url += canshu;
                Api.eLog("-=-=-=-=-=-urlxx=", url);
                String httpGet = HttpUtil.get(url, null);
                Api.eLog("-=-=-=-=-=-urlxx=", url + "--" + httpGet);
                JSONObject js = new JSONObject(httpGet);
                // Accepts 0 or 200 as success, and a missing retCode reads as 0.
                if (js.optInt("retCode") == 0 || js.optInt("retCode") == 200) {
                    Api.showToast("支付成功", mActivity);
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityOrderList.class);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                } else {
                    Api.showToast(js.optString("retDesc"), mActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable result) {
        }
    }

}
