/*
 * Lists the user's coupons in a pull-to-refresh RecyclerView. Butter Knife binds the views through
 * YouHuiQuanActivity_ViewBinding. initViews sets up the adapter and the refresh listener, and
 * initData sets the title and calls autoRefresh, which runs queryCoupons. The GET request carries
 * token and uid; its callback either fills the adapter or shows the empty view, stopping the
 * spinner in both cases. Tapping a coupon's use button closes the screen.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterCoupons;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultCoupons;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.util.MStatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class YouHuiQuanActivity extends BaseActivity {

    /**
     * These fields are package-private because the generated binding class assigns them directly.
     */
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_bar)
    TextView tvBar;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_listview_empty)
    View empty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupons;
    }

    private AdapterCoupons adapterCoupons;

    @Override
    protected void initViews() {
        MStatusBarUtils.setColor(this, this.getResources().getColor(R.color.white), 0);
        adapterCoupons = new AdapterCoupons(new ArrayList<>(), true);
        rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcv.setAdapter(adapterCoupons);
        adapterCoupons.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the child view rtv_use reacts; it closes the screen without setting any
                // result.
                if (view.getId() == R.id.rtv_use) {
                    finish();
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryCoupons();
            }
        });
    }

    private void queryCoupons() {
        GetRequest stringGetRequest = OkHttpUtils.get(Api.getUserCoupon)
                .tag(this)
                .params("token", token)
                .params("uid", uid);
        stringGetRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                ResultCoupons couponsData = gson.fromJson(s, ResultCoupons.class);
                // checkListResult decides whether the reply counts as a success; when it does not,
                // the empty view is shown and the previous rows stay in the adapter.
                if (!checkListResult(couponsData)) {
                    empty.setVisibility(View.VISIBLE);
                    refresh.finishRefresh();
                    return;
                }
                refresh.finishRefresh();
                if (couponsData.getRetValue() == null || couponsData.getRetValue().getData() == null || couponsData.getRetValue().getData().size() == 0) {
                    // Setting an empty list clears coupons from an earlier refresh, so a user with
                    // no coupons sees only the empty view.
                    adapterCoupons.setNewData(new ArrayList<>());
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                    adapterCoupons.setNewData(couponsData.getRetValue().getData());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                empty.setVisibility(View.VISIBLE);
                refresh.finishRefresh();
                showToast("加载失败");
            }
        });
    }

    @Override
    public void initData() {
        tvBar.setText("优惠券");
        // autoRefresh triggers the listener set in initViews, so the first coupon load starts
        // here.
        refresh.autoRefresh();
    }


    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
