/*
 * Receives the WeChat payment result and closes the screen. The SDK delivers the result through
 * the launching intent to onResp, which shows a toast, posts an EventBus MessageEvent with first
 * value 4 and a status, and finishes. Two server confirmation routines are also here. One uses
 * OkHttp and the other an AsyncTask. Both send the trade number saved under the preference key
 * voucher_no, treat retCode 0 or 200 as success, and may open the order list before finishing.
 */
package com.a261441919.gpn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.common.TCApplication;
import com.a261441919.gpn.ui.ActivityOrderList;
import com.a261441919.gpn.util.HttpUtil;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.eventbus.MessageEvent;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent makes the SDK parse the launching intent and call onReq or onResp on this
        // handler; without it no result arrives.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	/**
	 * Requests coming from WeChat are ignored; only payment responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {
	}


	@Override
	public void onResp(BaseResp resp) {
		// ERR_COMM, ERR_OK and ERR_USER_CANCEL show a toast; any other code posts the failure
		// event. Every code finishes.
		int errCode = resp.errCode;
		if (errCode == BaseResp.ErrCode.ERR_COMM) {
			Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
            // The status value is 0 for success, 1 for cancel and 2 for failure; communication
            // errors share 2 with the unrecognised codes in the last branch.
            EventBus.getDefault().post(new MessageEvent(4, 2));
            finish();
		} else if (errCode == BaseResp.ErrCode.ERR_OK) {
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			// Only the success branch writes a preference value, and it does so before posting the
			// event.
			PreferenceUtil.putString("czcg", "czcg");
            EventBus.getDefault().post(new MessageEvent(4, 0));
			finish();
		} else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
            EventBus.getDefault().post(new MessageEvent(4, 1));
			finish();
		}else{
            EventBus.getDefault().post(new MessageEvent(4, 2));
            finish();
        }
	}

    private void updateOrderPay() {
        PreferenceUtil.getInt("wxpay_from", 1);
    }

    /**
     * Sends a GET request carrying the token, the uid and the saved voucher_no as tradeNO, tagged
     * with this activity. On retCode 0 or 200, a wx_from of 0 opens the order list with
     * order_pay_type false, and every wx_from then finishes. Any other code shows a toast and
     * leaves the screen open.
     */
    private void aliConfrim(final int wx_from) {
        OkHttpUtils
                .get(Api.alipayPayConfirm)
                .tag(this)
                .params("token", TCApplication.token)
                .params("uid", TCApplication.uid)
                .params("tradeNO", PreferenceUtil.getString("voucher_no",
                        ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        CommonResult result = gson.fromJson(s, CommonResult.class);
                        if (result.getRetCode() == 0 || result.getRetCode() == 200) {
                            if (wx_from == 0) {
                                Intent intent = new Intent();
                                intent.setClass(WXPayEntryActivity.this, ActivityOrderList.class);
                                intent.putExtra("order_pay_type", false);
                                startActivity(intent);
                            }
                            finish();
                        } else {
                            Toast.makeText(WXPayEntryActivity.this, "更新订单失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    class AlipayPayConfirm extends AsyncTask<String, String, Throwable> {
        @Override
        protected Throwable doInBackground(String... params) {
            Throwable ret = null;
            String respstr;
            String urlstr = null;
            try {
                // Builds a path-style URL from preference values, so token "abc", user "7" and
                // voucher "V1" give Api.userAlipayPayConfirm + "abc/uid/7/voucher_no/V1".
                urlstr = Api.userAlipayPayConfirm +
                        PreferenceUtil.getString("token", "")
                        + "/uid/" + PreferenceUtil.getString("user_id", "")
                        + "/voucher_no/" + PreferenceUtil.getString("voucher_no", "");
                respstr = HttpUtil.get(urlstr, null);
                Api.eLog("-=-=-=-=-=-=", urlstr + "--" + respstr);
                JSONObject jsonObjECT = new JSONObject(respstr);

                // optInt returns 0 when retCode is absent, so a reply without that field counts as
                // success.
                if (jsonObjECT.optInt("retCode") == 0 ||
                        jsonObjECT.optInt("retCode") == 200) {

                    // With the default false the screen just closes; only a stored true opens the
                    // order list first.
                    boolean from_pay = PreferenceUtil.getBoolean("wxpay_from_new_order", false);
                    if (!from_pay) {
                        finish();
                    } else {
                        Intent newo = new Intent();
                        newo.setClass(WXPayEntryActivity.this, ActivityOrderList.class);
                        startActivity(newo);
                        finish();
                    }
                } else {
                    Api.showToast(jsonObjECT.optString("retDesc"), WXPayEntryActivity.this);
                    finish();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return ret;
        }

        /**
         * Both hooks are empty, so the returned Throwable is not acted on.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Throwable result) {
        }
    }
}
