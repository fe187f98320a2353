/*
 * Lists recharge amounts as single-choice options, each shown as its amount followed by 元. The
 * chosen index is kept here and returned by getSeletetion.
 */
package com.a261441919.gpn.adapter;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.ResultChongzhiType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RTextView;

import java.util.List;

/**
 * 功能描述: 充值选择adapter
 */
public class AdapterChongZhiType extends BaseQuickAdapter<ResultChongzhiType.RetValueBean, BaseViewHolder> {


    /**
     * Defaults to the first amount.
     */
    private int mSelectedPosition = 0;

    public AdapterChongZhiType(List<ResultChongzhiType.RetValueBean> data) {

        super(R.layout.layout_thanks_item, data);
    }

    public void setSelectedPosition(int position) {

        this.mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public ResultChongzhiType.RetValueBean getSeletetion(){
        // Unlike the reason and goods-type adapters, an empty list returns null here, so callers
        // must check. mData is read directly, so a null list throws.
        if(mData.size() == 0){
            return null;
        }
        return mData.get(mSelectedPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultChongzhiType.RetValueBean item) {
        RTextView rt = helper.getView(R.id.rtv_money);

        helper.setText(R.id.rtv_money,item.getMoney()+"元");

        // Only the row at the selected layout position is set selected. The rest are cleared
        // because row views are reused.
        if (helper.getLayoutPosition() == mSelectedPosition) {
            rt.setSelected(true);
        } else {
            rt.setSelected(false);

        }
    }

}
