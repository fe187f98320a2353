/*
 * Lists amount options as selectable chips with at most one selected. mSelectedPosition is the
 * single shared selection, where -1 means none. Setting it redraws every row so the old chip loses
 * its selected state.
 */
package com.a261441919.gpn.adapter;

import com.a261441919.gpn.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class AdapterThanks extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * A value of -1 means no option is selected.
     */
    private int mSelectedPosition = -1;

    public AdapterThanks(List<String> data) {
        super(R.layout.layout_thanks_item,data);
    }

    /**
     * 设置选中位置
     *
     * @param selectedPosition 选中位置
     */
    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;

        // A full refresh is used because both the old and the new selected rows must be rebound.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }
    /**
     * 获取选中条目
     *
     * @return 选中条目，无选中时为空字符串
     */
    public String getSeleteItem() {
        // Returns an empty string when there is no data or nothing is selected.
        if (mData == null || mData.size() == 0 || mSelectedPosition == -1) {
            return "";
        }

        return getItem(mSelectedPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item "-1" shows 其他, and any other item gets 元 appended, for example "5" becomes
        // "5元".
        helper.setText(R.id.rtv_money,item.equals("-1")?"其他":item+"元");
        RTextView view = helper.getView(R.id.rtv_money);
        if ((helper.getLayoutPosition()) == mSelectedPosition) {
            view.setSelected(true);
        }else{
            view.setSelected(false);
        }
    }
}
