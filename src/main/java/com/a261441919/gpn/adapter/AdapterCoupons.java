/*
 * Shows coupons with their discount value and count, plus a use button whose taps go to the
 * adapter's child-click listener.
 */
package com.a261441919.gpn.adapter;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.ResultCoupons;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能描述: 优惠券 adapter
 */
public class AdapterCoupons extends BaseQuickAdapter<ResultCoupons.DataCoupons, BaseViewHolder> {

    /**
     * Passed to setGone as the visible flag: the use button shows when true and is removed from
     * layout when false.
     */
    private boolean isuse=true;

    public AdapterCoupons(List<ResultCoupons.DataCoupons> data,boolean isuse) {
        super(R.layout.big_youhuiquan_item, data);

        this.isuse=isuse;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultCoupons.DataCoupons item) {
        // coupon_value is parsed as a number and divided by 10, e.g. "85" shows 8.5. A null or
        // non-numeric value throws.
        helper.setText(R.id.zhekou_text,""+Double.parseDouble(item.getCoupon_value())/10);
        helper.setText(R.id.coupon_count,""+item.getCoupon_count()+"张");

        helper.setGone(R.id.rtv_use,isuse);
        helper.addOnClickListener(R.id.rtv_use);

    }

}
