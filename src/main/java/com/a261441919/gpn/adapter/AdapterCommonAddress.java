/*
 * Renders saved addresses with edit, delete and, optionally, use actions. Those child views are
 * registered so their taps reach the adapter's child-click listener. The use flag given at
 * construction decides whether the use action is registered. The address text joins the base name
 * and the detail like the plain address list.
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
public class AdapterCommonAddress extends BaseQuickAdapter<ResultCYAddress.RetValueBean, BaseViewHolder> {


    /**
     * True by default. When false, rl_use is never registered, so taps on it raise no child click.
     */
    private boolean use=true;
    public AdapterCommonAddress(List<ResultCYAddress.RetValueBean> data,boolean use) {
        super(R.layout.layout_cy_address, data);
        this.use=use;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultCYAddress.RetValueBean item) {
        helper.setText(R.id.tv_address, getAddressStr(item));
        helper.setText(R.id.tv_name, item.getUsername());
        helper.setText(R.id.tv_phone, item.getTel());

        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.rll_delete);
        if (use){
            helper.addOnClickListener(R.id.rl_use);
        }
    }

    /**
     * address_name, then "·" and moreaddress only when moreaddress is non-empty; an empty detail
     * leaves just the name.
     */
    private String getAddressStr(ResultCYAddress.RetValueBean item) {
        StringBuffer sb = new StringBuffer();
        sb.append(item.getAddress_name())
                .append(StringUtil.isEmpty(item.getMoreaddress()) ? "" : "·")
                .append(StringUtil.isEmpty(item.getMoreaddress()) ? "" : item.getMoreaddress());
        return sb.toString();
    }
}
