/*
 * Draws a row of rating stars. Every star up to and including the selected index is marked
 * selected, and getScore returns the item string at that index.
 */
package com.a261441919.gpn.adapter;

import com.a261441919.gpn.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RView;

import java.util.List;

/**
 * 功能描述: 评价星星的adapter
 */
public class AdapterEvalutionStar extends BaseQuickAdapter<String, BaseViewHolder> {


    //默认-1
    private int selectedPosition = -1;

    public AdapterEvalutionStar(List<String> data) {
        super(R.layout.layout_item_evalution_score, data);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public String getScore(){
        // With no selection (-1) the score is "0". Otherwise it is the item at the index, e.g.
        // items "1" to "5" with index 3 give "4".
        return selectedPosition == -1?"0":getItem(selectedPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RView view = helper.getView(R.id.v_star);
        // Stars after the selection are unselected, e.g. selection 2 lights stars 0, 1 and 2; with
        // -1 none are lit.
        if (helper.getLayoutPosition() > selectedPosition) {
            view.setSelected(false);
        } else {
            view.setSelected(true);
        }
    }

}
