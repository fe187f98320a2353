/*
 * Binds each saved address to a list row showing its address text, contact name and phone number.
 */
package com.a261441919.gpn.adapter;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.ResultCYAddress;
import com.a261441919.gpn.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能描述: 地址列表展示的adapter
 */
public class AdapterAddress extends BaseQuickAdapter<ResultCYAddress.RetValueBean, BaseViewHolder> {


    public AdapterAddress(List<ResultCYAddress.RetValueBean> data) {
        super(R.layout.layout_address_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultCYAddress.RetValueBean item) {
        helper.setText(R.id.tv_address, getAddressStr(item));
        helper.setText(R.id.tv_name, item.getUsername());
        helper.setText(R.id.tv_phone, item.getTel());
    }

    /**
     * Joins address_name and moreaddress with a middle dot only when moreaddress is non-empty. A
     * name "A" with detail "B" gives "A·B"; an empty detail gives just "A".
     */
    private String getAddressStr(ResultCYAddress.RetValueBean item) {
        StringBuffer sb = new StringBuffer();
        sb.append(item.getAddress_name())
                .append(StringUtil.isEmpty(item.getMoreaddress()) ? "" : "·")
                .append(StringUtil.isEmpty(item.getMoreaddress()) ? "" : item.getMoreaddress());
        return sb.toString();
    }
}
