/*
 * Loads an existing address by the id passed in the launching intent, shows it in the form, and
 * lets the user change the location, the floor and door details and the contact before posting the
 * edit back. Query results flow into both the loose String fields and addressDetail. Picking a
 * location (request 6) overwrites the location part of both, and picking a contact (request 5)
 * fills the name and phone inputs. saveEdit copies the form text into addressDetail before sending
 * every field from it. A successful save returns RESULT_OK with a "success" extra and closes the
 * screen.
 */
package com.a261441919.gpn.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultAddressDetail;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.common.TCUtils;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.ViewUtil;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.a261441919.gpn.util.widget.sweetalert.SweetAlertDialog;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.ruffian.library.widget.RTextView;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/*
 *
 * 编辑地址
 * */
public class ActiviyEditAddress extends BaseActivity {

    @BindView(R.id.tv_bar)
    TextView tvBar;

    @BindView(R.id.rtv_location)
    RTextView rtvLocation;

    @BindView(R.id.et_floor)
    ClearEditText etFloor;

    @BindView(R.id.et_username)
    ClearEditText etUsername;

    @BindView(R.id.et_phone)
    ClearEditText etPhone;

    /**
     * Starts as an empty object so setLocation can write into it even when the detail query failed
     * or was never sent; setAddressDetail replaces it with the server's object.
     */
    private ResultAddressDetail.DataAddressDetail addressDetail;
    /**
     * Read from the "address_id" extra and sent unchanged with both the detail query and the save.
     */
    private String addressId;
    /**
     * Of these copies, checkData reads only addressName; the save sends the values held in
     * addressDetail, not these fields.
     */
    private String lat;
    private String lon;
    private String addressFloor;
    private String detailAddress;
    private String addressName;
    private String name;
    private String tel;
    private String poi_uid;


    @Override
    protected void initData() {
        tvBar.setText("编辑地址信息");
        initInentData();
    }

    private void initInentData() {
        addressId = getIntent().getStringExtra("address_id");
        addressDetail = new ResultAddressDetail.DataAddressDetail();
        // With no id nothing is queried, so the form stays empty and addressName stays null until
        // a location is picked, which makes checkData reject a save.
        if (StringUtil.isEmpty(addressId)) {
            showToast("获取地址详情失败");
            return;
        }

        queryAddressDetail();
    }


