/*
 * Wallet screen that shows the purse balance and a paged list of recharge-log rows in a
 * pull-to-refresh RecyclerView. Each refresh, including the automatic one started in initData,
 * sends two independent requests: queryUserInfo fills the balance, and refreshOrderHistory
 * replaces the list with page 1 at 100 rows per page within the stime–etime window. A pull-up
 * calls loadMoreOrderHistory, which shares pageIndex with the refresh path, raising it before
 * sending and lowering it on failure. onViewClicked, wired by the view-binding class, handles the
 * back, recharge and more buttons.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterYueHistoryOrder;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultUserInfo;
import com.a261441919.gpn.bean.ResultYueHistoryOrder;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.MStatusBarUtils;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.TimeUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityMyPackage extends BaseActivity {
    /**
     * These view fields are assigned by ActivityMyPackage_ViewBinding and set back to null by its
     * unbind.
     */
    LinearLayout llBack;
    TextView tvBar;
    TextView tvMoney;
    RTextView rtvRecharge;
    RTextView rtvInvoice;
    RTextView tvmore;
    RecyclerView rcv;
    SmartRefreshLayout srl;
    /**
     * Shown whenever a refresh ends with no rows, and hidden once page 1 arrives with data.
     */
    View mEmptyView;

    private AdapterYueHistoryOrder adapterYueHistoryOrder;

    /**
     * Both bounds are computed once in initData, so every refresh and every load-more page while
     * this screen is open uses the same window.
     */
    private String stime;//开始时间
    private String etime;//结束时间
    /**
     * One-based number of the page last requested from the recharge log.
     */
    private int pageIndex = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_qianbao;
    }

    @Override
    protected void initViews() {
        adapterYueHistoryOrder = new AdapterYueHistoryOrder(new ArrayList<>());
        rcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcv.setAdapter(adapterYueHistoryOrder);


        // The refresh starts both requests, but only refreshOrderHistory stops the refresh
        // animation, so the spinner follows the list request and not the balance request.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreOrderHistory();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryUserInfo();
                refreshOrderHistory();
            }
        });
    }

    @Override
    protected void initStatusBar() {
        MStatusBarUtils.setColor(mActivity, getResources().getColor(R.color.blue_main), 0);
    }

    @Override
    protected void initData() {
        tvBar.setText("我的钱包");
        // Computed here and reused by every later request, not recomputed on each refresh.
        etime = TimeUtil.getDateTime();
        stime = TimeUtil.getmoutianY_S(-30);

        // Fires onRefresh, which loads both the balance and the first page.
        srl.autoRefresh();//第一次进入触发自动刷新


    }

    private void queryUserInfo() {
        // Uses the token and uid fields inherited from BaseActivity, whereas the history requests
        // read the ones stored in preferences.
        OkHttpUtils.get(Api.getUserCenter)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String mResult, Call call, Response response) {
                        ResultUserInfo mUserInfo = new Gson().fromJson(mResult, ResultUserInfo.class);
                        if (!checkResult(mUserInfo)) {
                            return;
                        }
                        // The balance is only updated when both nested objects are present;
                        // otherwise the label keeps its previous text.
                        if (mUserInfo.getRetValue() != null && mUserInfo.getRetValue().getUser_purse_balance() != null) {
                            StringUtil.isNumber(mUserInfo.getRetValue().getUser_purse_balance().getPurse_balance());
                            String purse_balance = mUserInfo.getRetValue().getUser_purse_balance().getPurse_balance();
                            // The raw string is cached in preferences under purse_balance, while
                            // the label shows it after StringUtil.formatePrice.
                            PreferenceUtil.putString("purse_balance", purse_balance + "");
                            tvMoney.setText(StringUtil.formatePrice(purse_balance));
                        }

                    }
                });

    }


    private void refreshOrderHistory() {
        // Reset so the next load-more asks for page 2; the request below sends page 1 as a
        // literal.
        pageIndex = 1;

        OkHttpUtils.post(Api.userRechargeLog)
                .tag(this)
                .params("uid", PreferenceUtil.getString("user_id", ""))
                .params("token", PreferenceUtil.getString("token", ""))
                .params("page", 1)//页码
                .params("pagenum", 100)//数量
                .params("stime", stime)// 开始时间
                .params("etime", etime)//结束时间
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String mResult, Call call, Response response) {
                        ResultYueHistoryOrder mHistoryOrderResult = new Gson().fromJson(mResult, ResultYueHistoryOrder.class);
                        // Stopped before the branches below so every parsed reply ends the
                        // spinner.
                        srl.finishRefresh();
                        // Success is checked inline: a null reply, or any retCode other than 0 or
                        // 200, clears the list and shows the empty view.
                        if (mHistoryOrderResult == null || !(mHistoryOrderResult.getRetCode() == 0 || mHistoryOrderResult.getRetCode() == 200)) {
                            adapterYueHistoryOrder.setNewData(new ArrayList<>());
                            mEmptyView.setVisibility(View.VISIBLE);
                            return;
                        }
                        if (mHistoryOrderResult.getRetValue() == null || mHistoryOrderResult.getRetValue().getData() == null || mHistoryOrderResult.getRetValue().getData().size() == 0) {
                            adapterYueHistoryOrder.setNewData(new ArrayList<>());
                            mEmptyView.setVisibility(View.VISIBLE);
                            return;
                        }

                        mEmptyView.setVisibility(View.GONE);
                        // Replaces the adapter contents, discarding pages appended by earlier
                        // load-more calls.
                        adapterYueHistoryOrder.setNewData(mHistoryOrderResult.getRetValue().getData());


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        srl.finishRefresh();
                        adapterYueHistoryOrder.setNewData(new ArrayList<>());
                        mEmptyView.setVisibility(View.VISIBLE);
                        showToast("加载失败");
                    }
                });

    }

    private void loadMoreOrderHistory() {
        // Advanced before the request; the checkResult failure and onError paths lower it again.
        pageIndex++;

        OkHttpUtils.post(Api.userRechargeLog)
                .tag(this)
                .params("uid", PreferenceUtil.getString("user_id", ""))
                .params("token", PreferenceUtil.getString("token", ""))
                .params("page", pageIndex)//页码
                .params("pagenum", 100)//数量
                .params("stime", stime)// 开始时间
                .params("etime", etime)//结束时间
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String mResult, Call call, Response response) {
                        ResultYueHistoryOrder mHistoryOrderResult = new Gson().fromJson(mResult, ResultYueHistoryOrder.class);
                        if (!checkResult(mHistoryOrderResult)) {
                            pageIndex--;
                            srl.finishLoadMore();
                            return;
                        }
                        // An empty page closes paging and leaves pageIndex advanced until the next
                        // refresh resets it.
                        if (mHistoryOrderResult.getRetValue() == null || mHistoryOrderResult.getRetValue().getData() == null || mHistoryOrderResult.getRetValue().getData().size() == 0) {
                            srl.finishLoadMoreWithNoMoreData();
                            return;
                        }

                        adapterYueHistoryOrder.addData(mHistoryOrderResult.getRetValue().getData());
                        // Closes paging once the reported total equals the rows held. Example with
                        // count 250: page 1 holds 100, page 2 brings it to 200, which differs;
                        // page 3 brings it to 250 and paging stops.
                        if (mHistoryOrderResult.getRetValue().getCount() == adapterYueHistoryOrder.getData().size()) {
                            srl.finishLoadMoreWithNoMoreData();
                        } else {
                            srl.finishLoadMore();
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Lowered so that the next pull-up asks for the same page again.
                        pageIndex--;
                        srl.finishLoadMore();
                        showToast("加载失败");
                    }
                });

    }


    public void onViewClicked(View view) {
        // When FastClick.fast(1) reports true, the click is dropped; this check runs on top of the
        // binding's debounced listener.
        if (FastClick.fast(1)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                finish();

                break;
            case R.id.rtv_recharge:
                // The screen finishes right after starting the recharge screen, which removes it
                // from the back stack.
                goActivity(ActivityChongZhi.class);
                finish();
                break;
            case R.id.tvmore:
                // Unlike recharge, this keeps the wallet screen open underneath the history
                // screen.
                goActivity(ActivityYueAllHistory.class);

                break;
        }
    }
}
