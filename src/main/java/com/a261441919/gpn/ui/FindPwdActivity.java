/*
 * Handles a password reset by phone: the number is prefilled from the intent's "value" extra, and
 * taps on back, SMS and confirm all pass through a FastClick throttle first. The SMS button checks
 * the number, disables itself, starts a 60-second countdown and posts the phone to Api.getSMS. The
 * confirm button runs checkData and posts mobile, password and code to Api.passback, closing the
 * screen once checkResult accepts the reply. The countdown timer is shared by sendSms and
 * onDestroy.
 */
package com.a261441919.gpn.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.common.TCUtils;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.ruffian.library.widget.RTextView;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

public class FindPwdActivity extends BaseActivity {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_bar)
    TextView tvBar;
    @BindView(R.id.et_tel)
    ClearEditText etTel;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.rtv_sms)
    RTextView rtvSms;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.et_password_verify)
    ClearEditText etPasswordVerify;
    @BindView(R.id.btn_confirm)
    RTextView btnConfirm;


    /**
     * Runs for 60000 ms with a tick each 1000 ms; integer division shows whole seconds left, so
     * 42300 ms shows 42, and only onFinish re-enables the button.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            rtvSms.setText((millisUntilFinished / 1000) + "s后重试"); //设置倒计时时间
        }

        @Override
        public void onFinish() {
            rtvSms.setEnabled(true);
            rtvSms.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findpwd;
    }

    @Override
    protected void initViews() {
        tvBar.setText("重置密码");
    }

    @Override
    protected void initData() {
        // The phone number passed by the previous screen under "value" fills the field, and it can
        // still be edited.
        String tel = getIntent().getStringExtra("value");
        etTel.setText(tel);
    }


    @Override
    protected void onDestroy() {
        // Stopped before the views are unbound, so no tick reaches a released view.
        timer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.ll_back, R.id.btn_confirm, R.id.rtv_sms})
    public void onViewClicked(View view) {
        // Whenever FastClick.fast(1) returns true the tap is dropped before any action is chosen.
        if (FastClick.fast(1)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rtv_sms:
                sendSms();
                break;
            case R.id.btn_confirm:
                passback();
                break;
        }
    }

    private void passback() {
        // No request is made until every field passes checkData.
        if (!checkData()) return;
        OkHttpUtils.post(Api.passback).tag(this)
                .params("mobile", etTel.getText().toString().trim())
                .params("password", etPassword.getText().toString().trim())
                .params("code", etCode.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CommonResult result = new Gson().fromJson(s, CommonResult.class);
                        // When checkResult rejects the reply, this method returns without a
                        // message of its own and the screen stays open.
                        if (!checkResult(result)) return;
                        showToast("密码重置成功，请登录");
                        finish();
                    }
                });
    }

    /**
     * 发送短信
     */
    private void sendSms() {
        if (!checkPhone()) return;
        // The button is disabled and the countdown starts before the request is sent, so a failed
        // send still locks the button until onFinish.
        rtvSms.setEnabled(false);
        timer.start();
        OkHttpUtils.post(Api.getSMS).tag(this)
                .params("phone", etTel.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CommonResult result = new Gson().fromJson(s, CommonResult.class);
                        if (!checkResult(result)) return;
                        showToast("短信发送成功！");
                    }
                });
    }

    /**
     * An empty number gives a toast, while a malformed one puts an error on the field itself.
     */
    private boolean checkPhone() {
        String tel = etTel.getText().toString().trim();
        if (StringUtil.isEmpty(tel)) {
            showToast("请输入手机号码");
            return false;
        }
        if (!TCUtils.isPhoneNumValid(tel)) {
            etTel.setError("请填写准确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order (phone, code, password, confirmation, match, network), and the
     * first failure stops the rest, so the network is checked only once all fields are valid.
     */
    private boolean checkData() {
        String tel = etTel.getText().toString().trim();
        if (StringUtil.isEmpty(tel)) {
            showToast("请填写手机号");
            return false;
        }
        if (!TCUtils.isPhoneNumValid(tel)) {
            etTel.setError("请填写准确的手机号");
            return false;
        }
        String code = etCode.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            showToast("请填写验证码");
            return false;
        }
        if (!TCUtils.isVerifyCodeValid(code)) {
            etCode.setError("请填写准确的验证码");
            return false;
        }
        String password = etPassword.getText().toString().trim();
        String passwordV = etPasswordVerify.getText().toString().trim();
        if (StringUtil.isEmpty(password)) {
            showToast("请输入密码");
            return false;
        }
        if (!TCUtils.isPasswordValid(password)) {
            etPassword.setError("密码长度应为6-16位");
            return false;
        }
        if (StringUtil.isEmpty(passwordV)) {
            showToast("请填写确认密码");
            return false;
        }
        if (!TCUtils.isPasswordValid(passwordV)) {
            etPasswordVerify.setError("密码长度应为6-16位");
            return false;
        }
        // Both entries are trimmed before this comparison, so they must match after outer spaces
        // are removed.
        if (!password.equals(passwordV)) {
            etPasswordVerify.setError("两次输入密码不一致");
            return false;
        }
        if (!TCUtils.isNetworkAvailable(this)) {
            showToast("当前无网络连接");
            return false;
        }
        return true;
    }

}
