/*
 * Shows order details as rows of a name and a value.
 */
package com.a261441919.gpn.adapter;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.DataOrderDetailContent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能描述: 订单详情列表展示 adapter
 */
public class AdapterOrderDetailContent extends BaseQuickAdapter<DataOrderDetailContent, BaseViewHolder> {

    public AdapterOrderDetailContent(List<DataOrderDetailContent> mData) {
        super(R.layout.layout_order_detail_content_item, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataOrderDetailContent item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_value, item.getValue());
        // isRed chooses the value colour: the red resource when true, the deep text colour
        // otherwise. It is set on every bind, so reused rows never keep the other colour.
        helper.setTextColor(R.id.tv_value,
                mContext.getResources().getColor(item.isRed() ? R.color.red : R.color.colorTextDeep));
    }
}
