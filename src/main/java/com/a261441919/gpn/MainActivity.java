package com.a261441919.gpn;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultUserInfo;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.TCApplication;
import com.a261441919.gpn.ui.ActivityCommonAddress;
import com.a261441919.gpn.ui.ActivityHelpSend;
import com.a261441919.gpn.ui.ActivityMessage;
import com.a261441919.gpn.ui.ActivityMyPackage;
import com.a261441919.gpn.ui.ActivityOrderList;
import com.a261441919.gpn.ui.ActivityShareMain;
import com.a261441919.gpn.ui.ActivitySuggesstion;
import com.a261441919.gpn.ui.HelpBuyActivity;
import com.a261441919.gpn.ui.TCLoginActivity;
import com.a261441919.gpn.ui.YouHuiQuanActivity;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.StringUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页: opens the screens that nothing else starts, and keeps the user's coupon count for help
 * send and whether there are unread messages ("new_msg", which the message list marks read).
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The text typed here goes to help buy as the "xiangmaigoods_text" extra. It is read only when
     * that entry is tapped.
     */
    private EditText etGoods;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        etGoods = (EditText) findViewById(R.id.et_goods);
        // Each id must exist in activity_main and have a case in onClick. findViewById returns
        // null for a missing id, and setOnClickListener would then throw a NullPointerException.
        int[] entries = {R.id.tv_help_send, R.id.tv_help_buy, R.id.tv_orders, R.id.tv_wallet, R.id.tv_coupons,
                R.id.tv_messages, R.id.tv_suggestion, R.id.tv_invite, R.id.tv_address, R.id.tv_login};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume rather than once in initData, so the count and the unread flag
        // catch up after the user comes back from coupons, messages or login.
        queryCouponCount();
    }

    /**
     * The signed-in user's number of usable coupons, read by help send as "user_coupon_count", and
     * the unread-messages flag "new_msg".
     */
    private void queryCouponCount() {
        // When signed out, no request is sent, and the stored count and flag keep their last
        // values.
        if (StringUtil.isEmpty(TCApplication.token)) {
            return;
        }
        // Tagged with this activity so pending requests can be cancelled by that tag.
        OkHttpUtils.get(Api.getUserCenter)
                .tag(this)
                .params("token", TCApplication.token)
                .params("uid", TCApplication.uid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Gson returns null for an empty body, and retValue is null when the key
                        // is missing, so both are checked before reading.
                        ResultUserInfo userInfo = new Gson().fromJson(s, ResultUserInfo.class);
                        if (userInfo != null && userInfo.getRetValue() != null) {
                            // Zero clears the flag and any positive count sets it.
                            PreferenceUtil.putBoolean("new_msg", userInfo.getRetValue().getNew_msg() > 0);
                        }
                        // Only text that StringUtil.isNumber accepts reaches Integer.parseInt.
                        // Anything else leaves the stored count unchanged instead of throwing.
                        if (userInfo != null && userInfo.getRetValue() != null
                                && StringUtil.isNumber(userInfo.getRetValue().getUser_coupon_count())) {
                            PreferenceUtil.putInt("user_coupon_count", Integer.parseInt(userInfo.getRetValue().getUser_coupon_count()));
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_help_send:
                goActivity(ActivityHelpSend.class);
                break;
            case R.id.tv_help_buy:
                // The goods text is passed exactly as typed and may be empty. Help buy gets no
                // other goods data from here.
                startActivity(new Intent(this, HelpBuyActivity.class)
                        .putExtra("xiangmaigoods_text", etGoods.getText().toString()));
                break;
            case R.id.tv_orders:
                goActivity(ActivityOrderList.class);
                break;
            case R.id.tv_wallet:
                goActivity(ActivityMyPackage.class);
                break;
            case R.id.tv_coupons:
                goActivity(YouHuiQuanActivity.class);
                break;
            case R.id.tv_messages:
                goActivity(ActivityMessage.class);
                break;
            case R.id.tv_suggestion:
                goActivity(ActivitySuggesstion.class);
                break;
            case R.id.tv_invite:
                goActivity(ActivityShareMain.class);
                break;
            case R.id.tv_address:
                // Managing, not choosing for an order: the rows offer edit and delete only.
                startActivity(new Intent(this, ActivityCommonAddress.class).putExtra("isuse", false));
                break;
            case R.id.tv_login:
                goActivity(TCLoginActivity.class);
                break;
            default:
                break;
        }
    }
}