    /*
    * 查询地址详情
    * */
    private void queryAddressDetail() {
        // The loader is closed by setAddressDetail on a response or by onError on a failed
        // request.
        showLoading();
        OkHttpUtils
                .post(Api.getAddress_id)
                .tag(this)
                .params("uid", PreferenceUtil.getString("user_id", ""))
                .params("token", PreferenceUtil.getString("token", ""))
                .params("address_id", addressId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        Log.e("okgo", result);
                        // An empty body makes Gson return null, which setAddressDetail reports as
                        // a failed lookup.
                        ResultAddressDetail resultAddressDetail = new Gson().fromJson(result, ResultAddressDetail.class);
                        setAddressDetail(resultAddressDetail);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeLoading();
                        showToast("获取地址详情失败");
                    }
                });
    }

    /**
     * Copies the server values into the fields checkData and saveEdit read; retCode 0 or 200 is
     * accepted as success, as in the save.
     */
    private void setAddressDetail(ResultAddressDetail resultAddressDetail) {
        closeLoading();
        if (resultAddressDetail == null || (resultAddressDetail.getRetCode() != 0 && resultAddressDetail.getRetCode() != 200)) {
            showToast("获取地址详情失败");
            return;
        }

        if (resultAddressDetail.getRetValue() == null) {
            showToast("获取地址详情失败");
            return;
        }
        addressDetail = resultAddressDetail.getRetValue();
        addressName = addressDetail.getAddress_name();
        detailAddress = addressDetail.getDetail_address();
        lon = addressDetail.getLongitude();
        lat = addressDetail.getLatitude();
        addressFloor = addressDetail.getMoreaddress();
        name = addressDetail.getUsername();
        tel = addressDetail.getTel();
        poi_uid = addressDetail.getPoi_uid();

        // Only the name is shown; the detail address, coordinates and poi_uid are kept for the
        // save.
        rtvLocation.setText(addressDetail.getAddress_name());
        etFloor.setText(addressDetail.getMoreaddress());
        etUsername.setText(addressDetail.getUsername());
        etPhone.setText(addressDetail.getTel());

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_address_activity;
    }


    @OnClick({R.id.ll_back, R.id.rtv_location, R.id.rtv_book, R.id.tv_confirm})
    public void onViewClicked(View view) {

        // Clicks that FastClick.fast(1) reports as too close to the previous one are dropped for
        // every button here.
        if (FastClick.fast(1)) return;

        switch (view.getId()) {
            case R.id.ll_back:
                showFinishDialog();
                break;
            case R.id.rtv_location:
                // Request code 6 sends the returned intent to setLocation in onActivityResult.
                startActivityForResult(new Intent(mContext, ActivityLocationAddress.class), 6);
                break;
            case R.id.rtv_book:
                gotoPhoneTelBook();
                break;
            case R.id.tv_confirm:
                saveEdit();
                break;
        }
    }

    /*
    * 保存设置
    * */
    private void saveEdit() {
        // The loader is shown before validation, so a failed check must close it again.
        showLoading();
        if (!checkData()) {
            closeLoading();
            return;
        }

        // Form text is read at save time, so typing after the detail loaded or after a contact was
        // picked is included.
        name = etUsername.getText().toString().trim();
        tel = etPhone.getText().toString().trim();
        addressFloor = etFloor.getText().toString().trim();

        addressDetail.setUsername(name);
        addressDetail.setTel(tel);
        addressDetail.setMoreaddress(addressFloor);

        // The location values come from addressDetail, so they are whatever the query loaded or
        // setLocation last wrote.
        OkHttpUtils
                .post(Api.editUserAddress)
                .tag(this)
                .params("uid", PreferenceUtil.getString("user_id", ""))
                .params("token", PreferenceUtil.getString("token", ""))
                .params("address_id", addressId)
                .params("address_name", addressDetail.getAddress_name())
                .params("detail_address", addressDetail.getDetail_address())
                .params("moreaddress", addressDetail.getMoreaddress())
                .params("latitude", addressDetail.getLatitude())
                .params("longitude", addressDetail.getLongitude())
                .params("tel", addressDetail.getTel())
                .params("username", addressDetail.getUsername())
                .params("poi_uid", addressDetail.getPoi_uid())


                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        closeLoading();
                        CommonResult commonResult = new Gson().fromJson(result, CommonResult.class);
                        // As in the detail query, a retCode of 0 or 200 counts as success.
                        if (commonResult != null && (commonResult.getRetCode() == 0 || commonResult.getRetCode() == 200)) {
                            showToast("保存成功");
                            Intent intent=new Intent();
                            intent.putExtra("success",true);

                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        } else {
                            // On failure the screen stays open with the form intact, so the user
                            // can try again.
                            showToast("保存失败");

                        }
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
     * Checks run in order and stop at the first failure; text is trimmed, so input of only spaces
     * counts as empty.
     */
    private boolean checkData() {
        // addressName has no input field; it comes from the loaded detail or a picked location.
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
        // A malformed number is flagged on the phone field itself instead of with a toast.
        if (!TCUtils.isPhoneNumValid(etPhone.getText().toString().trim())) {
            etPhone.setError("手机号不准确");
            return false;
        }
        return true;
    }

    /*
    * 确认放弃
    * */
    private void showFinishDialog() {
        SweetAlertDialog alertDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
        alertDialog.setContentMinHeight(ViewUtil.dip2px(mContext, 160));
        alertDialog.setContentText("确认放弃编辑吗")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismissWithAnimation();
                        // Confirming closes the screen without saving and without setting a
                        // result.
                        finish();
                    }
                })
                .setCancelClickListener(null)
                .show();
    }

    /*
    * 打开通讯录
    * */
    private void gotoPhoneTelBook() {
        // All four permissions must be held; otherwise they are requested with request code 0 and
        // this tap ends, so the user has to tap again after granting.
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            EasyPermissions.requestPermissions(mActivity, "必要的权限", 0, perms);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        // Request code 5 sends the picked contact to setUserInfo.
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns without data are dropped for both request codes; resultCode is not checked.
        if (data == null) return;

        switch (requestCode) {
            case 5:
                setUserInfo(data);
                break;
            case 6:
                setLocation(data);
                break;
        }

    }

    /*
    * 设置联系人姓名和手机号
    * */
    private void setUserInfo(Intent data) {
        Uri uri = data.getData();
        String[] contacts = StringUtil.getPhoneContacts(uri, mContext);
        // Index 0 holds the name and index 1 the phone number; a null result leaves both fields
        // unchanged.
        if (contacts == null) return;

        etUsername.setText(contacts[0]);
        etPhone.setText(contacts[1]);
    }

    /*
    * 设置定位位置信息
    * */
    private void setLocation(Intent data) {

        addressName = (String) data.getSerializableExtra("title");
        detailAddress = (String) data.getSerializableExtra("address");
        // The coordinates and poi_uid are read from preferences under "lat", "lng" and "poi_uid",
        // not from the returned intent, and default to empty strings.
        lat = PreferenceUtil.getString("lat", "");
        lon = PreferenceUtil.getString("lng", "");
        poi_uid = PreferenceUtil.getString("poi_uid", "");

        // Only the location part is replaced; the floor and contact are taken from the form when
        // saving.
        addressDetail.setDetail_address(detailAddress);
        addressDetail.setLatitude(lat);
        addressDetail.setLongitude(lon);
        addressDetail.setPoi_uid(poi_uid);
        addressDetail.setAddress_name(addressName);

        rtvLocation.setText(addressName);

    }


}
