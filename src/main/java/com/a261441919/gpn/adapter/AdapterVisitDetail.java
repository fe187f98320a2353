/*
 * Binds each visit detail entry into a row, showing the recommended person's info as the name and
 * the recommended time after the 注册时间 prefix.
 */
package com.a261441919.gpn.adapter;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.ResultVisitDetail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdapterVisitDetail extends BaseQuickAdapter<ResultVisitDetail.RetValueBean.DataBean, BaseViewHolder> {
    public AdapterVisitDetail(List<ResultVisitDetail.RetValueBean.DataBean> data) {
        super(R.layout.layout_adapter_visitdetail_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultVisitDetail.RetValueBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getRecommended_person_info());
        helper.setText(R.id.tv_time, "注册时间：" + item.getRecommended_time());
    }
}
