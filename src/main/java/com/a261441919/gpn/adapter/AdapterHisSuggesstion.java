/*
 * Shows past feedback entries with their text, submit time, platform reply and attached images.
 * Each row holds a nested four-column image grid.
 */
package com.a261441919.gpn.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.ResultHisSuggesstion;
import com.a261441919.gpn.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能描述: 反馈历史列表展示的adapter
 */
public class AdapterHisSuggesstion extends BaseQuickAdapter<ResultHisSuggesstion.RetValueBean, BaseViewHolder> {


    public AdapterHisSuggesstion(List<ResultHisSuggesstion.RetValueBean> data) {
        super(R.layout.layout_suggesstion_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultHisSuggesstion.RetValueBean item) {
        helper.setText(R.id.tv_content, item.getWords());
        helper.setText(R.id.tv_time, "提交时间：" + item.getCtime());
        // An empty reply shows a fixed placeholder message instead.
        helper.setText(R.id.tv_result, StringUtil.isEmpty(item.getApply_con()) ? "平台暂无回复。" : item.getApply_con());


        // The image grid is shown only when the image list is non-null and non-empty.
        helper.setGone(R.id.rcv_image, item.getImgs_arr() != null && item.getImgs_arr().size() != 0);
        RecyclerView rc = helper.getView(R.id.rcv_image);
        // A new adapter and layout manager are built on every bind, so a reused row shows only its
        // current entry's images.
        AdapterSuggesstionImageHis adapeter = new AdapterSuggesstionImageHis(item.getImgs_arr());
        rc.setLayoutManager(new GridLayoutManager(mContext, 4));
        rc.setAdapter(adapeter);
    }

}
