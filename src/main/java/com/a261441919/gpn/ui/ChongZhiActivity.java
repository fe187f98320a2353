/*
 * Runs the wallet recharge screen: on creation it clears the stored voucher_no and czcg values,
 * registers the WeChat API, and starts two background tasks, ChongZhi to fill a three-column
 * package grid and select its first item and GetUserCenter to refresh the shown balance. Tapping
 * pay opens a no-refund dialog, and agreeing runs CreateUserRecharge with the selected package's
 * money and id. On retCode 200 it starts either AliPay_ or GetWxPayInfo depending on payType. The
 * Alipay path fetches a signed order string, runs PayTask on its own thread and posts the result
 * to mHandler, which calls AlipayPayConfirm on status "9000". voucher_no and total_amount are
 * written by CreateUserRecharge and read by the later tasks, so they must run in that order.
 */
package com.a261441919.gpn.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterChongZhiType;
import com.a261441919.gpn.bean.ItemModel;
import com.a261441919.gpn.bean.ResultChongzhiType;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.PayResult;
import com.a261441919.gpn.util.HttpUtil;
import com.a261441919.gpn.util.MStatusBarUtils;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.ViewUtil;
import com.a261441919.gpn.util.widget.GrideItemSpacesDecoration;
import com.a261441919.gpn.util.widget.LoadingDialog;
import com.a261441919.gpn.util.widget.sweetalert.SweetAlertDialog;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值
 */
public class ChongZhiActivity extends Activity implements IWXAPIEventHandler
{
    private LinearLayout back;

    private RelativeLayout rl_ali_pay, rl_wx_pay;
    private RadioButton rb_ali_pay, rb_wx_pay;
    private TextView title, money;
    TextView zhekou, shuliang;
    private Button btn_pay;
    int pay_method = 1;
    /**
     * "1" means Alipay and "2" means WeChat; the value is sent as pay_method and decides which
     * payment task CreateUserRecharge starts, and it stays Alipay unless the WeChat row is tapped.
     */
    String payType = "1";
    LoadingDialog loadingDialog = null;
    /**
     * Message code that the worker thread in payV2 uses to deliver the Alipay result map to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private double real_amount = 0.1;
    /**
     * Set from the selected package's money by CreateUserRecharge; AliPay_ sends it as
     * total_amount and GetWxPayInfo converts it to cents, and both tasks are started only after it
     * is set.
     */
    private String total_amount = "";
    /**
     * Order number made in CreateUserRecharge, also saved under the voucher_no preference, and
     * later used as postid, as the WeChat order body suffix and in the AlipayPayConfirm URL.
     */
    private String voucher_no;
    private EditText othermoney_edit;
    private RecyclerView recyclerView;

    private AdapterChongZhiType adapterPtice;
    private LinearLayout ll_youfeiquan;
    private IWXAPI api;

