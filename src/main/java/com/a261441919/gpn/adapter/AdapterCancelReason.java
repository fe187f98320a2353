/*
 * Shows cancellation reasons as a single-choice list. The chosen index is kept in the adapter,
 * marked on its row at bind time, and read back through getSeleteItem.
 */
package com.a261441919.gpn.adapter;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.ResultCancelReason;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RTextView;

import java.util.List;

/**
 * 功能描述: 取消原因选择adapter
 */
public class AdapterCancelReason extends BaseQuickAdapter<ResultCancelReason.RetValueBean, BaseViewHolder> {


    /**
     * Starts at 0, so the first reason counts as selected before any call to setSelectedPosition.
     */
    private int mSelectedPosition = 0;

    public AdapterCancelReason(List<ResultCancelReason.RetValueBean> data) {

        super(R.layout.layout_item_reason, data);
    }

    public void setSelectedPosition(int position) {

        this.mSelectedPosition = position;
        // Rebinding every row is what clears the old mark and sets the new one.
        notifyDataSetChanged();
    }

    public ResultCancelReason.RetValueBean getSeleteItem(){
        // A null or empty list yields a new blank bean rather than null, so callers need no null
        // check.
        if(mData == null||mData.size() == 0){
            return new ResultCancelReason.RetValueBean();
        }
        return getItem(mSelectedPosition);
    }
    @Override
    protected void convert(BaseViewHolder helper, ResultCancelReason.RetValueBean item) {
        helper.setText(R.id.rtv_name,item.getCancle_reason());

        RTextView rt = helper.getView(R.id.rtv_name);
        if (helper.getLayoutPosition() == mSelectedPosition) {
            rt.setSelected(true);
        } else {
            rt.setSelected(false);

        }

    }
}
