/*
 * Shows the user's message list in a pull-to-refresh RecyclerView, loaded from the messages
 * endpoint at 50 rows per page. A pull-down, and the automatic refresh started in initData, calls
 * queryMsg, which resets the page counter and replaces the list. A pull-up calls queryMoreMsg,
 * which advances the counter and appends. Both share pageIndex, so a failed append steps it back.
 * After a successful load with the stored new_msg flag set, readMsg posts a read-status change.
 * ActivityMessage_ViewBinding assigns the view fields.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterMsg;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultMsg;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.util.PreferenceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityMessage extends BaseActivity {
    /**
     * These view fields are assigned by ActivityMessage_ViewBinding and set back to null by its
     * unbind, so they are only usable between the two.
     */
    LinearLayout llBack;
    TextView tvBar;
    ImageView ivEmpty;
    RecyclerView rcv;
    SmartRefreshLayout refresh;
    /**
     * Made visible whenever a reload ends with no rows to show and hidden again once a page
     * arrives; it is bound from the tv_listview_empty id as a plain View.
     */
    View empty;

    private AdapterMsg adapter;
    /**
     * One-based number of the page last requested; queryMsg sets it to 1, and queryMoreMsg raises
     * it before sending and lowers it again when that page fails.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    protected void initViews() {
        tvBar.setText("消息");
        ivEmpty.setImageResource(R.mipmap.image_empty_message);
        // Starts with an empty list so the RecyclerView can be attached before any reply arrives;
        // later replies replace or extend this list through the adapter.
        adapter = new AdapterMsg(new ArrayList<>());
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv.setAdapter(adapter);
        // Item clicks are accepted but the handler body is empty, so tapping a message changes
        // nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected void initData() {
        // One listener serves both gestures: pull-down goes to queryMsg and pull-up to
        // queryMoreMsg.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                queryMoreMsg();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryMsg();
            }
        });
        // Starts the refresh animation and fires onRefresh, so the first page is fetched without
        // any user gesture.
        refresh.autoRefresh();

    }


    /**
     * Reloads from page 1 and replaces the adapter contents; any failure (a network error or an
     * unparsable reply too) or empty result shows the empty view and clears the list.
     */
    private void queryMsg() {
        // Reset before sending so the next load-more asks for page 2, whatever pages were loaded
        // before.
        pageIndex = 1;
        OkHttpUtils.post(Api.getMessages)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("utype", 1)
                .params("page", pageIndex)
                .params("pagenum", 50)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ResultMsg resultMsgList;
                        try {
                            resultMsgList = new Gson().fromJson(s, ResultMsg.class);
                        } catch (JsonSyntaxException e) {
                            // Calling this callback's own onError reuses its cleanup: it stops the
                            // refresh animation, shows the toast and empties the list, then the
                            // return skips the rest.
                            onError(call, response, e);
                            return;
                        }
                        // Stopped before the checks below so every parsed reply ends the spinner,
                        // whichever branch returns.
                        refresh.finishRefresh();
                        if (!checkListResult(resultMsgList)) {
                            empty.setVisibility(View.VISIBLE);
                            adapter.setNewData(new ArrayList<>());
                            return;
                        }
                        // A missing retValue, a missing data list and an empty one are all treated
                        // as no messages.
                        if (resultMsgList.getRetValue() == null || resultMsgList.getRetValue().getData() == null || resultMsgList.getRetValue().getData().size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                            adapter.setNewData(new ArrayList<>());
                            return;
                        }

                        empty.setVisibility(View.GONE);
                        // setNewData replaces the adapter contents, dropping any rows appended by
                        // earlier load-more calls.
                        adapter.setNewData(resultMsgList.getRetValue().getData());
                        // The flag defaults to false, so a missing new_msg key means no
                        // read-status request is sent.
                        if (PreferenceUtil.getBoolean("new_msg",false)) {
                            readMsg();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        refresh.finishRefresh();
                        showToast("加载失败");
                        empty.setVisibility(View.VISIBLE);
                        adapter.setNewData(new ArrayList<>());
                    }
                });
    }

    /**
     * Posts the read-status change with utype sent as the string "1"; the reply is only logged and
     * parsed, and whether parsing or checkResult fails, the method takes no further action and the
     * list is untouched.
     */
    private void readMsg() {
        OkHttpUtils.post(Api.changeMsgReadStatus)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("utype", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("okhttp",s);
                        CommonResult mResult;
                        try {
                            mResult = new Gson().fromJson(s, CommonResult.class);
                        } catch (JsonSyntaxException e) {
                            return;
                        }
                        if (!checkResult(mResult)) {
                            return;
                        }

                    }
                });
    }


    private void queryMoreMsg() {
        // Advanced before the request, so the page sent is one past the last page appended; the
        // failure paths below undo it.
        pageIndex++;

        OkHttpUtils.post(Api.getMessages)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("utype", 1)
                .params("page", pageIndex)
                .params("pagenum", 50)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ResultMsg resultMsgListMore;
                        try {
                            resultMsgListMore = new Gson().fromJson(s, ResultMsg.class);
                        } catch (JsonSyntaxException e) {
                            // onError performs the decrement and finishLoadMore, so this path must
                            // return rather than decrement again.
                            onError(call, response, e);
                            return;
                        }
                        if (!checkListResult(resultMsgListMore)) {
                            pageIndex--;
                            refresh.finishLoadMore();
                            return;
                        }

                        // An empty page marks no more data and leaves pageIndex advanced; the next
                        // queryMsg sets it back to 1.
                        if (resultMsgListMore.getRetValue() == null || resultMsgListMore.getRetValue().getData() == null || resultMsgListMore.getRetValue().getData().size() == 0) {
                            refresh.finishLoadMoreWithNoMoreData();
                            return;
                        }

                        adapter.addData(resultMsgListMore.getRetValue().getData());
                        if (PreferenceUtil.getBoolean("new_msg",false)) {
                            readMsg();
                        }

                        // Stops paging once the total reported by the server equals the rows held.
                        // Example with count 120: the refresh holds 50, page 2 brings it to 100,
                        // which differs, so paging stays open; page 3 brings it to 120 and paging
                        // is closed.
                        if (resultMsgListMore.getRetValue().getCount() == adapter.getData().size()) {
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            refresh.finishLoadMore();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The page was not loaded, so the next load-more asks for it again.
                        showToast("加载失败");
                        pageIndex--;
                        refresh.finishLoadMore();
                    }
                });
    }

    /**
     * Called by the binding's click listener on the back row; it closes the screen.
     */
    public void onViewClicked() {
        finish();
    }
}
