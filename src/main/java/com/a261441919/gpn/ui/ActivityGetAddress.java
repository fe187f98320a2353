/*
 * Lets the user fill in the recipient or sender contact for an order and stores it in preferences.
 * The intent's type extra picks the side: "shoujian" uses the shoujian_* keys, and any other value
 * uses the cydzBean_* keys. initData reads that extra in initBar before initAddress loads the
 * side's saved values into the form. The place can come from a map pick (request 6) or from one of
 * up to two saved rows the server returns for a logged-in user; name and phone can come from the
 * contacts picker (request 5). Saving checks the form, writes name, phone, place, coordinates,
 * floor and the useCy flag under the side's keys, and closes the screen without setting an Intent
 * result.
 */
package com.a261441919.gpn.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterAddress;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultCYAddress;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.TCUtils;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 收件人 / 发件人信息
 */

public class ActivityGetAddress extends BaseActivity {


    /**
     * These view fields have no access modifier so that ActivityGetAddress_ViewBinding, in the
     * same package, can assign them, and its unbind sets them back to null.
     */
    RecyclerView rcv;
    ClearEditText etPhone;
    ClearEditText etUsername;
    RTextView rtvLocation;
    TextView tvMore;
    ClearEditText etFloor;
    TextView tvSave;//保存

    LinearLayout llBack;
    RTextView rtvBook;
    TextView tvBar;//标题

    /**
     * Replaced in initBar by the intent extra, which may be null; every comparison is written as
     * "shoujian".equals(type), so null takes the sender branch.
     */
    private String type = "";//收件  fajian
    private String name;
    private String tel;

    /**
     * Set to true when a saved address row is picked and back to false when a map location is
     * picked. It is stored with the result under the side's use_cy key.
     */
    private boolean useCy = false;//是否使用常用地址
    /**
     * Title of the current place; checkData treats an empty value as no place chosen. lon and lat
     * go with it and change only on a saved-row pick or a map pick.
     */
    private String addressName;
    private String addressFloor;
    private String detailAddress;
    private String lon;
    private String lat;
    private AdapterAddress adapterCy;

