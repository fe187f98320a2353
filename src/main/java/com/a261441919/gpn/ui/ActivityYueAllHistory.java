/*
 * Lists the user's recharge records from Api.userRechargeLog, 50 per page, in a pull-to-refresh
 * list that loads more pages as it scrolls. initData starts an automatic refresh, which fetches
 * page 1 and replaces the list; a load-more fetches the next page and appends to it. pageIndex
 * holds the last page loaded and is shared by both paths. The empty view is shown when a refresh
 * gets no rows or fails.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterYueHistoryOrder;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultYueHistoryOrder;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.util.PreferenceUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

public class ActivityYueAllHistory extends BaseActivity {
    @BindView(R.id.tv_bar)
    TextView tvBar;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.empty)
    View empty;
    /**
     * Page number of the last page loaded, starting at 1.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yue_all_history;
    }

    @Override
    protected void initViews() {
        tvBar.setText("账单");
        adapterYueHistoryOrder = new AdapterYueHistoryOrder(new ArrayList<>());
        rcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcv.setAdapter(adapterYueHistoryOrder);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreOrderHistory();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshOrderHistory();
            }
        });
    }

    private AdapterYueHistoryOrder adapterYueHistoryOrder;

    @Override
    protected void initData() {srl.autoRefresh();}

    private void refreshOrderHistory() {
        // a refresh reloads the first page, so paging starts over
        pageIndex = 1;
        OkHttpUtils.post(Api.userRechargeLog).tag(this)
                .params("uid", PreferenceUtil.getString("user_id", ""))
                .params("token", PreferenceUtil.getString("token", ""))
                .params("page", 1)
                .params("pagenum", 50)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ResultYueHistoryOrder result = new Gson().fromJson(s, ResultYueHistoryOrder.class);
                        srl.finishRefresh();
                        // && binds tighter than ||, so this fails only when there is no result or
                        // when the code is neither 0 nor 200; a code of 200 goes on to the data
                        // check.
                        if (result == null || result.getRetCode() != 0 && result.getRetCode() != 200) {
                            adapterYueHistoryOrder.setNewData(new ArrayList<>());
                            empty.setVisibility(View.VISIBLE);
                            return;
                        }
                        if (result.getRetValue() == null || result.getRetValue().getData() == null || result.getRetValue().getData().size() == 0) {
                            adapterYueHistoryOrder.setNewData(new ArrayList<>());
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                            adapterYueHistoryOrder.setNewData(result.getRetValue().getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        srl.finishRefresh();
                        adapterYueHistoryOrder.setNewData(new ArrayList<>());
                        empty.setVisibility(View.VISIBLE);
                        showToast("加载失败");
                    }
                });
    }

    private void loadMoreOrderHistory() {
        // Moves to the next page first and steps back if the request or the result check fails,
        // so the index stays in step.
        pageIndex++;
        OkHttpUtils.post(Api.userRechargeLog).tag(this)
                .params("uid", PreferenceUtil.getString("user_id", ""))
                .params("token", PreferenceUtil.getString("token", ""))
                .params("page", pageIndex)
                .params("pagenum", 50)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ResultYueHistoryOrder result = new Gson().fromJson(s, ResultYueHistoryOrder.class);
                        // checkResult decides whether the page counts; a failed check keeps the
                        // rows already shown.
                        if (!checkResult(result)) {
                            pageIndex--;
                            srl.finishLoadMore();
                            return;
                        }
                        if (result.getRetValue() == null || result.getRetValue().getData() == null || result.getRetValue().getData().size() == 0) {
                            srl.finishLoadMoreWithNoMoreData();
                        } else {
                            adapterYueHistoryOrder.addData(result.getRetValue().getData());
                            // getCount is compared with the number of rows now held; with a count
                            // of 120, pages of 50, 50 and 20 bring the list to 120, and loading
                            // then stops with no more data.
                            if (result.getRetValue().getCount() == adapterYueHistoryOrder.getData().size()) {
                                srl.finishLoadMoreWithNoMoreData();
                            } else {
                                srl.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        pageIndex--;
                        srl.finishLoadMore();
                        showToast("加载失败");
                    }
                });
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        // Closes the screen without setting a result.
        finish();
    }


}
