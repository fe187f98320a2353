/*
 * Offers goods types as a single-choice list showing each type name. It keeps the chosen index and
 * returns that entry's bean.
 */
package com.a261441919.gpn.adapter;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.ResultGoodsType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RTextView;

import java.util.List;

/**
 * 功能描述: 物品类型选择adapter
 */
public class AdapterGoodsType extends BaseQuickAdapter<ResultGoodsType.RetValueBean, BaseViewHolder> {


    /**
     * 0 selects the first type by default.
     */
    private int mSelectedPosition = 0;

    public AdapterGoodsType(List<ResultGoodsType.RetValueBean> data) {

        super(R.layout.layout_thanks_item, data);
    }

    public void setSelectedPosition(int position) {

        this.mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public ResultGoodsType.RetValueBean getSeleteItem() {
        // A null or empty list returns a new blank bean instead of null.
        if (mData == null || mData.size() == 0) {
            return new ResultGoodsType.RetValueBean();
        }
        return getItem(mSelectedPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultGoodsType.RetValueBean item) {
        helper.setText(R.id.rtv_money, item.getRes_type());

        RTextView rt = helper.getView(R.id.rtv_money);
        // Each bind sets or clears the selected state, since a reused row may still carry its
        // previous state.
        if (helper.getLayoutPosition() == mSelectedPosition) {
            rt.setSelected(true);
        } else {
            rt.setSelected(false);

        }

    }
}
