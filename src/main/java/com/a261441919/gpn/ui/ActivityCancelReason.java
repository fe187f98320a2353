/*
 * Dialog-styled screen that loads cancel reasons from Api.cancelReason into a list, lets the user
 * pick one, and returns it to the caller. Picking the item whose text is 其他 shows lledit so a
 * free-text reason can be typed; any other item hides it. rtv_confirm returns the selected reason
 * id as value and the typed text as String, which is empty unless 其他 was chosen.
 */
package com.a261441919.gpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterCancelReason;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultCancelReason;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.ruffian.library.widget.RLinearLayout;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择取消原因
 */
public class ActivityCancelReason extends BaseActivity {


    private AdapterCancelReason adapterCv;
    RecyclerView rcv;
    ClearEditText etOther;
    RLinearLayout lledit;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_reason;
    }

    @Override
    protected void initViews() {
        //dialog风格的activity
        dialogActivity();
        // The adapter starts empty and is filled later by queryReason through setNewData.
        adapterCv = new AdapterCancelReason(new ArrayList<ResultCancelReason.RetValueBean>());
        rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcv.setAdapter(adapterCv);
        adapterCv.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is stored in the adapter, and setResutlReason reads it back with
                // getSeleteItem.
                adapterCv.setSelectedPosition(position);
                ResultCancelReason.RetValueBean item = adapterCv.getItem(position);
                if (item.getCancle_reason().equals("其他")) {
                    lledit.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the edit area's space, so the dialog keeps
                    // its size between choices.
                    lledit.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        queryReason();

    }

    /**
     * 查询取消订单原因
     */
    private void queryReason() {
        OkHttpUtils.post(Api.cancelReason).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ResultCancelReason resultCancelReason = new Gson().fromJson(s, ResultCancelReason.class);
                // If checkResult rejects the reply the list stays empty.
                if (!checkResult(resultCancelReason)) return;
                adapterCv.setNewData(resultCancelReason.getRetValue());
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rll_close:
                finish();
                break;
            case R.id.rtv_confirm:
                setResutlReason();
                break;
        }
    }

    /**
     * 设置返回结果
     */
    private void setResutlReason() {
        ResultCancelReason.RetValueBean seleteItem = adapterCv.getSeleteItem();
        String otherStr = "";
        // Text typed while 其他 was selected is dropped if another reason is chosen afterwards,
        // since otherStr is read only for 其他.
        if (seleteItem.getCancle_reason().equals("其他")) {
            otherStr = etOther.getText().toString();
        }
        Intent intent = new Intent();
        // The keys value and String carry the reason id and the extra text back to the caller.
        intent.putExtra("value", seleteItem.getCancle_reason_id());
        intent.putExtra("String", otherStr);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
