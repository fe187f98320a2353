/*
 * Runs the screen for placing a send-or-fetch delivery order, from quoting the price through to
 * paying for it. It shows sender and recipient details kept in PreferenceUtil and lets the user
 * pick a tip, a weight and an optional appointment time. Each change asks the server for a new
 * quote, and the quote rewrites the shared order_amount and real_amount fields. Submitting runs
 * Order, which leads to OrderPay and then a PayDialog. The dialog branches to WeChat
 * (GetWxPayInfo), Alipay (AliPay_ then payV2) or balance (GetUserCenter then UserBalancePay). A
 * successful WeChat or Alipay payment ends in AlipayPayConfirm, and every payment path shares
 * voucher_no and order_id set earlier in the chain.
 */
package com.a261441919.gpn.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.CardBean;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.PayResult;
import com.a261441919.gpn.util.FormatUtil;
import com.a261441919.gpn.util.HttpUtil;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.TimeUtil;
import com.a261441919.gpn.util.widget.CustomDatePicker;
import com.a261441919.gpn.util.widget.LoadingDialog;
import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class HelpsendActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private TextView fjNameTel;
    private TextView fjaddress;
    private TextView sjNameTel;
    private TextView sjaddress;
    private TextView shoujianCYaddr_text;
    private TextView jijianCYaddr_text;
    private TextView ganxiefei;
    private TextView zhongliang;
    private EditText start_time;
    private TextView tijiao;
    private CheckBox redioButton;
    private TextView title;
    private TextView youfeiquan;
    private TextView totalPrice;
    private LinearLayout ll_youfeiquan;
    /**
     * Parcel weight in KG. The jia and jian handlers keep it between 5 and 20, and it is sent to
     * the server as "zhongliang".
     */
    private int zhongliangInt = 5;
    private int ganxie = 0;
    /**
     * Derived from the weight after each step: 1 at 5 KG or less, 2 from 6 to 20 KG, 3 above 20.
     */
    int cheliangid = 1;
    /**
     * Weight surcharge returned by GetOrderMoney1. GetOrderMoney adds it to every quoted total.
     */
    int retValue = 0;
    /**
     * Quoted total before any coupon is taken off. Order sends it as "order_amount".
     */
    private double order_amount = 0.0;
    /**
     * Amount actually charged after the coupon. Every payment path and the balance check read it.
     */
    private double real_amount = 0.0;
    /**
     * The value "1" means no appointment was picked, and Order then sends is_reservation 0. Any
     * time chosen in the date picker replaces it.
     */
    private String start_time_string = "1";
    /**
     * Tip options shown by pvCustomOptions. getCardData fills it before the picker is given the
     * list.
     */
    private ArrayList<CardBean> cardItem = new ArrayList<>();
    private OptionsPickerView pvCustomOptions;
    private TextView jia, jian;
    /**
     * Shown while Order runs and closed in its onPostExecute.
     */
    LoadingDialog loadingDialog = null;
    /**
     * Shown while UserBalancePay runs and closed in its onPostExecute.
     */
    LoadingDialog la = null;
    private IWXAPI api;
    /**
     * Trade number created in OrderPay. WeChat, Alipay, balance payment and the payment
     * confirmation all send this same value.
     */
    private String voucher_no;
    /**
     * Server id of the order, taken from Order's retValue. OrderPay and UserBalancePay both send
     * it.
     */
    private int order_id;

    /**
     * Order of setup matters: views are bound before event() attaches listeners, and tip items
     * exist before the picker is built. The starting quote runs last, once everything it reads is
     * in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_song_activity);
        init();
        // Clears any coupon left from an earlier visit, so the first quote and order go out
        // without one.
        PreferenceUtil.putString("coupon_id", "");
        // Creates and registers the WeChat API handle that GetWxPayInfo later uses to launch
        // payment.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        event();
        getCardData();
        initCustomOptionPicker();
        (new GetOrderMoney()).execute();
    }

    private void init() {
        title = (TextView) findViewById(R.id.title);
        start_time = (EditText) findViewById(R.id.start_time);
        tijiao = (TextView) findViewById(R.id.tijiao);
        redioButton = (CheckBox) findViewById(R.id.redioButton);
        ganxiefei = (TextView) findViewById(R.id.ganxiefei);
        youfeiquan = (TextView) findViewById(R.id.youfeiquan);

        sjaddress = (TextView) findViewById(R.id.sjaddress);
        fjaddress = (TextView) findViewById(R.id.fjaddress);
        totalPrice = (TextView) findViewById(R.id.totalPrice);

        fjNameTel = (TextView) findViewById(R.id.fjNameTel);
        shoujianCYaddr_text = (TextView) findViewById(R.id.shoujianCYaddr_text);
        jijianCYaddr_text = (TextView) findViewById(R.id.jijianCYaddr_text);
        sjNameTel = (TextView) findViewById(R.id.sjNameTel);

        jia = (TextView) findViewById(R.id.jia);
        jian = (TextView) findViewById(R.id.jian);
        zhongliang = (TextView) findViewById(R.id.zhongliang);
        title.setText("帮我送/取");
    }

    private CustomDatePicker customDatePicker2;

    /**
     * Builds the tip picker. Confirming a choice sets ganxie from the chosen CardBean, shows its
     * label and starts a new GetOrderMoney so the total includes the tip.
     */
    private void initCustomOptionPicker() {
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes cardItem directly, so the picker's first column matches the
                // order in which getCardData added the items.
                String tx = cardItem.get(options1).getPickerViewText();
                ganxiefei.setText(tx);
                // This id is what GetOrderMoney adds to the total and what Order sends as "fee".
                ganxie = cardItem.get(options1).getId();
                Api.eLog("-=ganxie-=-", ganxie + "-=-=");
                (new GetOrderMoney()).execute();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own confirm and cancel buttons. With
                        // outside taps disabled below, these two buttons are the only way to close
                        // the picker.
                        final TextView bt_finish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tv_quxiao = (TextView) v.findViewById(R.id.tv_quxiao);
                        bt_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onOptionsSelect above with the current
                                // selection, then the picker is dismissed.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        tv_quxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without calling returnData, so the tip
                                // and the total stay as they were.
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions.setPicker(cardItem);
    }

    /**
     * Adds ten tip options built from i*5, that is 0, 5, 10 … 45, each labelled with its value and
     * "元".
     */
    private void getCardData() {
        for (int i = 0; i < 10; i++) {
            CardBean item = new CardBean(i * 5, i * 5 + "元");
            cardItem.add(item);
        }
    }


    /**
     * Wires every click handler on the screen and resets the address-picker flags. It also fills
     * the sender and recipient fields from preferences left by the address screen.
     */
    private void event() {
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orders go out only when the agreement box is ticked. Even then, a confirmation
                // dialog must be accepted before Order runs.
                if (redioButton.isChecked()) {
                    new AlertDialog.Builder(HelpsendActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle("确认提交订单吗？")//设置对话框标题
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                    new Order().execute();
                                }
                            }).setNegativeButton("返回", new DialogInterface.OnClickListener() {//添加返回按钮
                        // The return button has no action of its own; pressing it just closes the
                        // dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();//在按键响应事件中显示此对话框
                } else {
                    Api.showToast("请勾选服务协议", HelpsendActivity.this);
                }
            }
        });
        ganxiefei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomOptions.show();
            }
        });
        // Choosing a coupon needs a logged-in user. The getYoufeiquan flag is stored before the
        // coupon screen opens; a user who is not logged in is sent to login.
        youfeiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceUtil.getBoolean("isLogin", false)) {
                    Intent in = new Intent();
                    PreferenceUtil.putBoolean("getYoufeiquan", true);
                    in.setClass(HelpsendActivity.this, YouHuiQuanActivity.class);
                    startActivity(in);
                } else {
                    Api.ToLogin(HelpsendActivity.this);
                }
            }
        });

        // The date picker is rebuilt on every tap, and initDatePicker overwrites the field with
        // the current time before the picker opens on that value.
        start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDatePicker();
                customDatePicker2.show(start_time.getText().toString());
            }
        });

        // Adds one KG at a time. At 19 the tap makes it 20 with cheliangid 2. At 20 the value
        // stays 20 and a toast appears, so no new quote is asked for.
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhongliangInt >= 20) {
                    zhongliangInt = 20;
                    Api.showToast("拿不动了", HelpsendActivity.this);
                } else {
                    // Lifts any value under 5 to 5 before the increment, so the lowest result is
                    // 6.
                    if (zhongliangInt < 5) {
                        zhongliangInt = 5;
                    }
                    zhongliang.setText(++zhongliangInt + "KG");
                    if (zhongliangInt <= 5) {
                        cheliangid = 1;
                    } else if (5 < zhongliangInt && zhongliangInt<= 20) {
                        cheliangid = 2;
                    } else if (zhongliangInt > 20) {
                        cheliangid = 3;
                    }

                    (new GetOrderMoney1()).execute();
                }
            }
        });
        // Removes one KG at a time down to a floor of 5. At 5 only a toast appears and no new
        // quote is asked for.
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhongliangInt <= 5) {
                    Api.showToast("不能再少了", HelpsendActivity.this);
                } else {
                    zhongliang.setText(--zhongliangInt + "KG");
                    if (zhongliangInt <= 5) {
                        cheliangid = 1;
                    } else if (5 < zhongliangInt && zhongliangInt <= 20) {
                        cheliangid = 2;
                    } else if (zhongliangInt > 20) {
                        cheliangid = 3;
                    }
                    (new GetOrderMoney1()).execute();
                }
            }
        });
        // Both flags start false each time the screen is built. The two address-label taps below
        // set them to say which side the address screen is choosing for.
        PreferenceUtil.putBoolean("isChangyong", false);
        PreferenceUtil.putBoolean("shoujianChangyong", false);
        jijianCYaddr_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                // Sender side: only isChangyong is set true, so shoujianChangyong stays false.
                PreferenceUtil.putBoolean("isChangyong", true);
                in.setClass(HelpsendActivity.this, ActivityCommonAddress.class);
                startActivity(in);
            }
        });

        shoujianCYaddr_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                PreferenceUtil.putBoolean("isChangyong", true);
                // Recipient side: both flags are set true.
                PreferenceUtil.putBoolean("shoujianChangyong", true);
                in.setClass(HelpsendActivity.this, ActivityCommonAddress.class);
                startActivity(in);
            }
        });

        // Each field is filled only when its stored value is non-empty, so the layout's own
        // default text stays when nothing is stored.
        if (!"".equals(PreferenceUtil.getString("cydzBean_username", ""))) {
            fjNameTel.setText(PreferenceUtil.getString("cydzBean_username", "") + " " + PreferenceUtil.getString("cydzBean_tel", ""));

        }
        if (!"".equals(PreferenceUtil.getString("shoujian_username", ""))) {
            sjNameTel.setText(PreferenceUtil.getString("shoujian_username", "") + " " + PreferenceUtil.getString("shoujian_tel", ""));

        }
        if (!"".equals(PreferenceUtil.getString("cydzBean_address_name", ""))) {
            fjaddress.setText(PreferenceUtil.getString("cydzBean_address_name", ""));

        }
        if (!"".equals(PreferenceUtil.getString("shoujian_address_name", ""))) {
            sjaddress.setText(PreferenceUtil.getString("shoujian_address_name", ""));

        }

        // The back arrow wipes the stored addresses before closing, so the next visit starts with
        // empty sender and recipient details.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAddrInfo();
                finish();
            }
        });
    }

    /**
     * Runs when coming back from another screen, such as the address or coupon screen. For
     * logged-in users it re-reads the stored addresses and re-quotes, but only when both sender
     * and recipient names are present.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(PreferenceUtil.getBoolean("isLogin", false)) {
            if (!"".equals(PreferenceUtil.getString("cydzBean_username", ""))) {
                fjNameTel.setText(PreferenceUtil.getString("cydzBean_username", "") + " " + PreferenceUtil.getString("cydzBean_tel", ""));

            }
            if (!"".equals(PreferenceUtil.getString("shoujian_username", ""))) {
                sjNameTel.setText(PreferenceUtil.getString("shoujian_username", "") + " " + PreferenceUtil.getString("shoujian_tel", ""));

            }
            if (!"".equals(PreferenceUtil.getString("cydzBean_address_name", ""))) {
                fjaddress.setText(PreferenceUtil.getString("cydzBean_address_name", ""));

            }
            if (!"".equals(PreferenceUtil.getString("shoujian_address_name", ""))) {
                sjaddress.setText(PreferenceUtil.getString("shoujian_address_name", ""));

            }
            if (!"".equals(PreferenceUtil.getString("shoujian_username", ""))
                    && !"".equals(PreferenceUtil.getString("cydzBean_username", ""))) {
                (new GetOrderMoney()).execute();
            }
        }

    }


    /**
     * The hardware back key clears the stored addresses just as the back arrow does; other keys go
     * to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearAddrInfo();
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * Sets the field to the current time, formatted "yyyy-MM-dd HH:mm", and creates the picker
     * with a range from TimeUtil.getDateTime() to a fixed end. Only a time picked in the dialog
     * sets start_time_string; the prefilled current time does not.
     */
    private void initDatePicker() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String date = sdf1.format(System.currentTimeMillis());
        Log.e("0-=-=-=-=", date);
        start_time.setText(date);

        long endTimeMillons = System.currentTimeMillis();
        Date date3 = new Date(endTimeMillons);

        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                start_time.setText(time);
                start_time_string = time;
            }
        }, TimeUtil.getDateTime(), "2028-01-01 00:00", true);

        customDatePicker2.setIsLoop(true);
    }

    /**
     * Empties all twelve sender (cydzBean_*) and recipient (shoujian_*) keys: name, phone, address
     * name, latitude, longitude and floor details for each side.
     */
    private void clearAddrInfo() {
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

    // 支付宝-----------
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Asks the server for a signed Alipay order string for voucher_no and real_amount, then hands
     * the "str" field to payV2. Any failure is only printed, so nothing is shown to the user.
     */
    class AliPay_ extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Throwable doInBackground(String... strings) {
            try {
                String postid = strings[0];
                String url = Api.AliPay_pay;
                Map<String, String> map = new HashMap<>();
                map.put("postid", postid);
                map.put("total_amount", real_amount + "");
                String res = HttpUtil.get(url, map);
                Api.eLog("-=-=-=-=-=-=", url + "--" + res);
                Api.eLog("-=-=-=-=-=-=", url + "--" + map.toString());
                JSONObject jsonObject = new JSONObject(res);
                payV2(jsonObject.optString("str"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable throwable) {

        }
    }

    /**
     * Makes a new trade number from currentTimeMillis()/10, for example 123456789 ms gives
     * "12345678". It reports the payment to the server with pay_method 0, without reading the
     * reply, and then opens the payment-choice dialog on the UI thread.
     */
    class OrderPay extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Throwable doInBackground(String... strings) {
            try {
                voucher_no = System.currentTimeMillis() / 10 + "";
                String url = Api.OrderPay;
                Map<String, String> map = new HashMap<>();
                map.put("order_id", order_id + "");
                map.put("voucher_no", voucher_no);
                map.put("real_amount", real_amount + "");
                map.put("pay_method", "0");
                String res = HttpUtil.get(url, map);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the amount under "payMoney" before the dialog opens, so it is in
                        // place whatever payment is chosen.
                        PreferenceUtil.putString("payMoney", real_amount + "");
                        final PayDialog dialog = new PayDialog(HelpsendActivity.this, HelpsendActivity.this);
                        dialog.setData(real_amount, 30.0).setListener(new PayDialog.OnPayClickListener() {
                            @Override
                            public void onPayClick(int pos) {
                                // Dialog position 0 starts WeChat pay, 1 starts Alipay using
                                // voucher_no, and 2 checks the wallet balance before paying from
                                // it.
                                switch (pos) {
                                    case 0:
                                        Api.eLog("-=-=-s=d-", "sd");
                                        new GetWxPayInfo().execute();
                                        break;
                                    case 1:
                                        new AliPay_().execute(new String[]{voucher_no});
                                        break;
                                    case 2:
                                        Api.eLog("-=-=-s=d-", "sd");
                                        (new GetUserCenter()).execute();
                                        break;
                                }
                            }

                        }).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable throwable) {

        }
    }

    /**
     * Submits the order using the stored addresses, tip, weight, coupon and the current amounts.
     * Only retCode 200 counts as success here, while the other tasks also accept 0.
     */
    class Order extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {
            loadingDialog = new LoadingDialog(HelpsendActivity.this, "订单提交中...");
            loadingDialog.show();
        }

        @Override
        protected Throwable doInBackground(String... strings) {
            try {
                String url = Api.order;
                Map<String, String> map = new HashMap<>();
                Api.eLog("-=-s-=",zhongliangInt+"");
                map.put("uid", PreferenceUtil.getString("user_id", ""));
                map.put("token", PreferenceUtil.getString("token", ""));
                map.put("city_id", "188");
                map.put("real_amount", real_amount + "");
                map.put("order_amount", order_amount + "");
                map.put("order_type", "1");
                map.put("reci_latit", PreferenceUtil.getString("shoujian_address_latitude", ""));
                map.put("reci_longit", PreferenceUtil.getString("shoujian_address_longitude", ""));
                map.put("send_latit", PreferenceUtil.getString("cydzBean_address_latitude", ""));
                map.put("send_longit", PreferenceUtil.getString("cydzBean_address_longitude", ""));
                map.put("up_server", "1");
                map.put("remark", "1");
                // A picked appointment time adds "shijian" and sets is_reservation to 1. Left at
                // the "1" value, the order is sent as immediate.
                if (!"1".equals(start_time_string)) {
                    map.put("shijian", start_time_string);
                    map.put("is_reservation", "1");
                } else {
                    map.put("is_reservation", "0");
                }
                map.put("fee", ganxie + "");

                //优惠券id
                map.put("coupon_id", PreferenceUtil.getString("coupon_id", ""));
                map.put("zhongliang", zhongliangInt + "");
                map.put("checkname", "1");
                map.put("conveyance_id", "1");
                map.put("reci_mobile", PreferenceUtil.getString("shoujian_tel", ""));
                map.put("send_mobile", PreferenceUtil.getString("cydzBean_tel", ""));
                map.put("send_address", PreferenceUtil.getString("cydzBean_address_name", ""));
                map.put("reci_address", PreferenceUtil.getString("shoujian_address_name", ""));
                map.put("res_type", "1");
                map.put("reci_address_floor", PreferenceUtil.getString("shoujian_address_moreaddress", ""));
                map.put("send_address_floor", PreferenceUtil.getString("cydzBean_address_moreaddress", ""));

                String res = HttpUtil.get(url, map);
                Api.eLog("-=-=-=-=-=-=", url + "--" + res);
                // 日志中不输出 token
                Map<String, String> logMap = new HashMap<>(map);
                logMap.remove("token");
                Api.eLog("-=-=-=-=-=-=", url + "--" + logMap.toString());

                // On success the server's retValue becomes order_id. OrderPay is then started from
                // the UI thread, so the payment step always follows a created order.
                final JSONObject js = new JSONObject(res);
                if (js.optInt("retCode") == 200) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            order_id = js.optInt("retValue");
                            new OrderPay().execute();

                        }
                    });
                } else {
                    Api.showToast(js.optString("retDesc"), HelpsendActivity.this);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Throwable throwable) {
            // Closes the submit dialog whether the request worked or failed.
            loadingDialog.close();
        }
    }

    /**
     * 获取运费
     */
    class GetOrderMoney1 extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {

        }

        /**
         * Sends the weight to get a surcharge, stores it in retValue on the UI thread, and then
         * starts GetOrderMoney so the total is recomputed. A retCode other than 0 or 200 shows the
         * server's retDesc instead.
         */
        @Override
        protected Throwable doInBackground(String... strings) {
            try {
                String url = Api.getOrderMoney1;

                Map<String, String> map = new HashMap<>();
                map.put("zhongliang", zhongliangInt + "");
                Api.eLog("-=-zhongliangInt=-=", zhongliangInt + "");
                map.put("uid", PreferenceUtil.getString("user_id", ""));
                map.put("token", PreferenceUtil.getString("token", ""));
                map.put("cityId", "188");

                String res = HttpUtil.post(url, map);
                Api.eLog("-=-=-=-=-=-=", url + "--" + res);
                final JSONObject js = new JSONObject(res);
                if (js.optInt("retCode") == 0 || js.optInt("retCode") == 200) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            retValue = js.optInt("retValue");
                        }
                    });
                    (new GetOrderMoney()).execute();
                } else {
                    Api.showToast(js.optString("retDesc"), HelpsendActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Throwable throwable) {

        }
    }

    /**
     * Quotes the delivery price between the stored sender and recipient coordinates, with the
     * current coupon. It then rebuilds the shown total and both amount fields, adding the tip and
     * the weight surcharge.
     */
    class GetOrderMoney extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Throwable doInBackground(String... strings) {
            try {
                // uid and token are sent twice: in the URL path and in the POST body.
                String url = Api.getOrderMoney + "/uid/" + PreferenceUtil.getString("user_id", "") + "/token/" + PreferenceUtil.getString("token", "");

                Map<String, String> map = new HashMap<>();
                map.put("coupon_id", PreferenceUtil.getString("coupon_id", ""));
                map.put("uid", PreferenceUtil.getString("user_id", ""));
                map.put("token", PreferenceUtil.getString("token", ""));
                map.put("cityId", "188");
                map.put("startLat", PreferenceUtil.getString("cydzBean_address_latitude", ""));
                map.put("startLng", PreferenceUtil.getString("cydzBean_address_longitude", ""));
                map.put("endLat", PreferenceUtil.getString("shoujian_address_latitude", ""));
                map.put("endLng", PreferenceUtil.getString("shoujian_address_longitude", ""));
                map.put("appointmentTime", "");

                String res = HttpUtil.post(url, map);
                // 日志中不输出 token
                Map<String, String> logMap = new HashMap<>(map);
                logMap.remove("token");
                Api.eLog("-=-=-=-=-=-=", Api.getOrderMoney + "--" + res);
                Api.eLog("-=-=-=-=-=-=", Api.getOrderMoney + "--" + logMap.toString());
                final JSONObject js = new JSONObject(res);
                if (js.optInt("retCode") == 0 || js.optInt("retCode") == 200) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Example with a coupon: totalPrice 20, coupon_value 8 (capped to 5),
                            // tip 10, surcharge 3. That gives real_amount 20-5+10+3 = 28 and
                            // order_amount 28+5 = 33, while the coupon label still shows "8.0元".
                            JSONObject jsonObject = js.optJSONObject("retValue");
                            String couponid = jsonObject.optString("userCouponId");
                            if (!"".equals(jsonObject.optString("userCouponId"))) {
                                Double youhui = jsonObject.optDouble("coupon_value");
                                // The discount used in the sums is capped at 5, but the coupon
                                // label below shows the uncapped coupon_value.
                                if(youhui>5){
                                    youhui=5.0;
                                }
                                Double curren_value = jsonObject.optDouble("totalPrice") - youhui + ganxie + retValue;
                                order_amount = curren_value+ youhui;
                                real_amount = curren_value;
                                totalPrice.setText("合计：¥ " + FormatUtil.formatMoney(curren_value + ""));
                                totalPrice.setTextColor(Color.parseColor("#ff0000"));
                                youfeiquan.setTextColor(Color.parseColor("#ff0000"));
                                youfeiquan.setText(jsonObject.optDouble("coupon_value") + "元");
                            } else {
                                // Without a coupon both amounts are equal, for example 20 + 10 + 3
                                // = 33.
                                Double curren_value = jsonObject.optDouble("totalPrice") + ganxie + retValue;
                                order_amount = curren_value;
                                real_amount = curren_value;
                                totalPrice.setText("合计：¥ " + FormatUtil.formatMoney(curren_value + ""));
                                totalPrice.setTextColor(Color.parseColor("#ff0000"));
                            }
                        }
                    });

                } else {
                    Api.showToast(js.optString("retDesc"), HelpsendActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Throwable throwable) {

        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread. The result
     * map comes back to mHandler as a SDK_PAY_FLAG message.
     */
    public void payV2(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(HelpsendActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Handles results on the main thread. Only SDK_PAY_FLAG is acted on, and only status "9000"
     * leads on to server confirmation; any other status is dropped without a message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功

                        new AlipayPayConfirm().execute();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * WeChat pay callback. Success confirms the payment with the server, failure or cancel only
     * shows a toast, and the screen is finished after any pay-type response.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                Toast.makeText(HelpsendActivity.this, "支付失败", Toast.LENGTH_LONG).show();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(HelpsendActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                new AlipayPayConfirm().execute();

            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(HelpsendActivity.this, "取消支付", Toast.LENGTH_LONG).show();
            }
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Gets prepay parameters for voucher_no from the server and launches WeChat pay with them. The
     * amount is sent as jine in hundredths, so 28.5 becomes 2850.
     */
    class GetWxPayInfo extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Throwable doInBackground(String... strings) {
            try {
                String url = Api.GetWxPayInfo;
                Map<String, String> map = new HashMap<>();
                map.put("body", "sporder" + voucher_no);

                map.put("voucher_no", voucher_no + "");
                // Math.round absorbs floating-point error: 0.29*100 evaluates to
                // 28.999999999999996 and rounds to 29.
                map.put("jine", String.valueOf(Math.round(real_amount * 100)));
                String res = HttpUtil.post(url, map);
                Api.eLog("-=-=-=-=-=-GetWxPayInfo=", url + "--" + res + "--" + map.toString());
                JSONObject jsonObject = new JSONObject(res);
                // voucher_no is also saved to preferences during the WeChat step.
                PreferenceUtil.putString("voucher_no", voucher_no + "");
                PayReq request = new PayReq();
                request.appId = jsonObject.optString("appid");
                request.partnerId = jsonObject.optString("partnerid");
                request.prepayId = jsonObject.optString("prepayid");
                request.nonceStr = jsonObject.optString("noncestr");
                request.timeStamp = jsonObject.optString("timestamp");
                request.packageValue = "Sign=WXPay";
                request.sign = jsonObject.optString("sign");
                request.extData = "attach"; // optional
                //拉起微信支付
                api.sendReq(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable throwable) {

        }
    }

    /**
     * 支付宝和微信支付成功，通知服务器调用到账
     */
    class AlipayPayConfirm extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {

        }

        /**
         * Tells the server a WeChat or Alipay payment went through, using token, uid and
         * voucher_no in the URL path. On success it shows the reply and opens the order list;
         * otherwise only retDesc is shown.
         */
        @Override
        protected Throwable doInBackground(String... strings) {
            try {
                String url = Api.alipayPayConfirm + PreferenceUtil.getString("token", "") + "/uid/" + PreferenceUtil.getString("user_id", "") + "/tradeNO/" + voucher_no;
                final String res = HttpUtil.get(url, null);
                Api.eLog("-=-=-=-=-=-=", Api.alipayPayConfirm + "--" + res);
                JSONObject jsonObject = new JSONObject(res);
                if (jsonObject.optInt("retCode") == 0 || jsonObject.optInt("retCode") == 200) {
                    Api.showToast(jsonObject.optString("retDesc"), HelpsendActivity.this);
                    Intent in = new Intent();
                    in.setClass(HelpsendActivity.this,ActivityOrderList.class);
                    startActivity(in);
                    finish();
                } else {
                    Api.showToast(jsonObject.optString("retDesc"), HelpsendActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable throwable) {

        }
    }

    class GetUserCenter extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {
        }

        /**
         * Reads the wallet balance and pays from it only when the balance is at least real_amount.
         * For example a balance of 28 covers 28, while 27.99 shows the "余额不足" (insufficient
         * balance) toast.
         */
        @Override
        protected Throwable doInBackground(String... strings) {
            try {
                String url = Api.getUserCenter + "/token/" + PreferenceUtil.getString("token", "") + "/uid/" + PreferenceUtil.getString("user_id", "");

                final String res = HttpUtil.get(url, null);

                JSONObject jsonObject = new JSONObject(res);
                if (jsonObject.optInt("retCode") == 0 || jsonObject.optInt("retCode") == 200) {
                    JSONObject userInfo = jsonObject.optJSONObject("retValue");
                    JSONObject purseBalance = userInfo.optJSONObject("user_purse_balance");
                    if (purseBalance.optDouble("purse_balance") >= real_amount) {
                        //扣款支付
                        new UserBalancePay().execute();
                    } else {
                        Api.showToast("余额不足", HelpsendActivity.this);
                    }
                } else {
                    Api.showToast(jsonObject.optString("retDesc"), HelpsendActivity.this);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable throwable) {

        }
    }

    /**
     * 扣款支付
     */
    class UserBalancePay extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {
            // Shows the payment dialog; the la field is then closed in onPostExecute.
            HelpsendActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    la = new LoadingDialog(HelpsendActivity.this, "支付中...");
                    la.show();
                }
            });

        }

        @Override
        protected Throwable doInBackground(String... strings) {
            try {
                // Builds everything as path segments: token and uid, then order_id, voucher_no and
                // coupon_id. An empty coupon leaves a trailing "/coupon_id/".
                String url = Api.userBalancePay + "/token/" + PreferenceUtil.getString("token", "") + "/uid/" + PreferenceUtil.getString("user_id", "");
                String body = "/order_id/" + order_id + "/out_trade_no/" + voucher_no + "/coupon_id/" + PreferenceUtil.getString("coupon_id", "");
                url = url + body;
                Api.eLog("-=-=-=-=-=-UserBalancePay=", body);
                String res = HttpUtil.get(url, null);
                Api.eLog("-=-=-=-=-=-UserBalancePay=", body + "--" + res);

                JSONObject jsonObject = new JSONObject(res);
                // A retCode other than 0 or 200 shows retDesc and returns, so the user stays on
                // this screen.
                if (jsonObject.optInt("retCode") != 0 && jsonObject.optInt("retCode") != 200) {
                    Api.showToast(jsonObject.optString("retDesc"), HelpsendActivity.this);
                    return null;
                }

                Api.showToast("支付成功", HelpsendActivity.this);
                Intent in = new Intent();
                in.setClass(HelpsendActivity.this, ActivityOrderList.class);
                startActivity(in);
                // After balance payment the stored addresses are cleared before the screen closes
                // and the order list opens.
                clearAddrInfo();
                finish();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable throwable) {
            // Closes the payment dialog on every outcome, including the early return for a failed
            // payment.
            la.close();
        }
    }

}
