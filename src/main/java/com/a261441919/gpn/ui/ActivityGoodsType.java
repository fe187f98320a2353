/*
 * A dialog-style picker for an order's goods type and weight, which returns both to the caller as
 * an activity result. initData reads the preselected type name and weight from the Intent, then
 * posts for the type list. When the list arrives, the row whose res_type matches that name is
 * selected. The plus and minus controls change weight by one, and updateWeightButton turns them
 * off at 5 and 20. Confirm checks that a type is chosen and returns its name, id and the weight
 * with RESULT_OK.
 */
package com.a261441919.gpn.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterGoodsType;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultGoodsType;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.ViewUtil;
import com.a261441919.gpn.util.widget.GrideItemSpacesDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 物品类型与重量选择
 */

public class ActivityGoodsType extends BaseActivity {

    /**
     * These fields have no access modifier so that ActivityGoodsType_ViewBinding can assign them.
     */
    RecyclerView rcv;
    RTextView rtvSub;
    TextView tvWeight;//物品重量
    RTextView rtvAdd;

    /**
     * Starts at 5 and is replaced by the value extra in initIntentData; the buttons keep it
     * between 5 and 20 when it starts in that range.
     */
    private int weight = 5;//默认的重量
    private String typeName = "";
    private AdapterGoodsType adapterGoodsType;

    @Override
    protected void initViews() {

        dialogActivity();
        // Shows the default until initIntentData replaces it with the caller's value.
        tvWeight.setText(weight + "kg");
        adapterGoodsType = new AdapterGoodsType(new ArrayList<ResultGoodsType.RetValueBean>());
        rcv.setLayoutManager(new GridLayoutManager(mContext, 3));

        GrideItemSpacesDecoration itemSpaces = new GrideItemSpacesDecoration(ViewUtil.dip2px(mContext, 7f), ViewUtil.dip2px(this, 5f));
        rcv.addItemDecoration(itemSpaces);
        rcv.setAdapter(adapterGoodsType);

        adapterGoodsType.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //选中
                adapterGoodsType.setSelectedPosition(position);
            }
        });

    }

    /**
     * Turns both buttons on, then turns one off only at an exact bound: 5 disables minus, 20
     * disables plus, and 12 leaves both on. Every change to weight must be followed by this call.
     */
    private void updateWeightButton() {
        rtvSub.setEnabled(true);
        rtvAdd.setEnabled(true);

        if (weight == 5) {
            rtvSub.setEnabled(false);
        }
        if (weight == 20) {
            rtvAdd.setEnabled(false);
        }
    }


    @Override
    protected void initData() {
        initIntentData();
        queryGoodType();
    }

    private void initIntentData() {
        typeName = getIntent().getStringExtra("type");
        // Falls back to 5 when the caller passes no value.
        weight = getIntent().getIntExtra("value", 5);
        tvWeight.setText(weight + "kg");
        updateWeightButton();
    }

    /**
     * Posts type 1 to Api.getResTypes; checkResult from the base class decides whether the answer
     * is usable, and a missing list leaves the grid empty.
     */
    private void queryGoodType() {
        OkHttpUtils.post(Api.getResTypes)
                .tag(this)
                .params("type", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        ResultGoodsType result = gson.fromJson(s, ResultGoodsType.class);

                        if (!checkResult(result)) {
                            return;
                        }
                        if (result.getRetValue() == null) {
                            return;
                        }
                        adapterGoodsType.setNewData(result.getRetValue());
                        // Must come after setNewData because it searches the rows that were just
                        // loaded.
                        setDefault();
                    }
                });
    }

    /**
     * Selects the first row whose res_type equals the name passed in; if no row matches, this
     * method selects nothing.
     */
    private void setDefault() {
        if (adapterGoodsType.getData().size() == 0) {
            return;
        }
        for (int i = 0; i < adapterGoodsType.getData().size(); i++) {
            ResultGoodsType.RetValueBean resTypesBean = adapterGoodsType.getItem(i);
            if (typeName.equals(resTypesBean.getRes_type())) {
                adapterGoodsType.setSelectedPosition(i);
                break;
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_confirm:
                // Only confirm consults FastClick; the weight buttons and close act on every tap.
                if (FastClick.fast(1)) {
                    return;
                }
                setGoodsResult();
                break;
            case R.id.rll_close:
                dialogFinish();
                break;
            case R.id.rtv_sub:
                weightSubOne();//重量 -1
                break;
            case R.id.rtv_add:
                weightAddOne();//重量 +1
                break;
        }
    }

    private void weightAddOne() {
        weight++;
        tvWeight.setText(weight + "kg");
        updateWeightButton();
    }

    private void weightSubOne() {
        --weight;
        tvWeight.setText(weight + "kg");
        updateWeightButton();
    }

    private void setGoodsResult() {
        // Reads the adapter's current selection. An empty type name counts as no choice, so the
        // dialog stays open and shows a toast.
        String type_name = adapterGoodsType.getSeleteItem().getRes_type();
        String type_id = adapterGoodsType.getSeleteItem().getRes_type_id();
        if (StringUtil.isEmpty(type_name)) {
            showToast("请选择物品类型");
            return;
        }
        // Raises a weight under 5 to 5; no upper limit is applied here.
        if (weight < 5) {
            weight = 5;
        }
        Intent intent = new Intent();
        intent.putExtra("goods_type_name", type_name);
        intent.putExtra("goods_type_id", type_id);
        intent.putExtra("goods_weight", weight);
        // goods_weight is sent as an int, next to the two string extras.
        setResult(RESULT_OK, intent);

        dialogFinish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog_goods_type;
    }
}
