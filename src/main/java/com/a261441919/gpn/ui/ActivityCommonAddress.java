/*
 * Shows the user's saved addresses in a pull-to-refresh list and lets them pick, edit, delete or
 * add one. initData triggers an automatic refresh, which calls queryCommonAddress to load the list
 * from the server. Edit and add open other screens for a result and refresh again when those
 * screens report success. Picking an address stores its fields in preferences under one of two key
 * sets, chosen by preference flags, and closes the screen. Deletion asks for confirmation and
 * removes the row only after the server accepts.
 */
package com.a261441919.gpn.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterCommonAddress;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultCYAddress;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.ViewUtil;
import com.a261441919.gpn.util.widget.sweetalert.SweetAlertDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 常用地址
 */
public class ActivityCommonAddress extends BaseActivity {
    /**
     * Request codes that tell onActivityResult whether the edit or the add screen returned; both
     * lead to the same refresh.
     */
    private static final int FROM_EDIT_ADDRESS = 7;
    private static final int FROM_ADD_ADDRESS = 8;

    RecyclerView listView;
    SmartRefreshLayout swipeRefresh;
    View empty;

    TextView tvBar;

    private AdapterCommonAddress adapter;

    /**
     * Read from the "isuse" extra, defaulting to true, and passed to the adapter.
     */
    private boolean isuse = true;

    @Override
    protected int getLayoutId() {
        return R.layout.big_address_list;
    }

