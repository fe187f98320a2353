/*
 * Lists time options with one highlighted selection. The selection starts at the first row and
 * goes back to it whenever setNewData replaces the list. The selected row is drawn bold at size
 * 18, and the others are drawn normal at size 14. getSelectedItem reads the current index from
 * mData.
 */
package com.a261441919.gpn.adapter;

import android.graphics.Typeface;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.TimePickerBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class AdapterTimePicker extends BaseQuickAdapter<TimePickerBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is selected by default.
     */
    private int mSelectedPosition = 0;

    public AdapterTimePicker(List<TimePickerBean> data) {
        super(R.layout.layout_picker_time_item,data);

    }

    /**
     * 设置选中位置
     *
     * @param selectedPosition 选中位置
     */
    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public TimePickerBean getSelectedItem() {
        // Returns null for an empty or missing list, or when the selection is -1.
        if (mData == null || mData.size() == 0 ) {
            return null;
        }
        if (mSelectedPosition == -1){
            return null;
        }
        return mData.get(mSelectedPosition);
    }
    @Override
    public void setNewData(List<TimePickerBean> data) {
        super.setNewData(data);
        // After new data arrives, the selection goes back to index 0 so an index from the old list
        // is not carried over.
        setSelectedPosition(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimePickerBean item) {
        helper.setText(R.id.tv_value,item.getName());
        RTextView view = helper.getView(R.id.tv_value);
        if (helper.getLayoutPosition()==mSelectedPosition){
            view.setSelected(true);
            view.setTypeface(Typeface.DEFAULT_BOLD);
            // setTextSize(float) uses sp units.
            view.setTextSize(18);
        }else {
            view.setSelected(false);
            view.setTypeface(Typeface.DEFAULT);
            view.setTextSize(14);
        }
    }
}
