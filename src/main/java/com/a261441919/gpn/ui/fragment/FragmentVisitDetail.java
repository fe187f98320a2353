/*
 * Shows a refreshable list of invited users for one type, and swaps to an empty-state view when
 * there is nothing to show. newInstance stores the type in the arguments, initViews reads it and
 * wires the adapter and the pull-to-refresh listener, and initData starts an automatic refresh.
 * Each refresh posts the token, user id and type to Api.pnRecLists, parses a successful reply into
 * ResultVisitDetail and hands the list to the adapter; every failure path ends in showMEmpty. Both
 * showMData and showMEmpty call finishRefresh, so the refresh spinner stops on every outcome.
 */
package com.a261441919.gpn.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterVisitDetail;
import com.a261441919.gpn.base.BaseFragment;
import com.a261441919.gpn.bean.ResultVisitDetail;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.util.PreferenceUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Describe:受邀详情
 */

public class FragmentVisitDetail extends BaseFragment {


    /**
     * FragmentVisitDetail_ViewBinding assigns these fields directly, so they must stay non-private
     * and keep these names.
     */
    RecyclerView rcv;
    SmartRefreshLayout srl;
    ImageView ivEmpty;
    TextView tvEmpty;
    LinearLayout llEmpty;
    /**
     * Request type sent to the server; it stays 1 when the fragment has no arguments.
     */
    private int mType = 1;
    private AdapterVisitDetail adapter;

    /**
     * Builds a new fragment rather than setting up this one; the type travels in the arguments
     * bundle and is read back only in initViews.
     */
    public Fragment newInstance(int type) {

        Fragment fragment = new FragmentVisitDetail();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initViews() {
        // Returns early once isInited is set, so the adapter and listener are created only once.
        if (isInited) {
            return;
        }
        initEmpty();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getInt("type");
        }
        adapter = new AdapterVisitDetail(new ArrayList());
        rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcv.setAdapter(adapter);
        // Every pull calls refreshVisitList, which replaces the whole list; there is no paging.
        srl.setOnRefreshListener(refreshlayout -> {
            refreshVisitList();
        });
    }

    private void initEmpty() {
        tvEmpty.setText(Html.fromHtml("<font color='#999999'>没有受邀请的小伙伴， </font>" + "<font color = '#407EF6'>立即邀请</font>"));
        ivEmpty.setImageResource(R.mipmap.empty_visit);
        // Tapping the empty-state text closes the host activity.
        tvEmpty.setOnClickListener(v -> getActivity().finish());
    }

    private void refreshVisitList() {
        OkHttpUtils
                .post(Api.pnRecLists)
                .tag(this)
                .params("token", PreferenceUtil.getString("token", ""))
                .params("uid", PreferenceUtil.getString("user_id", ""))
                .params("type", mType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ResultVisitDetail resultVisitDetail = new Gson().fromJson(s, ResultVisitDetail.class);
                        // When checkResult rejects the response, the empty view is shown instead
                        // of data.
                        if (!checkResult(resultVisitDetail)) {
                            showMEmpty();
                            return;
                        }
                        // A null retValue, null data or an empty list all show the empty view,
                        // which also clears the adapter.
                        if (resultVisitDetail.getRetValue() == null || resultVisitDetail.getRetValue().getData() == null || resultVisitDetail.getRetValue().getData().size() == 0) {
                            showMEmpty();
                            return;
                        }
                        showMData();
                        adapter.setNewData(resultVisitDetail.getRetValue().getData());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // When the request fails, a toast is shown and the list is cleared through
                        // showMEmpty.
                        showToast("加载失败");
                        showMEmpty();
                    }
                });
    }

    private void showMData() {
        srl.finishRefresh();
        llEmpty.setVisibility(View.GONE);
    }

    private void showMEmpty() {
        srl.finishRefresh();
        llEmpty.setVisibility(View.VISIBLE);
        // Clearing the adapter keeps rows from an earlier refresh from staying behind the empty
        // view.
        adapter.setNewData(new ArrayList());
    }

    @Override
    protected void initData() {
        if (isInited) {
            return;
        }
        // autoRefresh fires the listener set in initViews, so initViews must have run first.
        srl.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visit_detail;
    }
}
