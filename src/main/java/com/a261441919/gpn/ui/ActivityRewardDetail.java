/*
 * Shows the user's reward records in a pull-to-refresh list. initData's autoRefresh fires the
 * refresh listener set in initViews, which posts the saved token and user id for page 1 and swaps
 * the parsed rows into the adapter. All rows are asked for in that one request, so load-more is
 * turned off after a success or a rejected result. llEmpty is shown on a rejected result, on a
 * request error and on an empty list, and it is hidden only when rows arrive.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterRewardDetail;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultRewardDetail;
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
import okhttp3.Call;
import okhttp3.Response;

public class ActivityRewardDetail extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private AdapterRewardDetail adapter;
    private int page = 1;
    /**
     * Page size sent with every refresh. The page is always 1, so the whole list is asked for in
     * one request of up to 2000 rows.
     */
    private int pagenum = 2000;


    @Override
    protected void initViews() {
        setBar("奖励明细");
        adapter = new AdapterRewardDetail(new ArrayList<>());
        rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcv.setAdapter(adapter);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshRewardList();
            }
        });
    }

    private void refreshRewardList() {
        // Tags the request with this activity so it can be cancelled by tag. The token and uid
        // come from saved preferences and are sent as empty strings when nothing is saved.
        OkHttpUtils.post(Api.get_award)
                .tag(this)
                .params("token", PreferenceUtil.getString("token", ""))
                .params("uid", PreferenceUtil.getString("user_id", ""))
                .params("page", 1)
                .params("pagenum", pagenum)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ResultRewardDetail info = new Gson().fromJson(s, ResultRewardDetail.class);

                        // A failed result shows the empty view and blocks load-more.
                        if (!checkResult(info)) {
                            srl.finishRefresh();
                            showMEmpty();
                            srl.setNoMoreData(true);
                            return;
                        }
                        // finishRefresh runs before the empty check so the header spinner stops
                        // even when no rows came back.
                        srl.finishRefresh();
                        // A null retValue, a null data list and a zero-size list all count as
                        // empty. In that case load-more is left in whatever state it had before.
                        if (info.getRetValue() == null || info.getRetValue().getData() == null || info.getRetValue().getData().size() == 0) {
                            showMEmpty();
                            return;
                        }
                        showMData();
                        adapter.setNewData(info.getRetValue().getData());
                        // The whole list came in one page, so the footer is told there is nothing
                        // more to load.
                        srl.setNoMoreData(true);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request ends the refresh and shows the empty view, and the
                        // load-more state is left as it was.
                        showToast("加载失败");
                        srl.finishRefresh();
                        showMEmpty();
                    }
                });
    }

    private void showMData() {
        llEmpty.setVisibility(View.GONE);
    }

    private void showMEmpty() {
        llEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Only bumps the counter and ends the load-more at once; no request is sent and page is never
     * read.
     */
    private void loadMoreList() {
        page++;
        srl.finishLoadMore();
    }

    @Override
    protected void initData() {
        srl.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_detail;
    }
}
