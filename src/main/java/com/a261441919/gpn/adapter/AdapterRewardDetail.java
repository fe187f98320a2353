/*
 * Binds each reward entry into a reward row, showing a role label, the order user's name, the
 * change remark, the amount with a leading plus, and the change time.
 */
package com.a261441919.gpn.adapter;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.ResultRewardDetail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdapterRewardDetail extends BaseQuickAdapter<ResultRewardDetail.RetValueBean.DataBean, BaseViewHolder> {
    public AdapterRewardDetail( List<ResultRewardDetail.RetValueBean.DataBean> data) {
        super(R.layout.layout_item_reward,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultRewardDetail.RetValueBean.DataBean item) {
        // The label is 骑手 when the remark contains that word, and 用户 otherwise. The remark must
        // not be null, because contains is called on it.
        helper.setText(R.id.rtv_head,!item.getChange_remark().contains("骑手")?"用户":"骑手");
        helper.setText(R.id.tv_name,item.getOrder_uname());
        helper.setText(R.id.tv_status,item.getChange_remark());
        helper.setText(R.id.tv_money,"+"+item.getPurse_amount());
        helper.setText(R.id.tv_time,item.getChange_time());
    }
}
