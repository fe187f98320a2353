/*
 * Shows the user's coupons as a dialog-styled list and returns the chosen coupon to the calling
 * activity. initData fetches the coupons with the token and uid, and setCouponsData then fills the
 * adapter or shows the empty view. Tapping a coupon's use button sends its id and display text
 * back with RESULT_OK. The confirm button sends an empty id and 未使用 instead, and the close row
 * finishes without calling setResult. Click handlers first call FastClick.fast(1) and ignore the
 * tap when it returns true.
 */
package com.a261441919.gpn.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterCoupons;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultCoupons;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.util.FastClick;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.ruffian.library.widget.RLinearLayout;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 支付选择优惠券
 */

public class ActivityCouponsDialog extends BaseActivity {


    RLinearLayout rllClose;
    RecyclerView rcv;
    TextView rtvConfirm;
    View empty;
    /**
     * Starts with an empty list so the screen can show before the query returns, and setNewData
     * later replaces the rows.
     */
    private AdapterCoupons adapterCoupons;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog_coupons;
    }


    @Override
    protected void initViews() {
        dialogActivity();
        adapterCoupons = new AdapterCoupons(new ArrayList<ResultCoupons.DataCoupons>(), true);
        rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcv.setAdapter(adapterCoupons);
        adapterCoupons.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rtv_use:
                        if (FastClick.fast(1)) {
                            return;
                        }
                        // The clicked row's position indexes the adapter's current data, which
                        // setSelecteCouponsResult reads.
                        setSelecteCouponsResult(position);
                        break;
                }
            }
        });
    }

    /**
     * 设置选择优惠券的结果
     */
    private void setSelecteCouponsResult(int position) {
        ResultCoupons.DataCoupons dataCoupons = adapterCoupons.getItem(position);
        Intent intent = new Intent();
        // Callers tell a chosen coupon from no coupon by this id. It holds a real id here and an
        // empty string in setDontUseResult.
        intent.putExtra("coupons_id", dataCoupons.getUser_coupon_id());
        intent.putExtra("coupons_value", getCouponsValueStr(dataCoupons));
        setResult(RESULT_OK, intent);
        dialogFinish();
    }

    /**
     * 获取优惠券显示值
     */
    private String getCouponsValueStr(ResultCoupons.DataCoupons dataCoupons) {
        String couponsValue = dataCoupons.getCoupon_value();
        String couponsType = dataCoupons.getCoupon_type();
        StringBuffer sb = new StringBuffer();
        // Only type "2" builds text, e.g. value "85" gives "已选1张8.5折优惠券"; any other type returns
        // an empty string.
        if ("2".equals(couponsType)) {
            sb.append("已选1张");
            // Double.parseDouble throws on a null or non-numeric value, so type 2 coupons need a
            // numeric coupon_value.
            sb.append(Double.parseDouble(couponsValue) / 10);
            sb.append("折");
            sb.append("优惠券");
        }

        return sb.toString();
    }

    @Override
    protected void initData() {
        queryCoupons();
    }

    /**
     * 查询优惠券列表
     */
    private void queryCoupons() {
        OkHttpUtils.get(Api.getUserCoupon).tag(this)
                .params("token", token)
                .params("uid", uid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ResultCoupons resultCoupons = new Gson().fromJson(s, ResultCoupons.class);
                        // If checkListResult rejects the reply, the list stays empty and the empty
                        // view is left unchanged.
                        if (!checkListResult(resultCoupons)) {
                            return;
                        }
                        setCouponsData(resultCoupons.getRetValue());

                    }
                });
    }

    /**
     * 设置优惠券数据
     */
    private void setCouponsData(ResultCoupons.CouponsRetValue retValue) {
        // A missing retValue and an empty data list both show the empty view, and the adapter
        // keeps its empty list.
        if (retValue == null) {
            empty.setVisibility(View.VISIBLE);
            return;
        }
        if (retValue.getData() == null || retValue.getData().size() == 0) {
            empty.setVisibility(View.VISIBLE);
            return;
        }
        adapterCoupons.setNewData(retValue.getData());
    }


    public void onViewClicked(View view) {

        if (FastClick.fast(1)) {
            return;
        }
        // Close leaves without a result, while confirm means paying without a coupon.
        switch (view.getId()) {
            case R.id.rll_close:
                dialogFinish();
                break;
            case R.id.rtv_confirm:
                setDontUseResult();
                break;
        }
    }

    /**
     * 未使用的结果
     */
    private void setDontUseResult() {
        Intent intent = new Intent();
        intent.putExtra("coupons_id", "");
        intent.putExtra("coupons_value", "未使用");
        setResult(RESULT_OK, intent);
        dialogFinish();
    }

}
