/*
 * Screen for adding a recipient address: the user picks a location in ActivityLocationAddress, can
 * fill name and phone from the contacts picker, types floor and door details, and posts it all to
 * Api.addUserAddress. Picks come back through onActivityResult, request code 6 for the location
 * and 5 for the contact. setLocation takes the title and address from the returned intent but lat,
 * lng and poi_uid from PreferenceUtil. saveAddress sends only once checkData passes, and a
 * successful reply finishes the screen with RESULT_OK and a success flag.
 */
package com.a261441919.gpn.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.common.TCUtils;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.ruffian.library.widget.RTextView;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加收件地址
 */
public class ActivityAddAddress extends BaseActivity {

    /**
     * These stay null until a location is picked; checkData uses addressName to tell whether that
     * has happened.
     */
    private String poi_uid;
    private String lat;
    private String lon;
    private String addressName;
    private String detailAddress;

    /**
     * name, tel and addressFloor are copied from the edit fields only at send time in saveAddress.
     */
    private String name;
    TextView tvBar;
    RTextView rtvLocation;
    ClearEditText etFloor;
    ClearEditText etUsername;
    ClearEditText etPhone;
    private String addressFloor;
    private String tel;


    @Override
    protected int getLayoutId() {
        return R.layout.add_address_activity;
    }

    @Override
    protected void initViews() {
        tvBar.setText("添加常用地址");
    }

    @Override
    protected void initData() {

    }

    public void onViewClicked(View view) {
        // Any click is dropped while FastClick.fast(2) returns true.
        if (FastClick.fast(2)) return;
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rtv_location:
                // Request code 6 routes the reply to setLocation in onActivityResult.
                startActivityForResult(new Intent(mContext, ActivityLocationAddress.class), 6);
                break;
            case R.id.rtv_book:
                gotoTelBook();
                break;
            case R.id.tv_confirm:
                saveAddress();
                break;
        }
    }

    /**
     * 添加地址
     */
    private void saveAddress() {
        if (!checkData()) return;
        // closeLoading runs in both callbacks, and in onSuccess before checkResult, so the loading
        // state ends even when the reply is rejected.
        showLoading();
        name = etUsername.getText().toString().trim();
        tel = etPhone.getText().toString().trim();
        addressFloor = etFloor.getText().toString().trim();
        // lat, lon and poi_uid are whatever PreferenceUtil held when the location was picked, or
        // empty strings if those keys were never set.
        OkHttpUtils.post(Api.addUserAddress).tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("address_name", addressName)
                .params("detail_address", detailAddress)
                .params("moreaddress", addressFloor)
                .params("longitude", lon)
                .params("latitude", lat)
                .params("poi_uid", poi_uid)
                .params("tel", tel)
                .params("username", name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeLoading();
                        CommonResult commonResult = new Gson().fromJson(s, CommonResult.class);
                        // If checkResult returns false the screen stays open with its input
                        // intact.
                        if (!checkResult(commonResult)) return;
                        Intent intent = new Intent();
                        intent.putExtra("success", true);
                        // RESULT_OK with success true is the only result this screen sets; leaving
                        // by ll_back keeps the default cancelled result.
                        setResult(Activity.RESULT_OK, intent);
                        finish();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeLoading();
                        showToast("保存失败");
                    }
                });

    }

    /**
     * 检查数据
     */
    private boolean checkData() {
        // Checks run in screen order and stop at the first failure, so only one message shows; a
        // phone that is present but fails TCUtils.isPhoneNumValid is flagged on the field with
        // setError instead of a toast.
        if (StringUtil.isEmpty(addressName)) {
            showToast("请选择定位地址");
            return false;
        }
        if (StringUtil.isEmpty(etFloor.getText().toString().trim())) {
            showToast("填写详细单元楼，门牌号");
            return false;
        }
        if (StringUtil.isEmpty(etUsername.getText().toString().trim())) {
            showToast("填写联系人姓名");
            return false;
        }
        if (StringUtil.isEmpty(etPhone.getText().toString().trim())) {
            showToast("填写联系人手机号");
            return false;
        }
        if (!TCUtils.isPhoneNumValid(etPhone.getText().toString().trim())) {
            etPhone.setError("手机号不准确");
            return false;
        }

        return true;
    }


    /**
     * 得到联系人信息
     */
    private void gotoTelBook() {
        String[] perms = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // All three permissions must be held; if any is missing they are requested and this call
        // returns without opening the picker.
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(mActivity, "必要的权限",
                    0, perms);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Request code 5 routes the picked contact to setUserInfo.
        startActivityForResult(intent, 5);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //数据是使用Intent返回
        if (data == null) return;
        // Both handlers read from data, so a reply without an Intent is ignored whatever its
        // request code.
        switch (requestCode) {
            //在读取联系人后返回
            case 5:
                setUserInfo(data);
                break;

            case 6:
                setLocation(data);
                break;


        }
    }

    /**
     * 获取位置信息
     */
    private void setLocation(Intent data) {
        // title and address are read as serializable extras and cast to String.
        addressName = (String) data.getSerializableExtra("title");
        detailAddress = (String) data.getSerializableExtra("address");
        // The coordinates come from preferences, so they match whatever was last stored under lat,
        // lng and poi_uid rather than a value in this intent.
        lat = PreferenceUtil.getString("lat", "");
        lon = PreferenceUtil.getString("lng", "");
        poi_uid = PreferenceUtil.getString("poi_uid", "");
        rtvLocation.setText(addressName);
    }

    /**
     * 获取联系人信息
     */
    private void setUserInfo(Intent data) {
        String[] contacts = StringUtil.getPhoneContacts(data.getData(), mContext);
        // A null result leaves both fields unchanged; otherwise index 0 is used as the name and
        // index 1 as the number.
        if (contacts == null) return;
        etUsername.setText(contacts[0]);
        etPhone.setText(contacts[1]);
    }


}
