/*
 * Binds messages to rows showing a shortened time, title and intro.
 */
package com.a261441919.gpn.adapter;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.ResultMsg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能描述: 消息列表展示的adapter
 */
public class AdapterMsg extends BaseQuickAdapter<ResultMsg.RetValueBean.DataBean,BaseViewHolder> {


    public AdapterMsg(List<ResultMsg.RetValueBean.DataBean> mData) {
        super(R.layout.layout_item_message,mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultMsg.RetValueBean.DataBean item) {
        // Keeps only the first 16 characters of the time string. A shorter string makes substring
        // throw StringIndexOutOfBoundsException.
        helper.setText(R.id.rtv_time,item.getTime().substring(0,16));
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getIntro());
    }
}
