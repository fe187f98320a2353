/*
 * Signs a user in by phone number and password. The view fields are filled by
 * TCLoginActivity_ViewBinding, which routes every click to onViewClicked. The login button leads
 * to doLogin, which validates with checkData, posts the two fields to Api.spuserLogin and parses
 * the reply into ResultLogin. On success, saveUserData puts the token and user id on
 * TCApplication, writes the profile fields to PreferenceUtil and finishes the screen, so the next
 * start can prefill the phone from the saved "mobile" key.
 */
package com.a261441919.gpn.ui;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultLogin;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.TCApplication;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.ViewUtil;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.socialize.UMShareAPI;

import okhttp3.Call;
import okhttp3.Response;

public class TCLoginActivity extends BaseActivity {

    /**
     * These five view fields are set by the binding's constructor and reset to null by its unbind,
     * so they can only be used between those two calls.
     */
    TextView tvBar;
    ClearEditText etLogin;
    EditText etPassword;
    ImageView ivPassControl;
    CheckBox checkbox;
    /**
     * False while the password is masked; passControl reads it to choose the next state and then
     * flips it.
     */
    private boolean showPassword = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        // Registers under the tag "login", the same tag TCRegisterActivity passes to
        // TCApplication.destoryActivity after a successful registration.
        TCApplication.addActivity(this, "login");
    }


    @Override
    public void initData() {
        tvBar.setText("登录");
        // Prefills the phone last signed in with (stored as "mobile" on login and register),
        // falling back to an empty field when nothing is stored.
        etLogin.setText(PreferenceUtil.getString("mobile",""));

    }



    private void doLogin() {
        // If checkData fails it has already shown its own toast, so no request is sent and no
        // loading indicator is opened.
        if (!checkData()) {
            return;
        }
        // The loading indicator is closed in onSuccess, and in onError when the request fails.
        showLoading("登录中");
        String name = etLogin.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        OkHttpUtils.post(Api.spuserLogin)
                .tag(this)
                .params("mobile", name)
                .params("password", password)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeLoading();
                        ResultLogin result = new Gson().fromJson(s, ResultLogin.class);
                        // checkResult is inherited; when it rejects the parsed reply, nothing is
                        // saved and the screen stays open.
                        if (!checkResult(result)) return;
                        //登录成功保存用户信息
                        saveUserData(result.getRetValue());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        closeLoading();
                        showToast("登录失败");
                    }
                });
    }
    /**
     * 保存用户信息
     */
    private void saveUserData(ResultLogin.DataLogin retValue) {
        // A reply that passes checkResult but carries no retValue is still reported to the user as
        // a failed login.
        if(retValue==null){
            showToast("登录失败");
            return;
        }
        TCApplication.getApplication().setToken(retValue.getToken());
        TCApplication.getApplication().setUid(retValue.getUser_id());
        // Copies the token just stored on the application into the token field this class
        // inherits.
        token = TCApplication.token;
        PreferenceUtil.putString("user_name", retValue.getUser_name());
        PreferenceUtil.putString("purse_balance", retValue.getPurse_balance());
        PreferenceUtil.putString("mobile", retValue.getMobile());
        PreferenceUtil.putString("avatar", retValue.getAvatar());
        PreferenceUtil.putString("jpush_id", retValue.getJpush_id());
        PreferenceUtil.putString("is_push", retValue.getIs_push());
        PreferenceUtil.putString("zhekou", retValue.getZhekou());
        PreferenceUtil.putString("recommend", retValue.getRecommend());
        PreferenceUtil.putString("level_name", retValue.getLevel_name());
        // isLogin is written only after every profile field has been stored, and the screen then
        // closes.
        PreferenceUtil.putBoolean("isLogin", true);
        finish();
    }

    private boolean checkData() {
        // Checks run in a fixed order (privacy checkbox, then phone, then password), and only the
        // first failure is shown. Whitespace-only input counts as empty because of the trim.
        if (!checkbox.isChecked()) {
            showToast("请选择隐私条款");
            return false;
        }
        if (StringUtil.isEmpty(etLogin.getText().toString().trim())) {
            showToast("用户名不能为空");
            return false;
        }
        if (StringUtil.isEmpty(etPassword.getText().toString().trim())) {
            showToast("密码不能为空");
            return false;
        }

        return true;
    }


    public void onViewClicked(View view) {
        // When FastClick.fast(1) reports a click as too quick, every button on the screen ignores
        // it, including back.
        if (FastClick.fast(1)) {
            return;
        }
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.tvRegister:
                goActivity(TCRegisterActivity.class);
                break;
            case R.id.iv_pass_control:
                passControl();
                break;
            case R.id.findPwd:
                intent = new Intent(mContext, FindPwdActivity.class);
                // Hands the phone field to the recovery screen untrimmed, unlike doLogin, which
                // trims it.
                intent.putExtra("value", etLogin.getText().toString());
                startActivity(intent);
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


    private void passControl() {
        // With showPassword false, the icon becomes ic_pass_show and the text is shown in plain
        // form, then the flag turns true; the next tap restores masking and ic_pass_hide.
        ivPassControl.setImageResource(showPassword ? R.drawable.ic_pass_hide : R.drawable.ic_pass_show);
        etPassword.setTransformationMethod(showPassword ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        showPassword = !showPassword;
        // Moves the cursor back to the end of the text after the transformation changes.
        etPassword.setSelection(etPassword.getText().length());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to UMShareAPI after the default handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
