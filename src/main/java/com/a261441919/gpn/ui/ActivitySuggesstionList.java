/*
 * Shows the user's previously submitted suggestions in a vertical list. initViews sets the title
 * and attaches an empty adapter. initData then posts token and uid to the list endpoint. When the
 * response passes checkListResult and carries a list, that list replaces the adapter's data. The
 * back view, bound by ActivitySuggesstionList_ViewBinding, just finishes the screen.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterHisSuggesstion;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultHisSuggesstion;
import com.a261441919.gpn.common.Api;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySuggesstionList extends BaseActivity {

    LinearLayout llBack;
    TextView tvBar;
    RecyclerView rcv;

    private AdapterHisSuggesstion adapter;

    @Override
    protected void initViews() {
        tvBar.setText("历史建议");
        // Starts empty so the list is attached before the request returns.
        adapter = new AdapterHisSuggesstion(new ArrayList<>());

        rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        querySuggesstion();
    }

    /**
     * 查询已提交的建议
     */
    private void querySuggesstion() {
        PostRequest request = OkHttpUtils
                .post(Api.advice_lists)
                .tag(this)
                .params("token", token)
                .params("uid", uid);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                ResultHisSuggesstion result = gson.fromJson(s, ResultHisSuggesstion.class);
                if (!checkListResult(result)) {
                    return;
                }

                // A result that passes the check but carries no list shows a no-data toast and
                // leaves the list empty.
                if (result.getRetValue() == null) {
                    showToast("暂无数据");
                    return;
                }

                // Replaces whatever the adapter held with the returned list.
                adapter.setNewData(result.getRetValue());
            }
        });
    }

    /**
     * Takes no view argument because only the back view is bound to it.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggesstion_list;
    }

}