    /**
     * Runs on the main thread, so the toast and the start of AlipayPayConfirm happen there even
     * though PayTask ran on a background thread.
     */
    @SuppressLint({"HandlerLeak", "NewApi"})
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SDK_PAY_FLAG: {
                // msg.obj is the map returned by PayTask.payV2, wrapped here to read its status
                // and result.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                // Only status "9000" leads to a server confirmation; any other status just shows a
                // toast with the PayResult, and nothing is retried.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    new AlipayPayConfirm().execute();
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                	Api.showToast("Payment failed:"+payResult,ChongZhiActivity.this);
                }
                break;
            }
            default:
                break;
            }
        }
    };

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chongzhiactivity);

        MStatusBarUtils.setStatusBarTextModel(this, true);
        init();
        event();
        // Clearing both values means a leftover czcg flag cannot close this screen in onRestart
        // and an old voucher number is not kept in preferences.
        PreferenceUtil.putString("voucher_no", "");
        PreferenceUtil.putString("czcg", "");

        // The API is registered before any task runs, so GetWxPayInfo can later call sendReq on
        // it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The two tasks are independent, and each applies its result on the UI thread, so they may
        // finish in either order.
        new ChongZhi().execute();
        new GetUserCenter().execute();
     
    }
    
    /**
     * Turns each object in the retValue array into an ItemModel of type ONE, keeping its array
     * index; an element that fails to parse is logged and skipped, so the indices of the rest stay
     * unchanged.
     */
    public ArrayList<ItemModel> getData(JSONObject json){
		ArrayList<ItemModel> dataList = new ArrayList<ItemModel>();
		JSONArray jsArray = json.optJSONArray("retValue");
		for (int i = 0; i < jsArray.length(); i++) {
			try {
				JSONObject sheXiang = jsArray.getJSONObject(i);
				ItemModel sheXiangModel = new ItemModel(ItemModel.ONE,i,sheXiang);
				dataList.add(sheXiangModel);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dataList;
	}
    private void init() {
    	
        back = (LinearLayout) findViewById(R.id.ll_back);
        title = (TextView) findViewById(R.id.title);
        rl_ali_pay = (RelativeLayout) findViewById(R.id.rl_ali_pay);
        rl_wx_pay = (RelativeLayout) findViewById(R.id.rl_wx_pay);
        rb_ali_pay = (RadioButton) findViewById(R.id.rb_ali_pay);
        rb_wx_pay = (RadioButton) findViewById(R.id.rb_wx_pay);
        // This second lookup replaces the earlier one, so title refers to the tv_bar view that
        // receives the heading text.
        title = (TextView) findViewById(R.id.tv_bar);
        money = (TextView) findViewById(R.id.money);
        zhekou = (TextView) findViewById(R.id.zhekou_text);
        shuliang = (TextView) findViewById(R.id.coupon_count);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        // Shows the cached balance at once; GetUserCenter overwrites it with the server value when
        // it returns.
        money.setText("¥" + PreferenceUtil.getString("purse_balance", ""));
        othermoney_edit = (EditText) findViewById(R.id.othermoney_edit);
        // The field cannot take focus until it is tapped; the click listener then enables focus
        // and requests it.
        othermoney_edit.setFocusable(false);

        othermoney_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                othermoney_edit.setFocusable(true);
                othermoney_edit.setFocusableInTouchMode(true);
                othermoney_edit.requestFocus();
            }
        });
        title.setText("充值");
        recyclerView = (RecyclerView) findViewById(R.id.recylerview);
        
        recyclerView.setHasFixedSize(true);
     
        // Three columns with 10dp spacing between items in both directions.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        GrideItemSpacesDecoration decor = new GrideItemSpacesDecoration(ViewUtil.dip2px(this, 10), ViewUtil.dip2px(this, 10));
        recyclerView.addItemDecoration(decor);
        // The adapter starts empty and is filled later by ChongZhi via setNewData.
        recyclerView.setAdapter(adapterPtice = new AdapterChongZhiType(new ArrayList<ResultChongzhiType.RetValueBean>()));

        adapterPtice.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                selectedPriceItem(i);

            }
        });

   

       
    }
  

    //选择了式价格
    private void selectedPriceItem(int i) {
        // Guards against clicks or the default selection arriving before any packages are loaded.
        if (adapterPtice.getData() == null || adapterPtice.getData().size() == 0) {
            return;
        }

        ResultChongzhiType.RetValueBean dataBean = adapterPtice.getItem(i);

        // The coupon value is divided by 10 for display, so "85" is shown as 8.5.
        zhekou.setText(Double.parseDouble(dataBean.getCoupon_value())/10+"");
        shuliang.setText("赠送您"+dataBean.getShuliang()+"张 折扣券");


        //更新
        adapterPtice.setSelectedPosition(i);
        // The selected position stored here is what createOrder later reads back through
        // getSeletetion.
        adapterPtice.notifyDataSetChanged();

    }


    private void event() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        
   
        //支付宝支付点击
        rl_ali_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                rb_ali_pay.setChecked(true);
                // Both radio buttons are set by hand in each row listener, so exactly one is
                // checked after any row tap and it matches payType.
                payType = "1";
                rb_wx_pay.setChecked(false);
            }
        });
        
      
        //微信支付点击
        rl_wx_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                rb_ali_pay.setChecked(false);
                payType = "2";
                rb_wx_pay.setChecked(true);
            }
        });
        

        //确定支付的几点
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfimDialog();
            }
        });
    }

    //是否确定支付
    private void showConfimDialog() {
        // Only the confirm button leads to createOrder; it dismisses the dialog first.
        new SweetAlertDialog(ChongZhiActivity.this, 8).setContentMinHeight(ViewUtil.dip2px(this, 100)).setContentText("为了给您提供更好的服务，\n充值后的金额将不能退款。").setConfirmText("同意").setCancelText("拒绝").
                setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        createOrder();
                    }
                }).setCancelClickListener(null).show();

    }

    //生成订单
    private void createOrder() {
        // A null result means no package is selected, and then no order is created and nothing is
        // shown to the user.
        ResultChongzhiType.RetValueBean payMoney = adapterPtice.getSeletetion();
        Api.eLog("-=-=-payMoney:", ""+payMoney);
        if(payMoney == null){
            return;
        }else{
            // Money becomes params[0] (recharge_amount and total_amount) and id becomes params[1]
            // (order_id).
            new CreateUserRecharge().execute(payMoney.getMoney(), payMoney.getId());
        }
    }


    /**
     * 支付宝支付业务
     */

    public void payV2(final String orderInfo) {
        // The server's order string is URL-decoded before it is handed to PayTask; this decode
        // uses the platform default charset.
        final String decodedInfo =  URLDecoder.decode(orderInfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the payment UI returns, which is why it runs on a new
                // thread rather than on the main thread.
                PayTask alipay = new PayTask(ChongZhiActivity.this);
                Map<String, String> result = alipay.payV2(decodedInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result goes back through mHandler so that the handling runs on the main
                // thread.
                mHandler.sendMessage(msg);
            }
        };


        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

   
    /**
     * 调用 支付宝支付  post
     */
    class AliPay_ extends AsyncTask<String, String, Throwable>{

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                // params[0] is the voucher number passed in by CreateUserRecharge; the response
                // field "str" holds the order string for payV2.
                String postId = params[0];
                String url = Api.paycz;
                Map<String, String> param = new HashMap<>();
                param.put("postid", postId);
                param.put("total_amount", total_amount + "");
                String str = HttpUtil.get(url, param);
                Api.eLog("-=-=-=-=-=-=", url+"--"+str);
                Api.eLog("-=-=-=-=-=-=", url+"--"+param.toString());
                JSONObject jsonObject = new JSONObject(str);

                payV2(jsonObject.optString("str"));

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
     * 点击充值生成订单
     */
    class CreateUserRecharge extends AsyncTask<String, String, Throwable>{

        @Override
        protected void onPreExecute() {
            // The dialog is closed in onPostExecute whatever the outcome, because doInBackground
            // catches every exception and always returns null.
            loadingDialog = new LoadingDialog(ChongZhiActivity.this, "充值订单提交中...");
            loadingDialog.show();
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                // The current time in milliseconds divided by 10 gives the order number, so a
                // clock value of 123456789 yields "12345678".
                voucher_no = System.currentTimeMillis()/10+"";
                String url = Api.createUser_recharge;
                Map<String, String> param = new HashMap<>();
                param.put("uid", PreferenceUtil.getString("user_id", ""));
                param.put("token", PreferenceUtil.getString("token", ""));
                param.put("recharge_amount", params[0]);
                param.put("order_id", params[1]);
                param.put("voucher_no", voucher_no);
                // Stored for the payment tasks started below, which read it from the field.
                total_amount = params[0];
                param.put("pay_method", payType+"");
                String str = HttpUtil.get(url, param);
                Api.eLog("-=-=-=-=-=-=", url+"--"+str);
                Api.eLog("-=-=-=-=-=-=", url+"--"+param.toString());

                JSONObject jsonObject = new JSONObject(str);
                Api.eLog("-=-=-=-=-=-=", url+"--"+param.toString());
                // The voucher number is saved before retCode is checked, so it is stored even when
                // the order is rejected.
                PreferenceUtil.putString("voucher_no", voucher_no);

                // Only retCode 200 starts a payment here, while the other tasks also accept 0.
                if(jsonObject.optInt("retCode") == 200){
                    if("1".equals(payType)){
                        new AliPay_().execute(voucher_no);
                    }else{
                        new GetWxPayInfo().execute(voucher_no);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Throwable result) {
            loadingDialog.close();
        }
    }

    /**
     * 支付宝支付充值成功对接口
     */
    class AlipayPayConfirm extends AsyncTask<String, String, Throwable>{

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                // The token, uid and voucher_no are appended as path segments rather than as query
                // parameters.
                String url = Api.userAlipayPayConfirm+ PreferenceUtil.getString("token", "") +"/uid/"+ PreferenceUtil.getString("user_id", "") +
                        "/voucher_no/"+ voucher_no;
                String str = HttpUtil.get(url, null);
                Api.eLog("-=-=-=-=-=-=", url+"--"+str);
                JSONObject jsonObject = new JSONObject(str);
                // On retCode 0 or 200 the wallet screen is opened and this one is finished;
                // otherwise only the server's retDesc is shown.
                if (jsonObject.optInt("retCode") == 0 ||jsonObject.optInt("retCode")==200) {
                	Api.showToast(jsonObject.optString("retDesc"),ChongZhiActivity.this);
             
                    Intent intent = new Intent();
                    intent.setClass(ChongZhiActivity.this,WoDeQianBaoActivity.class);
                    ChongZhiActivity.this.startActivity(intent);
                    finish();
                }else{
                	Api.showToast(jsonObject.optString("retDesc"),ChongZhiActivity.this);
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

    //页面从后台返回时执行
    @Override
    protected void onRestart() {
        super.onRestart();
        // When this screen returns to the foreground and the czcg preference holds "czcg", the
        // flag is reset so it fires once, and the screen closes.
        if("czcg".equals(PreferenceUtil.getString("czcg", ""))){
            PreferenceUtil.putString("czcg", "");
            finish();
        }
    }

    @Override
    public void onReq(BaseReq resp) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }


    /**
     * 调用 微信支付  post
     */
    class GetWxPayInfo extends AsyncTask<String, String, Throwable>{

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                // Overwrites the shared field with the voucher number that CreateUserRecharge
                // passed in.
                voucher_no = params[0];

                String url = Api.czapp;
                Map<String, String> param = new HashMap<>();
                param.put("body", "sporder" + voucher_no);
                param.put("voucher_no", voucher_no+"");
             // The amount is sent in cents, and rounding absorbs binary error: "0.1" gives 0.1*100
             // = 10.000000000000002, which rounds to 10, and "12.5" gives 1250.
             real_amount = Double.parseDouble(total_amount);   
              param.put("jine", String.valueOf(Math.round(real_amount*100)));
                String str = HttpUtil.post(url, param);
                Api.eLog("-=-=-=-=-=-GetWxPayInfo=", url+"--"+str+"--"+param.toString());
                JSONObject json = new JSONObject(str);
				// The PayReq is built from the server's appid, partnerid, prepayid, noncestr,
				// timestamp and sign fields, with a fixed package value and extData.
				PayReq request = new PayReq();
				request.appId = json.optString("appid");
				request.partnerId = json.optString("partnerid");
				request.prepayId = json.optString("prepayid");
				request.nonceStr = json.optString("noncestr");
				request.timeStamp = json.optString("timestamp");
				request.packageValue = "Sign=WXPay";
				request.sign = json.optString("sign");
				request.extData = "attach";
				// Hands the request to the WeChat app; the outcome is not handled in this task.
				api.sendReq(request);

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
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Back is handled on key-up and the event is consumed, so the default back handling does
		// not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
		{
			ChongZhiActivity.this.finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	
	

    class GetUserCenter extends AsyncTask<String, String, Throwable>{

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {

                // Like AlipayPayConfirm, the credentials are appended as path segments.
                String url = Api.getUserCenter+"/token/"+ PreferenceUtil.getString("token", "")+"/uid/"+PreferenceUtil.getString("user_id", "");
                String str = HttpUtil.get(url, null);
                JSONObject jsonObject = new JSONObject(str);
                if(jsonObject.optInt("retCode") == 0 ||jsonObject.optInt("retCode")==200){
                    JSONObject json = jsonObject.optJSONObject("retValue");
                    JSONObject user_purse_balance = json.optJSONObject("user_purse_balance");
                    final double purse_balance = user_purse_balance.optDouble("purse_balance");

                    //UI
                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {

                           // The text view is updated inside runOnUiThread because doInBackground
                           // runs off the main thread.
                           ChongZhiActivity.this.money.setText("¥"+purse_balance);
                       }
                   });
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
    
    class ChongZhi extends AsyncTask<String, String, Throwable>{

       
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {

                String url = Api.Chongzhi;
                String str = HttpUtil.get(url, null);
                Api.eLog("0=0-=0-=0-=", str);
               
                JSONObject jsonObject = new JSONObject(str);
                if(jsonObject.optInt("retCode") == 0 ||jsonObject.optInt("retCode")==200){
                   
                	   final JSONArray retValue = jsonObject.optJSONArray("retValue");
                	   // Gson parses the whole response into ResultChongzhiType, whose retValue
                	   // list feeds the adapter.
                	   final ResultChongzhiType types = new Gson().fromJson(str, ResultChongzhiType.class);
                   
                	//UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //select the first price item by default
                            adapterPtice.setNewData(types.getRetValue());
                            // If the list is empty, the guard in selectedPriceItem returns, so no
                            // item is marked selected.
                            selectedPriceItem(0); 
                        }
                    });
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
