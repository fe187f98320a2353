/*
 * Lets the user pick a thank-you amount and returns it to the caller as a result. The grid offers
 * presets of 2, 5 and 10, plus a "-1" entry for a custom amount typed into etOther. The edit box
 * shows only while that entry is chosen. Confirm validates a custom amount, then puts the chosen
 * value, as a string, into the result under "thank_pee" before closing.
 */
package com.a261441919.gpn.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterThanks;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.ViewUtil;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.a261441919.gpn.util.widget.GrideItemSpacesDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ruffian.library.widget.RLinearLayout;

import java.util.Arrays;
import java.util.List;

public class ActivityThanks extends BaseActivity {

    RecyclerView rcv;
    ClearEditText etOther;
    RLinearLayout llEdit;

    private AdapterThanks adapterThanks;

    @Override
    protected void initViews() {
        dialogActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thanks;
    }

    @Override
    protected void initData() {
        // The fourth entry, "-1", marks the custom amount, which is why position 3 controls the
        // edit box below.
        List<String> data = Arrays.asList("2", "5", "10", "-1");

        adapterThanks = new AdapterThanks(data);
        rcv.setLayoutManager(new GridLayoutManager(this, 4));
        GrideItemSpacesDecoration decoration = new GrideItemSpacesDecoration(
                ViewUtil.dip2px(this, 5),
                ViewUtil.dip2px(this, 5));
        rcv.addItemDecoration(decoration);
        rcv.setAdapter(adapterThanks);

        adapterThanks.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected item again clears the selection and returns before the edit
                // box's visibility changes.
                if (adapterThanks.getSelectedPosition() == position) {
                    adapterThanks.setSelectedPosition(-1);
                    return;
                }

                adapterThanks.setSelectedPosition(position);

                if (position == 3) {
                    llEdit.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the box's space in the layout.
                    llEdit.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    public void onViewClicked(View view) {
        // Returns early when FastClick.fast(1) reports a repeated click.
        if (FastClick.fast(1))
            return;
        if (view.getId() == R.id.rll_close) {
            dialogFinish();
        } else if (view.getId() == R.id.rtv_confirm) {
            setResultThankPee();
        }
    }

    /**
     * 传递赏金结果
     */
    private void setResultThankPee() {
        String seleteItem = adapterThanks.getSeleteItem();

        //另有赏金
        if (seleteItem.equals("-1")) {

            // A custom amount must pass StringUtil.isNumber before it is parsed.
            if (!StringUtil.isNumber(etOther.getText().toString().trim())) {
                showToast("请输入金额");
                return;
            }

            //赞赏金额
            if (Double.parseDouble(etOther.getText().toString().trim()) >= 0.01
                    || Double.parseDouble(etOther.getText().toString().trim()) == 0) {

            } else {
                // Amounts below 0.01 are rejected unless exactly 0: "0.005" lands here, while "0"
                // and "0.01" pass.
                showToast("感谢费0.01元起");
                return;
            }

        }

        // The typed text replaces "-1"; a preset is returned as its own string, such as "5".
        seleteItem = seleteItem.equals("-1") ? etOther.getText().toString().trim() : seleteItem;
        Intent intent = new Intent();
        intent.putExtra("thank_pee", seleteItem);
        // The amount travels under "thank_pee".
        setResult(RESULT_OK, intent);
        dialogFinish();
    }
}