    @Override
    protected void initViews() {

        adapterCy = new AdapterAddress(new ArrayList<ResultCYAddress.RetValueBean>());
        rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcv.setAdapter(adapterCy);

        // Picking a saved row copies that address into the form, unless FastClick.fast(1) returns
        // true.
        adapterCy.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastClick.fast(1)) {
                    return;
                }
                useCy(position);
            }
        });
    }

    /**
     * Copies the whole saved entry, coordinates included, into the fields and inputs, so a later
     * save stores this address unless the text inputs are edited first.
     */
    private void useCy(int position) {
        ResultCYAddress.RetValueBean cydz = adapterCy.getItem(position);
        addressName = cydz.getAddress_name();
        addressFloor = cydz.getMoreaddress();
        name = cydz.getUsername();
        tel = cydz.getTel();
        lon = cydz.getLongitude();
        lat = cydz.getLatitude();

        rtvLocation.setText(addressName);
        etFloor.setText(addressFloor);
        etPhone.setText(tel);
        etUsername.setText(name);
        useCy = true;
    }

    @Override
    protected void initData() {

        // initBar must run first because initAddress chooses its preference keys from the type
        // that initBar sets.
        initBar();
        initAddress();

        queryCyAddress();
    }

    /**
     * Without the isLogin flag no request is sent and the more link stays hidden; otherwise the
     * token and uid from the base class go to Api.getAddress.
     */
    private void queryCyAddress() {
        boolean isLogin = PreferenceUtil.getBoolean("isLogin", false);
        if (!isLogin) {
            tvMore.setVisibility(View.GONE);
            return;
        }
        OkHttpUtils.get(Api.getAddress)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        ResultCYAddress result = gson.fromJson(s, ResultCYAddress.class);
                        // A null parse, a retCode other than 0 or 200, or a missing list each
                        // return early and leave the list and the more link unchanged.
                        if (result == null) {
                            return;
                        }
                        if (result.getRetCode() != 0 && result.getRetCode() != 200) {
                            return;
                        }
                        if (result.getRetValue() == null) {
                            return;
                        }
                        // Shows at most two rows: with five saved addresses, items 0 and 1 are
                        // listed and the more link appears; with two or fewer, all are listed and
                        // the link is hidden.
                        if (result.getRetValue().size() > 2) {
                            adapterCy.setNewData(result.getRetValue().subList(0, 2));
                            tvMore.setVisibility(View.VISIBLE);
                        } else {
                            tvMore.setVisibility(View.GONE);
                            adapterCy.setNewData(result.getRetValue());
                        }

                    }
                });
    }

    /**
     * Prefills the form with the side's last saved values, each defaulting to an empty string, so
     * a first visit shows blank fields; detail_address is a single key shared by both sides.
     */
    private void initAddress() {
        if ("shoujian".equals(type)) {
            addressName = PreferenceUtil.getString("shoujian_address_name", "");
            addressFloor = PreferenceUtil.getString("shoujian_address_moreaddress", "");
            detailAddress = PreferenceUtil.getString("detail_address", "");
            name = PreferenceUtil.getString("shoujian_username", "");
            tel = PreferenceUtil.getString("shoujian_tel", "");
            lon = PreferenceUtil.getString("shoujian_address_longitude", "");
            lat = PreferenceUtil.getString("shoujian_address_latitude", "");
        } else {
            addressName = PreferenceUtil.getString("cydzBean_address_name", "");
            addressFloor = PreferenceUtil.getString("cydzBean_address_moreaddress", "");
            detailAddress = PreferenceUtil.getString("detail_address", "");
            name = PreferenceUtil.getString("cydzBean_username", "");
            tel = PreferenceUtil.getString("cydzBean_tel", "");
            lon = PreferenceUtil.getString("cydzBean_address_longitude", "");
            lat = PreferenceUtil.getString("cydzBean_address_latitude", "");
        }
        rtvLocation.setText(addressName);
        etFloor.setText(addressFloor);
        etPhone.setText(tel);
        etUsername.setText(name);
    }

    private void initBar() {
        type = getIntent().getStringExtra("type");
        if ("shoujian".equals(type)) {
            tvBar.setText("收件人信息");
        } else {
            tvBar.setText("发件人信息");
        }

    }

    public void onViewClicked(View view) {
        if (FastClick.fast(1)) {
            return;
        }
        switch (view.getId()) {
            // Records that the common-address list was opened and for which side, then closes this
            // screen, so that choice never comes back through onActivityResult here.
            case R.id.tv_more:
                //常用地址
                PreferenceUtil.putBoolean("isChangyong", true);
                boolean isShoujian = "shoujian".equals(type);

                PreferenceUtil.putBoolean("shoujianChangyong", isShoujian);
                goActivity(ActivityCommonAddress.class);
                finish();
                break;
            case R.id.rtv_book:
                gotoTelBook();
                break;
            case R.id.rtv_location:
                // Request code 6 sends the reply to setLocation through onActivityResult.
                startActivityForResult(new Intent(mContext, ActivityLocationAddress.class), 6);
                break;
            case R.id.tv_save:
                setAddressResult();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Validation runs before anything is written, so a failed check leaves the stored values as
     * they were. Name, phone and floor are then read again from the inputs, so hand edits win over
     * a picked row; place name and coordinates come only from the last pick or the preloaded
     * values.
     */
    private void setAddressResult() {
        if (!checkData()) {
            return;
        }

        name = etUsername.getText().toString().trim();
        tel = etPhone.getText().toString().trim();
        addressFloor = etFloor.getText().toString().trim();

        if ("shoujian".equals(type)) {
            PreferenceUtil.putString("shoujian_username", name);
            PreferenceUtil.putString("shoujian_tel", tel);
            PreferenceUtil.putString("shoujian_address_name", addressName);
            PreferenceUtil.putString("shoujian_address_latitude", lat);
            PreferenceUtil.putString("shoujian_address_longitude", lon);
            PreferenceUtil.putString("shoujian_address_moreaddress", addressFloor);
            PreferenceUtil.putBoolean("shoujian_use_cy", useCy);//是否常用地址
        } else {
            PreferenceUtil.putString("cydzBean_username", name);
            PreferenceUtil.putString("cydzBean_tel", tel);
            PreferenceUtil.putString("cydzBean_address_name", addressName);
            PreferenceUtil.putString("cydzBean_address_latitude", lat);
            PreferenceUtil.putString("cydzBean_address_longitude", lon);
            PreferenceUtil.putString("cydzBean_address_moreaddress", addressFloor);
            PreferenceUtil.putBoolean("cydzBean_use_cy", useCy);//是否常用地址
        }
        // The choice is passed on only through the preference keys above; no result Intent is set.
        finish();
    }

    /**
     * Checks run in order and stop at the first failure: place, floor, name, phone present, then
     * phone format. The first four show a toast, while a bad number puts an error mark on the
     * phone input. The place is judged by addressName, not by the text shown on rtvLocation.
     */
    private boolean checkData() {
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
     * If any of the four permissions is missing, it requests all of them under request code 0 and
     * returns without opening the picker. Only a tap made while all four are granted opens the
     * contacts picker with request code 5.
     */
    private void gotoTelBook() {
        String[] permission = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        if (!EasyPermissions.hasPermissions(mContext, permission)) {
            EasyPermissions.requestPermissions(mActivity, "必要的权限", 0, permission);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; a reply is ignored only when it carries no Intent.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 6:
                //选择地址回调
                setLocation(data);
                break;
            case 5:
                //通讯录选择记录保存
                setUserInfo(data);
                break;
        }
    }


    /**
     * Takes title and address from the reply's extras but the coordinates from the lat and lng
     * preference keys, not from the Intent, and clears useCy because a map pick is not a saved
     * row.
     */
    private void setLocation(Intent data) {
        //选择地址回调
        addressName = (String) data.getSerializableExtra("title");
        detailAddress = (String) data.getSerializableExtra("address");
        lat = PreferenceUtil.getString("lat", "");
        lon = PreferenceUtil.getString("lng", "");
        useCy = false;
        rtvLocation.setText(addressName);
    }

    private void setUserInfo(Intent data) {
        //通讯录选择记录保存
        Uri contactData = data.getData();
        // The returned array is read as name at index 0 and phone at index 1; a null result leaves
        // both inputs unchanged.
        String[] userInfo = StringUtil.getPhoneContacts(contactData, mContext);

        if (userInfo == null) {
            return;
        }
        etUsername.setText(userInfo[0]);
        etPhone.setText(userInfo[1]);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_address;
    }
}
