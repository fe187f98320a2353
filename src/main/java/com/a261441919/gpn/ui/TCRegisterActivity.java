/*
 * Registers a new account with a phone number, an SMS code, a password entered twice and an
 * optional recommend value. The register button stays disabled until the agreement checkbox is
 * ticked. sendSms requests a code from Api.getSMS and starts a 60-second countdown on the SMS
 * button. doRegister runs checkData, posts the form to Api.register and hands the parsed
 * ResultLogin to saveUserInfo. That method stores the session on TCApplication and the profile in
 * PreferenceUtil, then calls TCApplication.destoryActivity("login") with the tag that both this
 * screen and TCLoginActivity register under.
 */
package com.a261441919.gpn.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultLogin;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.common.TCApplication;
import com.a261441919.gpn.common.TCUtils;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.ViewUtil;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.ruffian.library.widget.RTextView;

import okhttp3.Call;
import okhttp3.Response;

public class TCRegisterActivity extends BaseActivity {


    /**
     * All these view fields are filled by TCRegisterActivity_ViewBinding before initViews runs and
     * cleared by its unbind.
     */
    LinearLayout llBack;
    TextView tvBar;
    ClearEditText etRegister;
    ClearEditText etYanzhengma;
    RTextView smsButton;
    ClearEditText etPassword;
    ClearEditText etPasswordVerify;
    RTextView btnRegister;
    CheckBox checkbox;
    TextView xieyi;
    TextView tiaokuan;
    ClearEditText etRecommend;

    /**
     * Counts down 60 s in 1 s steps. Each tick shows whole seconds left by integer division, so 59
     * 500 ms remaining displays as "59s后重试". onFinish re-enables the button and restores its
     * label.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            smsButton.setText(millisUntilFinished / 1000 + "s后重试");
        }

        @Override
        public void onFinish() {
            smsButton.setEnabled(true);
            smsButton.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        TCApplication.addActivity(this, "login");
        // The register button starts disabled and then follows the checkbox state through the
        // listener below, which keeps the two in step.
        btnRegister.setEnabled(false);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnRegister.setEnabled(isChecked);
            }
        });
    }

    @Override
    protected void initData() {
        tvBar.setText("注册");

    }

    private void showRegistError(String error) {
        // Shows the message as an error on the phone field instead of as a toast.
        etRegister.setError(error);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.sms_button:
                sendSms();
                break;
            case R.id.btn_register:
                doRegister();
                break;
            case R.id.xieyi:
                ViewUtil.gotoH5Activity(mContext, Api.user_xieyi, "注册协议");
                break;
            case R.id.tiaokuan:
                ViewUtil.gotoH5Activity(mContext, Api.yinsi, "隐私条款");
                break;
            default:break;
        }
    }

    private void doRegister() {
        if (!checkData()) {
            return;
        }
        // No loading indicator is opened here. The code field is sent as "code" and the referral
        // as "recommend", which may be an empty string.
        OkHttpUtils.post(Api.register)
                .tag(this)
                .params("mobile", etRegister.getText().toString().trim())
                .params("password", etPassword.getText().toString().trim())
                .params("code", etYanzhengma.getText().toString().trim())
                .params("recommend", etRecommend.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        ResultLogin result = new Gson().fromJson(json, ResultLogin.class);
                        // A reply rejected by the inherited checkResult leaves the form as it is,
                        // so the user can retry.
                        if (!checkResult(result)) return;
                        saveUserInfo(result.getRetValue());
                    }
                });
    }


    private void saveUserInfo(ResultLogin.DataLogin data) {
        // Registration counts as failed when the reply has no retValue, even if checkResult
        // accepted it.
        if (data == null) {
            showToast("注册失败");
            return;
        }

        // Stores the user id and token on the application just as a login does, and writes the
        // same preference keys, so later screens read a new account the same way as a signed-in
        // one.
        TCApplication.getApplication().setUid(data.getUser_id());
        TCApplication.getApplication().setToken(data.getToken());

        PreferenceUtil.putString("user_name", data.getUser_name());
        PreferenceUtil.putString("purse_balance", data.getPurse_balance());
        PreferenceUtil.putString("mobile", data.getMobile());
        PreferenceUtil.putString("avatar", data.getAvatar());
        PreferenceUtil.putString("jpush_id", data.getJpush_id());
        PreferenceUtil.putString("is_push", data.getIs_push());
        PreferenceUtil.putString("zhekou", data.getZhekou());
        PreferenceUtil.putString("recommend", data.getRecommend());
        PreferenceUtil.putString("level_name", data.getLevel_name());
        PreferenceUtil.putString("recommend", data.getRecommend());
        PreferenceUtil.putBoolean("isLogin", true);
        // Does not call finish; it closes by the shared "login" tag, so it also reaches a
        // TCLoginActivity that is still open beneath it.
        TCApplication.destoryActivity("login");
    }


    private boolean checkData() {
        // Checks run in order: phone, code, password, confirmation, match, network, checkbox. A
        // blank field gets a toast, while a malformed value gets an inline error on its own field.
        // Only the first failure is reported.
        if (StringUtil.isEmpty(etRegister.getText().toString().trim())) {
            showToast("请填写手机号");
            return false;
        } else if (!TCUtils.isPhoneNumValid(etRegister.getText().toString().trim())) {
            etRegister.setError("请填写准确的手机号");
            return false;
        }
        if (StringUtil.isEmpty(etYanzhengma.getText().toString().trim())) {
            showToast("请填写验证码");
            return false;
        } else if (!TCUtils.isVerifyCodeValid(etYanzhengma.getText().toString().trim())) {
            etYanzhengma.setError("请填写准确的验证码");
            return false;
        }
        String password = etPassword.getText().toString().trim();
        String password_verify = etPasswordVerify.getText().toString().trim();
        if (StringUtil.isEmpty(password)) {
            showToast("请输入密码");
            return false;
        } else if (!TCUtils.isPasswordValid(password)) {
            etPassword.setError("密码长度应为6-16位");
            return false;
        }
        if (StringUtil.isEmpty(password_verify)) {
            showToast("请填写确认密码");
            return false;
        } else if (!TCUtils.isPasswordValid(password_verify)) {
            etPasswordVerify.setError("密码长度应为6-16位");
            return false;
        }
        // Both passwords have already passed isPasswordValid on their own, so this compares two
        // valid values.
        if (!password.equals(password_verify)) {
            etPasswordVerify.setError("两次输入密码不一致");
            return false;
        }
        if (!TCUtils.isNetworkAvailable(this)) {
            showToast("当前无网络连接");
            return false;
        }
        // Also checked here even though the button is already disabled while the box is unticked.
        if (!checkbox.isChecked()) {
            showToast("请阅读并同意注册协议和隐私条框");
            return false;
        }

        return true;
    }


    private void sendSms() {
        if (!checkPhone()) {
            return;
        }
        // The button is disabled and the countdown started before the request is sent, so it stays
        // locked for the full 60 s whatever the request returns.
        smsButton.setEnabled(false);
        timer.start();
        OkHttpUtils.post(Api.getSMS)
                .tag(this)
                .params("phone", etRegister.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CommonResult result = new Gson().fromJson(s, CommonResult.class);
                        if (!checkResult(result)) return;
                        showToast("短信发送成功！");
                    }
                });
    }

    private boolean checkPhone() {
        // Uses the same phone checks as checkData, but a malformed number is reported through
        // showRegistError.
        String mobile = etRegister.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return false;
        } else if (!TCUtils.isPhoneNumValid(mobile)) {
            showRegistError("请填写准确的手机号码");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating smsButton once the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

}
