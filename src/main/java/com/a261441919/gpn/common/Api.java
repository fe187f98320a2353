/*
 * Gathers the backend endpoint addresses as constants built from one base address, plus static
 * helpers for logging, toasts, opening the login screen and loading images. Each endpoint under
 * API is the base address followed by /api/ and the call name. All of them are fixed when the
 * class loads, so they always share one server. The two agreement pages sit under /h5/ beside
 * /api/. The helpers hold no state of their own.
 */
package com.a261441919.gpn.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.a261441919.gpn.ui.TCLoginActivity;

import java.net.URI;

/**
 * Backend addresses and small app-wide helpers. The server address is a setting: the system
 * property "gpn.api" (default http://localhost:8080, this machine).
 */
public class Api {
    /**
     * Read once, when the class loads. Setting the property later changes none of the constants
     * here, since all of them are static final.
     */
    public static final String baseIp = System.getProperty("gpn.api", "http://localhost:8080");
    public static final int port = URI.create(baseIp).getPort() > 0 ? URI.create(baseIp).getPort() : 80;
    private static final String API = baseIp + "/api/";

    /**
     * The web pages are built from the base address directly, outside /api/.
     */
    public static final String user_xieyi = baseIp + "/h5/xieyi.html";
    public static final String yinsi = baseIp + "/h5/yinsi.html";

    // 账号
    public static final String spuserLogin = API + "spuserLogin";
    public static final String register = API + "register";
    public static final String getSMS = API + "getSMS";
    public static final String passback = API + "passback";
    public static final String getUserCenter = API + "getUserCenter";
    // 订单
    public static final String getUserOrder = API + "getUserOrder";
    public static final String orderShow = API + "orderShow";
    public static final String delOrder = API + "delOrder";
    public static final String cancleOrderOption = API + "cancleOrderOption";
    public static final String cancelReason = API + "cancelReason";
    public static final String saveOrderEvalInfo = API + "saveOrderEvalInfo";
    public static final String getOrderMoney = API + "getOrderMoney";
    public static final String getOrderMoney1 = API + "getOrderMoney1";
    public static final String order = API + "order";
    public static final String getResTypes = API + "getResTypes";
    // 支付
    public static final String OrderPay = API + "OrderPay";
    public static final String AliPay_pay = API + "AliPay_pay";
    public static final String GetWxPayInfo = API + "GetWxPayInfo";
    // Also joined directly with the token value, so it ends in /token/.
    public static final String alipayPayConfirm = API + "alipayPayConfirm/token/";
    public static final String userBalancePay = API + "userBalancePay";
    public static final String getUserCoupon = API + "getUserCoupon";
    // 常用地址
    public static final String getAddress = API + "getAddress";
    public static final String getAddress_id = API + "getAddress_id";
    public static final String addUserAddress = API + "addUserAddress";
    public static final String editUserAddress = API + "editUserAddress";
    public static final String delUserAddress = API + "delUserAddress";
    // 图片、意见、消息
    public static final String uploadImg = API + "uploadImg";
    public static final String add_advice = API + "add_advice";
    public static final String advice_lists = API + "advice_lists";
    public static final String getMessages = API + "getMessages";
    public static final String changeMsgReadStatus = API + "changeMsgReadStatus";
    // 钱包
    public static final String Chongzhi = API + "Chongzhi";
    public static final String createUser_recharge = API + "createUser_recharge";
    public static final String paycz = API + "paycz";
    public static final String czapp = API + "czapp";
    /**
     * Like alipayPayConfirm, this ends in /token/ so that a token value can be appended directly.
     */
    public static final String userAlipayPayConfirm = API + "userAlipayPayConfirm/token/";
    public static final String userRechargeLog = API + "userRechargeLog";
    // 邀请
    public static final String userRecinfo = API + "userRecinfo";
    public static final String pnRecLists = API + "pnRecLists";
    public static final String get_award = API + "get_award";

    /**
     * String.valueOf turns a null message into the text "null" before it reaches Log.e.
     */
    public static void eLog(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Safe from any thread: the toast is shown on the activity's UI thread.
     */
    public static void showToast(final String msg, final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only starts the login screen. It neither finishes the caller nor clears TCApplication's uid
     * or token.
     */
    public static void ToLogin(Context context) {
        context.startActivity(new Intent(context, TCLoginActivity.class));
    }

    /**
     * Delegates to GlideUtils.display, so the image loads asynchronously and follows Glide's
     * lifecycle for the given context.
     */
    public static void LoadImage(String url, Context context, ImageView imageView) {
        GlideUtils.display(context, url, imageView);
    }
}