    @Override
    protected void initViews() {
        tvBar.setText("常用地址");


        isuse = getIntent().getBooleanExtra("isuse", true);
        adapter = new AdapterCommonAddress(new ArrayList<ResultCYAddress.RetValueBean>(), isuse);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);
        // Child clicks are dispatched by view id; when FastClick.fast(1) returns true, the click
        // is dropped before any action.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastClick.fast(1)) {
                    return;
                }
                if (view.getId() == R.id.rl_use) {
                    setResutData(position);
                } else if (view.getId() == R.id.iv_edit) {
                    gotoEditAddress(position);
                } else if (view.getId() == R.id.rll_delete) {
                    showDeleteDialog(position);
                }
            }
        });
        // Every refresh, manual or from autoRefresh, reloads the whole list.
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryCommonAddress();
            }
        });
    }

    @Override
    protected void initData() {
        // Starting the refresh fires the refresh listener, which performs the first load.
        swipeRefresh.autoRefresh();
    }

    /**
     * 设置返回的内容
     *
     * @param position
     */
    private void setResutData(int position) {
        // A null item at position ends the method without storing anything.
        ResultCYAddress.RetValueBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Unless isChangyong is true in preferences, nothing is stored and the screen stays open.
        boolean isChangyong = PreferenceUtil.getBoolean("isChangyong", false);
        //有常用地址字段需求

        if (isChangyong) {
            // When shoujianChangyong is true, the "shoujian_" key set is used, otherwise the
            // "cydzBean_" set; each set gets the same six fields plus a *_use_cy flag set to true.
            boolean shoujianChangyong = PreferenceUtil.getBoolean("shoujianChangyong", false);
            //收寄件中设置的常用地址
            if (shoujianChangyong) {
                PreferenceUtil.putString("shoujian_username", item.getUsername());
                PreferenceUtil.putString("shoujian_tel", item.getTel());
                PreferenceUtil.putString("shoujian_address_name", item.getAddress_name());
                PreferenceUtil.putString("shoujian_address_latitude", item.getLatitude());
                PreferenceUtil.putString("shoujian_address_longitude", item.getLongitude());
                PreferenceUtil.putString("shoujian_address_moreaddress", item.getMoreaddress());
                PreferenceUtil.putBoolean("shoujian_use_cy", true);
            } else {
                PreferenceUtil.putString("cydzBean_username", item.getUsername());
                PreferenceUtil.putString("cydzBean_tel", item.getTel());
                PreferenceUtil.putString("cydzBean_address_name", item.getAddress_name());
                PreferenceUtil.putString("cydzBean_address_latitude", item.getLatitude());
                PreferenceUtil.putString("cydzBean_address_longitude", item.getLongitude());
                PreferenceUtil.putString("cydzBean_address_moreaddress", item.getMoreaddress());
                PreferenceUtil.putBoolean("cydzBean_use_cy", true);

            }
            finish();
        }
    }

    private void gotoEditAddress(int position) {
        // Opens ActiviyEditAddress with the address_id and waits for its result under
        // FROM_EDIT_ADDRESS.
        if (adapter == null || adapter.getItem(position) == null) {
            return;
        }
        String address_id = adapter.getItem(position).getAddress_id();
        Intent intent = new Intent(mContext, ActiviyEditAddress.class);
        intent.putExtra("address_id", address_id);
        startActivityForResult(intent, FROM_EDIT_ADDRESS);
    }

    /**
     * position is captured when the dialog opens and is used again when the delete request
     * returns.
     */
    private void showDeleteDialog(final int position) {

        SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sd.setContentMinHeight(ViewUtil.dip2px(this, 160));
        sd.setContentText("确认删除吗");
        sd.setConfirmText("删除");

        sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                deleteAddress(position);
                sweetAlertDialog.dismissWithAnimation();
            }
        }).
                setCancelClickListener(null).

                show();
    }

    /**
     * Sends the delete with uid and token read from preferences, not the inherited fields used by
     * queryCommonAddress. The row at the captured position is removed only when checkResult
     * passes, so a failed response leaves the list unchanged.
     */
    private void deleteAddress(final int position) {
        ResultCYAddress.RetValueBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        String address_id = item.getAddress_id();
        OkHttpUtils
                .post(Api.delUserAddress)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", PreferenceUtil.getString("user_id", ""))
                .params("token", PreferenceUtil.getString("token", ""))
                .params("address_id", address_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("okhttp", s);
                        Gson gson = new Gson();
                        CommonResult result = gson.fromJson(s, CommonResult.class);
                        if (!checkResult(result)) {
                            return;
                        }
                        adapter.remove(position);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast("加载失败");
                    }
                });
    }

    /**
     * 查询常用地址
     */
    private void queryCommonAddress() {
        // Loads the list with the inherited token and uid, and both callbacks stop the refresh
        // indicator. A failed check, a null list and an empty list all show the empty view and
        // clear the adapter; only a non-empty list hides the empty view and replaces the data.
        OkHttpUtils.get(com.a261441919.gpn.common.Api.getAddress)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        swipeRefresh.finishRefresh();
                        Gson gson = new Gson();
                        ResultCYAddress result = gson.fromJson(s, ResultCYAddress.class);
                        if (!checkListResult(result)) {
                            empty.setVisibility(View.VISIBLE);
                            adapter.setNewData(new ArrayList<ResultCYAddress.RetValueBean>());
                            return;
                        }
                        if (result.getRetValue() == null) {
                            empty.setVisibility(View.VISIBLE);
                            adapter.setNewData(new ArrayList<ResultCYAddress.RetValueBean>());
                            return;
                        }
                        if (result.getRetValue().size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                            adapter.setNewData(new ArrayList<ResultCYAddress.RetValueBean>());
                            return;
                        }
                        empty.setVisibility(View.GONE);
                        adapter.setNewData(result.getRetValue());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        swipeRefresh.finishRefresh();
                        showToast("加载失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned screen that set no result intent is ignored, so a plain back press causes no
        // refresh.
        if (data == null) {
            return;
        }
        // For either request code, only a "success" extra of true triggers a refresh.
        if (requestCode == FROM_EDIT_ADDRESS) {
            boolean isSuccess = data.getBooleanExtra("success", false);
            if (isSuccess) {
                swipeRefresh.autoRefresh();
            }
        } else if (requestCode == FROM_ADD_ADDRESS) {
            boolean isSuccess = data.getBooleanExtra("success", false);
            if (isSuccess) {
                swipeRefresh.autoRefresh();
            }
        }
    }

    public void onViewClicked(View view) {
        // The repeated-click guard also covers the back button.
        if (FastClick.fast(2)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_add:
                addAddress();
                break;
        }
    }

    /**
     * Waits for the add screen's result so that a successful save refreshes the list.
     */
    private void addAddress() {
        startActivityForResult(new Intent(mContext, ActivityAddAddress.class), FROM_ADD_ADDRESS);
    }
}
