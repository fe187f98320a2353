/*
 * Runs an errand-purchase order screen: the user describes the goods, picks a time, a thanks fee
 * from a picker and addresses, sees a total priced by the server, submits the order and pays it
 * one of three ways. User id, token, coupon id, addresses and coordinates are all read from
 * PreferenceUtil, which other screens fill; onRestart reads them again when the user comes back
 * here. Nested AsyncTasks do the network work and share the activity fields ganxie, retValue,
 * order_amount, real_amount, order_id and voucher_no. Calls happen in a fixed order: GetOrderMoney
 * prices the order, Order creates it and stores order_id, OrderPay makes voucher_no and opens the
 * pay dialog, and each payment path then reuses those fields.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.CardBean;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.PayResult;
import com.a261441919.gpn.util.FormatUtil;
import com.a261441919.gpn.util.HttpUtil;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.widget.CustomDatePicker;
import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class HelpBuyActivity extends AppCompatActivity {

    private TextView title;
    private TextView tijiao;
    private EditText xiangmaigoods_text;
    private EditText start_time;
    private CustomDatePicker customDatePicker2;
    private TextView sjaddress;
    private ImageView buy_changyong;
    private EditText buyAddr;
    private TextView fjaddress;

    private TextView shoujianCYaddr_text;
    private TextView jijianCYaddr_text;
    private TextView ganxiefei;
    private TextView jiujinbuy;
    private TextView jingzhunbuy;
    private TextView sjNameTel;
    private CheckBox redioButton;

    private String xiangmaigoodsString;
    private ImageView jingzhun_image;
    private RelativeLayout jingzhun_rel;
    private ImageView jjgm_image;

    private OptionsPickerView pvCustomOptions;
    /**
     * Picker options. getCardData fills the list before initCustomOptionPicker hands it to the
     * picker, so an option index is also an index into this list.
     */
    private ArrayList<CardBean> cardItem = new ArrayList<>();

    /**
     * Thanks fee in whole yuan chosen in the picker. It starts at 0, is sent as "fee" and is added
     * into every total that GetOrderMoney computes.
     */
    private int ganxie = 0;

    /**
     * Total before the coupon is taken off; it equals real_amount when no coupon applies. Both
     * stay 0 until the first GetOrderMoney answer arrives, so a submit before that sends 0.
     */
    private double order_amount = 0;
    /**
     * Amount actually charged. Order, OrderPay, the pay dialog, the WeChat and Alipay requests and
     * the balance check all read it.
     */
    private double real_amount = 0;
    /**
     * Server id of the created order, taken from Order's retValue. OrderPay and UserBalancePay
     * send it, so it must be set before the pay dialog opens.
     */
    private int order_id;
    private TextView totalPrice;

    /**
     * Trade number made in OrderPay. The WeChat, Alipay, balance and confirm calls all send this
     * same value.
     */
    private String voucher_no;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * WeChat API handle registered in onCreate; GetWxPayInfo sends the pay request through it.
     */
    private IWXAPI api;
    private LinearLayout ll_youfeiquan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_buy_activity);
        // init must run first because every later step uses the views it binds.
        init();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        // cardItem must be filled before initCustomOptionPicker calls setPicker, or the picker
        // opens with no options.
        getCardData();
        event();
        initCustomOptionPicker();
        // First price request. ganxie is still 0 here, so the total shows only the server price
        // plus retValue.
        new GetOrderMoney().execute();
    }


    /**
     * Builds the fee picker once. Picking a value updates the label and ganxie, then asks the
     * server for a new total.
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = cardItem.get(options1).getPickerViewText();
                ganxiefei.setText(tx);
                ganxie = cardItem.get(options1).getId();
                Api.eLog("-=ganxie-=-", ganxie + "-=-=");
                // Reprice so the shown total and the amounts sent with the order include the new
                // fee.
                new GetOrderMoney().execute();
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_quxiao);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the current wheel position to onOptionsSelect above.
                        // Cancel only dismisses, so ganxie keeps its old value.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });

            }
        })
                .setOutSideCancelable(false)
                .build();

        pvCustomOptions.setPicker(cardItem);//添加数据
    }

    /**
     * Adds ten options with ids 0, 5, … 45 and matching labels; i = 9 gives CardBean(45, "45元").
     * onCreate calls it once, and a second call would append duplicates.
     */
    private void getCardData() {
        for (int i = 0; i < 10; i++) {
            cardItem.add(new CardBean(i * 5, (i * 5) + "元"));
        }

    }

    /**
     * Binds the views and fills the goods field from the Intent extra "xiangmaigoods_text".
     */
    private void init() {
        xiangmaigoodsString = getIntent().getStringExtra("xiangmaigoods_text");
        title = (TextView) findViewById(R.id.title);
        jingzhunbuy = (TextView) findViewById(R.id.jingzhunbuy);
        redioButton = (CheckBox) findViewById(R.id.redioButton);
        tijiao = (TextView) findViewById(R.id.tijiao);
        xiangmaigoods_text = (EditText) findViewById(R.id.xiangmaigoods_text);
        start_time = (EditText) findViewById(R.id.start_time);
        xiangmaigoods_text.setText(xiangmaigoodsString);
        sjaddress = (TextView) findViewById(R.id.sjaddress);
        fjaddress = (TextView) findViewById(R.id.fjaddress);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        shoujianCYaddr_text = (TextView) findViewById(R.id.shoujianCYaddr_text);
        jijianCYaddr_text = (TextView) findViewById(R.id.jijianCYaddr_text);
        sjNameTel = (TextView) findViewById(R.id.sjNameTel);
        ganxiefei = (TextView) findViewById(R.id.ganxiefei);
        buy_changyong = (ImageView) findViewById(R.id.buy_changyong);
        jiujinbuy = (TextView) findViewById(R.id.jiujinbuy);
        jingzhun_image = (ImageView) findViewById(R.id.jingzhun_image);
        jjgm_image = (ImageView) findViewById(R.id.jjgm_image);
        buyAddr = (EditText) findViewById(R.id.buy_address);
        jingzhun_rel = (RelativeLayout) findViewById(R.id.jingzhun_rel);
        // Shows jjgm_image in its kong look at start; it only changes to gou when jiujinbuy is
        // tapped.
        jjgm_image.setBackgroundResource(R.drawable.kong);
    }

    private void event() {
        title.setText("帮我买");
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting requires the agreement checkbox; without it the user gets only a
                // toast and no request is sent.
                if (redioButton.isChecked()) {
                    new AlertDialog.Builder(HelpBuyActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle("确认提交订单吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Order is started only from the confirm button; the back
                                    // button just closes the dialog.
                                    new Order().execute();
                                }
                            }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                } else {
                    Api.showToast("请勾选服务协议", HelpBuyActivity.this);
                }


            }
        });

        start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is rebuilt on every tap. This also resets the field to the current
                // time, so show() opens at now rather than at an earlier choice.
                initDatePicker();
                customDatePicker2.show(start_time.getText().toString());
            }
        });


        ganxiefei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomOptions.show();
            }
        });

        // Fills buyAddr with the saved name and phone, but only when a name is stored.
        if (!"".equals(PreferenceUtil.getString("cydzBean_username", ""))) {
            buyAddr.setText(PreferenceUtil.getString("cydzBean_username", "") + " " + PreferenceUtil.getString("cydzBean_tel", ""));
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Resets isChangyong on each setup, so only the two address taps below turn it on.
        PreferenceUtil.putBoolean("isChangyong", false);

        // jiujinbuy and jingzhunbuy work as a two-way choice. Each one marks itself with the
        // selected border and gou and sets the other to the gray border and kong. jingzhun_rel is
        // visible only in the jingzhunbuy state.
        jiujinbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jingzhun_image.setBackgroundResource(R.drawable.kong);
                jiujinbuy.setBackgroundResource(R.drawable.big_biankuang_shape);
                jingzhunbuy.setBackgroundResource(R.drawable.big_biankuang_gray_shape);
                jjgm_image.setBackgroundResource(R.drawable.gou);
                jingzhun_rel.setVisibility(View.GONE);
            }
        });

        jingzhunbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jjgm_image.setBackgroundResource(R.drawable.kong);
                jingzhun_image.setBackgroundResource(R.drawable.gou);
                jingzhunbuy.setBackgroundResource(R.drawable.big_biankuang_shape);
                jiujinbuy.setBackgroundResource(R.drawable.big_biankuang_gray_shape);
                jingzhun_rel.setVisibility(View.VISIBLE);
            }
        });

        // Opens the address screen with isChangyong true and shoujianChangyong false. The tap
        // below sets shoujianChangyong true instead. onRestart picks up the stored result on
        // return.
        buy_changyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                PreferenceUtil.putBoolean("isChangyong", true);
                PreferenceUtil.putBoolean("shoujianChangyong", false);
                intent.setClass(HelpBuyActivity.this, ActivityCommonAddress.class);
                startActivity(intent);
            }
        });

        // Same as above, but shoujianChangyong is true.
        shoujianCYaddr_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                PreferenceUtil.putBoolean("isChangyong", true);
                PreferenceUtil.putBoolean("shoujianChangyong", true);
                intent.setClass(HelpBuyActivity.this, ActivityCommonAddress.class);
                startActivity(intent);
            }
        });
    }

    private void initDatePicker() {
        // Formats times as "yyyy-MM-dd HH:mm", so the field holds text like "2024-03-05 09:05"
        // with minutes and no seconds. The picker handler writes the chosen time back in the same
        // field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(System.currentTimeMillis());
        Log.e("0-=-=-=-=", now);
        start_time.setText(now);

        long beginTimestamp = System.currentTimeMillis();
        Date date = new Date(beginTimestamp);


        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                start_time.setText(time);
            }
        }, "2017-01-01 00:00", "2028-01-01 00:00", true);
        customDatePicker2.setIsLoop(true);
    }


    /**
     * Creates the order on the server from the screen fields, the computed amounts and the stored
     * addresses.
     */
    class Order extends AsyncTask<String, String, Throwable> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                String url = Api.order;
                Map<String, String> map = new HashMap<>();
                map.put("uid", PreferenceUtil.getString("user_id", ""));
                map.put("token", PreferenceUtil.getString("token", ""));
                map.put("city_id", "188");
                // These are the last values GetOrderMoney stored, sent as double text; for example
                // 25 is sent as "25.0".
                map.put("real_amount", real_amount + "");
                map.put("order_amount", order_amount + "");
                map.put("order_type", "0"); //订单类型

                // The receiver's coordinates come from shoujian_* keys and the sender's from
                // cydzBean_* keys. A missing key is sent as an empty string.
                map.put("reci_latit", PreferenceUtil.getString("shoujian_address_latitude", ""));
                map.put("reci_longit", PreferenceUtil.getString("shoujian_address_longitude", ""));
                map.put("send_latit", PreferenceUtil.getString("cydzBean_address_latitude", ""));
                map.put("send_longit", PreferenceUtil.getString("cydzBean_address_longitude", ""));

                map.put("up_server", "1");
                map.put("remark", xiangmaigoods_text.getText().toString());
                map.put("fee", ganxie + "");
                String shijian = start_time.getText().toString();
                // An empty time means no reservation, and shijian is sent as "1". Once the time
                // field has been tapped, initDatePicker has already filled it, so from then on the
                // order counts as a reservation even if the user changed nothing.
                map.put("is_reservation", shijian.isEmpty() ? "0" : "1");
                map.put("shijian", shijian.isEmpty() ? "1" : shijian);
                map.put("reservation_time", shijian);
                map.put("coupon_id", PreferenceUtil.getString("coupon_id", ""));
                map.put("zhongliang", "5");
                map.put("checkname", "1");
                map.put("conveyance_id", "1");
                map.put("reci_mobile", PreferenceUtil.getString("shoujian_tel", ""));
                map.put("send_mobile", PreferenceUtil.getString("cydzBean_tel", ""));
                map.put("send_address", PreferenceUtil.getString("cydzBean_address_name", ""));
                map.put("reci_address", PreferenceUtil.getString("shoujian_address_name", ""));
                map.put("res_type", "1");
                map.put("reci_address_floor", PreferenceUtil.getString("shoujian_address_moreaddress", ""));
                map.put("send_address_floor", PreferenceUtil.getString("cydzBean_address_moreaddress", ""));
                String retStr = HttpUtil.post(url, map);
                Api.eLog("-=-=-=-=-=-=", url + "--" + retStr);

                Api.eLog("-=-=-=-=-=-=", url + "--" + map.toString());
                final JSONObject js = new JSONObject(retStr);

                // Only 200 counts as success here, while the price and payment tasks also accept
                // 0.
                if (js.optInt("retCode") == 200) {
                    // order_id is assigned and OrderPay is started in the same UI runnable, so
                    // OrderPay always reads the new id.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            order_id = js.optInt("retValue");
                            new OrderPay().execute();
                        }
                    });
                    new GetOrderMoney().execute();
                } else {
                    // On failure the server's retDesc is shown and nothing else happens.
                    Api.showToast(js.optString("retDesc"), HelpBuyActivity.this);
                }
            } catch (Exception e) {
                // Network or JSON errors end here with only a stack trace, and the screen stays as
                // it was.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable throwable) {
        }
    }

    /**
     * Makes the trade number, reports it to the server, then opens the pay dialog and sends the
     * chosen method to its task.
     */
    class OrderPay extends AsyncTask<String, String, Throwable> {


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                // The trade number is the clock in tens of milliseconds; 1234567890123 ms becomes
                // "123456789012". Two calls within the same 10 ms get the same number.
                long time = System.currentTimeMillis() / 10;
                voucher_no = time + "";//订单号

                String url = Api.OrderPay;
                Map<String, String> map = new HashMap<>();

                map.put("order_id", order_id + "");
                map.put("voucher_no", voucher_no);
                map.put("real_amount", real_amount + "");
                map.put("pay_method", "0");


                // The server's reply is not read; the dialog opens whatever it returns.
                HttpUtil.get(url, map);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the amount as text, for example "25.0".
                        PreferenceUtil.putString("payMoney", real_amount + "");
                        new PayDialog(HelpBuyActivity.this, HelpBuyActivity.this)
                                .setData(real_amount, 30)
                                .setListener(new PayDialog.OnPayClickListener() {
                                    @Override
                                    public void onPayClick(int pos) {
                                        // Any position other than 0, 1 or 2 does nothing.
                                        switch (pos) {
                                            case 0://微信
                                                Api.eLog("-=-=-s=d-", "sd");
                                                new GetWxPayInfo().execute();

                                                break;
                                            case 1://支付宝
                                                new AliPay_().execute(voucher_no);

                                                break;
                                            case 2://余额
                                                Api.eLog("-=-=-s=d-", "sd");

                                                // The balance path first reads the balance in
                                                // GetUserCenter, which starts UserBalancePay only if
                                                // the balance is high enough.
                                                new GetUserCenter().execute();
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
     * Asks the server to price the order from the sender and receiver coordinates and the coupon,
     * then works out and shows the totals on the UI thread.
     */
    class GetOrderMoney extends AsyncTask<String, String, Throwable> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                // uid and token are sent both in the URL path and in the form body.
                String url = Api.getOrderMoney + "/uid/" + PreferenceUtil.getString("user_id", "") + "/token/" + PreferenceUtil.getString("token", "");
                Map<String, String> map = new HashMap<>();
                map.put("coupon_id", PreferenceUtil.getString("coupon_id", ""));//优惠券id
                map.put("uid", PreferenceUtil.getString("user_id", ""));
                map.put("token", PreferenceUtil.getString("token", ""));
                map.put("cityId", "188");
                map.put("startLat", PreferenceUtil.getString("cydzBean_address_latitude", ""));
                map.put("startLng", PreferenceUtil.getString("cydzBean_address_longitude", ""));
                map.put("endLat", PreferenceUtil.getString("shoujian_address_latitude", ""));
                map.put("endLng", PreferenceUtil.getString("shoujian_address_longitude", ""));
                map.put("appointmentTime","");

                String retStr = HttpUtil.post(url, map);
                Api.eLog("-=-=-=-=-=-=", url + "--" + retStr);
                Api.eLog("-=-=-=-=-=-=", url + "--" + map.toString());

                final JSONObject js = new JSONObject(retStr);
                // Both 0 and 200 count as success.
                if (js.optInt("retCode") == 0 || js.optInt("retCode") == 200) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Double b1 = 0.0, b2 = 0.0;
                            Double redCup = 0.0;
                            JSONObject ai = js.optJSONObject("retValue");

                            String userCouponId = ai.optString("userCouponId");
                            // A non-empty userCouponId means a coupon applies; otherwise the else
                            // branch charges the full price.
                            if (!"".equals(ai.optString("userCouponId"))) {
                                redCup = ai.optDouble("coupon_value");
                                // The coupon counts for at most 5 yuan. For example, a
                                // coupon_value of 8 becomes 5.
                                if (redCup > 5.0) {
                                    redCup = 5.0;
                                }
                                // Example: totalPrice 20 and coupon capped at 5 give b1 = 15. With
                                // ganxie 10 and retValue 0, b2 = 25, so order_amount = 30 and
                                // real_amount = 25.
                                b1 = ai.optDouble("totalPrice") - redCup;
                                b2 = ganxie + b1 + retValue;
                                order_amount = b2 + redCup;
                                real_amount = b2;
                                totalPrice.setText("合计：￥ " + FormatUtil.formatMoney(b2 + ""));
                                totalPrice.setTextColor(Color.parseColor("#ff0000"));
                            } else {
                                // Example: totalPrice 20, ganxie 10 and retValue 2 give 32, which
                                // is stored as both order_amount and real_amount.
                                b1 = ai.optDouble("totalPrice");
                                b2 = b1 + ganxie + retValue;
                                order_amount = b2;
                                real_amount = b2;
                                totalPrice.setText("合计：￥ " + FormatUtil.formatMoney(b2 + ""));
                                totalPrice.setTextColor(Color.parseColor("#ff0000"));
                            }

                        }
                    });
                } else {
                    // On failure only the server's retDesc is shown, and the previous amounts stay
                    // in place.
                    Api.showToast(js.optString("retDesc"), HelpBuyActivity.this);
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
     * Extra amount that GetOrderMoney adds to every total. It starts at 0, and only GetOrderMoney1
     * changes it.
     */
    int retValue = 0;

    /**
     * Fetches an extra charge for zhongliang "5", stores it in retValue on the UI thread, then
     * starts a reprice.
     */
    class GetOrderMoney1 extends AsyncTask<String, String, Throwable> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                String url = Api.getOrderMoney1;
                Map<String, String> map = new HashMap<>();
                map.put("zhongliang", "5");
                map.put("uid", PreferenceUtil.getString("user_id", ""));
                map.put("token", PreferenceUtil.getString("token", ""));
                map.put("cityId", "188");
                String retStr = HttpUtil.post(url, map);
                Api.eLog("-=-=-=-=-=-=", url + "--" + retStr);
                final JSONObject js = new JSONObject(retStr);
                if (js.optInt("retCode") == 0 || js.optInt("retCode") == 200) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The value is read as an int, so a reply of 3.5 is stored as 3.
                            retValue = js.optInt("retValue");
                        }
                    });
                    new GetOrderMoney().execute();
                } else {
                    Api.showToast(js.optString("retDesc"), HelpBuyActivity.this);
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
     * Pays the order from the user's balance, then opens the order list.
     */
    class UserBalancePay extends AsyncTask<String, String, Throwable> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                String url1 = Api.userBalancePay + "/token/" + PreferenceUtil.getString("token", "") + "/uid/" + PreferenceUtil.getString("user_id", "");
                String url2 = "/order_id/" + order_id + "/out_trade_no/" + voucher_no;
                String url3 = "/coupon_id/" + PreferenceUtil.getString("coupon_id", "");
                // Every parameter is a path segment:
                // /token/…/uid/…/order_id/…/out_trade_no/…/coupon_id/…. With no coupon stored, the
                // URL ends in "/coupon_id/".
                String url = url1 + url2 + url3;

                Api.eLog("-=-=-=-=-=-urlxx=", url);

                String retStr = HttpUtil.get(url, null);
                Api.eLog("-=-=-=-=-=-urlxx=", url + "--" + retStr);
                final JSONObject js = new JSONObject(retStr);
                // Any code other than 0 or 200 shows retDesc and stops before the success steps.
                if (js.optInt("retCode") != 0 && js.optInt("retCode") != 200) {
                    Api.showToast(js.optString("retDesc"), HelpBuyActivity.this);
                    return null;
                }
                Api.showToast("支付成功", HelpBuyActivity.this);
                Intent intent = new Intent();
                intent.setClass(HelpBuyActivity.this, ActivityOrderList.class);
                startActivity(intent);
                // finish() closes this screen after opening the order list, so Back from the list
                // does not return to a paid order.
                finish();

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
     * Reads the user's balance and starts the balance payment only if it covers real_amount.
     */
    class GetUserCenter extends AsyncTask<String, String, Throwable> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                String url = Api.getUserCenter + "/token/" + PreferenceUtil.getString("token", "") + "/uid/" + PreferenceUtil.getString("user_id", "");
                String retStr = HttpUtil.get(url, null);
                final JSONObject js = new JSONObject(retStr);
                if (js.optInt("retCode") != 0 && js.optInt("retCode") != 200) {
                    Api.showToast(js.optString("retDesc"), HelpBuyActivity.this);
                } else {
                    JSONObject ai = js.optJSONObject("retValue");

                    // Reads the balance from retValue.user_purse_balance.purse_balance in the
                    // reply.
                    double m = ai.optJSONObject("user_purse_balance").optDouble("purse_balance");
                    // Example: a balance of 25 against real_amount 25 pays, while 24.99 shows the
                    // insufficient-balance toast.
                    if (m >= real_amount) {
                        new UserBalancePay().execute();
                    } else {
                        Api.showToast("余额不足", HelpBuyActivity.this);
                    }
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
     * 微信支付
     */
    class GetWxPayInfo extends AsyncTask<String, String, Throwable> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                // Asks the server to prepare a WeChat payment for voucher_no, copies the signed
                // fields from the reply into a PayReq, and hands it to the WeChat app through api.
                // The payment result is not handled in this class.
                String url = Api.GetWxPayInfo;
                Map<String, String> param = new HashMap<>();
                param.put("body", "sporder" + voucher_no);
                param.put("voucher_no", "" + voucher_no);
                // 金额以分为单位的整数
                String mm = String.valueOf(Math.round(real_amount * 100));
                param.put("jine", mm);

                String retStr = HttpUtil.post(url, param);
                Api.eLog("-=-=-=-=-=-GetWxPayInfo=", url + "--" + retStr + "--" + param.toString());
                JSONObject json = new JSONObject(retStr);
                //调起微信支付
                PayReq request = new PayReq();
                request.appId = json.optString("appid");
                request.partnerId = json.optString("partnerid");
                request.prepayId = json.optString("prepayid");
                request.nonceStr = json.optString("noncestr");
                request.timeStamp = json.optString("timestamp");
                // The SDK expects the fixed package value "Sign=WXPay" for app payment, and
                // extData comes back with the SDK's response.
                request.packageValue = "Sign=WXPay";
                request.sign = json.optString("sign");
                request.extData = "attach";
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
     * 支付宝支付通知结果
     */
    class AlipayPayConfirm extends AsyncTask<String, String, Throwable> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                // Appends the token directly to the base URL, then adds the uid and the trade
                // number voucher_no.
                String url = Api.alipayPayConfirm + PreferenceUtil.getString("token", "") + "/uid/" + PreferenceUtil.getString("user_id", "") + "/tradeNO/" + voucher_no;
                String retStr = HttpUtil.get(url, null);
                Api.eLog("-=-=-=-=-=-=", url + "--" + retStr);
                final JSONObject js = new JSONObject(retStr);
                // On success it shows the message and closes the screen; on failure it shows the
                // message and stays.
                if (js.optInt("retCode") == 0 || js.optInt("retCode") == 200) {
                    Api.showToast(js.optString("retDesc"), HelpBuyActivity.this);
                    finish();
                } else {
                    Api.showToast(js.optString("retDesc"), HelpBuyActivity.this);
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

    class AliPay_ extends AsyncTask<String, String, Throwable> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                // The caller must pass the trade number as the first argument; OrderPay passes
                // voucher_no. Without one, the index error is caught below.
                String postid = params[0];
                String url = Api.AliPay_pay;
                Map<String, String> param = new HashMap<>();
                param.put("postid", postid);
                // The amount is sent as double text, for example "25.0".
                param.put("total_amount", "" + real_amount);
                String retStr = HttpUtil.get(url, param);
                Api.eLog("-=-=-=-=-=-=", url + "--" + retStr);
                Api.eLog("-=-=-=-=-=-=", url + "--" + param.toString());
                final JSONObject js = new JSONObject(retStr);
                // The server's "str" field is the signed order string handed to the Alipay SDK. If
                // the field is missing, an empty string is passed.
                payV2(js.optString("str"));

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
     * Runs the Alipay PayTask on its own thread because payV2 blocks until the pay screen returns.
     * The result reaches mHandler as an SDK_PAY_FLAG message.
     */
    public void payV2(final String orderInfo) {
        // 必须异步调用
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(HelpBuyActivity.this);
                // The second argument asks the SDK to show its loading view while the payment
                // runs.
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
     * The Handler is created with the activity on the main thread, so handleMessage runs on the
     * main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Any status other than 9000 ends here with nothing shown and no confirm
                    // request.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        new AlipayPayConfirm().execute();
                    }
                    break;
                }

                // Messages with any other code are ignored.
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only releasing Back is handled here; other keys and Back key-down go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Clears the receiver name before leaving, so onRestart on a later visit does not
                // fill in the old receiver or reprice from it.
                PreferenceUtil.putString("shoujian_username", "");
                finish();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Runs when returning to this screen, for example from the address screen, and refreshes
        // the address labels from preferences only for a logged-in user.
        super.onRestart();
        if (PreferenceUtil.getBoolean("isLogin", false)) {

            if (!"".equals(PreferenceUtil.getString("shoujian_username", ""))) {
                sjNameTel.setText(PreferenceUtil.getString("shoujian_username", "") + " " + PreferenceUtil.getString("shoujian_tel", ""));
            }

            if (!"".equals(PreferenceUtil.getString("cydzBean_address_name", ""))) {
                fjaddress.setText(PreferenceUtil.getString("cydzBean_address_name", ""));
            }
            if (!"".equals(PreferenceUtil.getString("shoujian_address_name", ""))) {
                sjaddress.setText(PreferenceUtil.getString("shoujian_address_name", ""));
            }
            // Reprices only when both the receiver name and the sender name are stored, that is,
            // once both addresses have been chosen.
            if (!"".equals(PreferenceUtil.getString("shoujian_username", "")) && !"".equals(PreferenceUtil.getString("cydzBean_username", ""))){
                new GetOrderMoney().execute();
            }

        }
    }
}
