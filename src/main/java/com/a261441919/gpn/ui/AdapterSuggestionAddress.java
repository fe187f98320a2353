/*
 * Displays location suggestions in a list, each row built from suggestion_list_item with the
 * suggestion's title in label and its address in desc.
 */
package com.a261441919.gpn.ui;

import com.a261441919.gpn.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

import java.util.List;

public class AdapterSuggestionAddress extends BaseQuickAdapter<SuggestionResultObject.SuggestionData,BaseViewHolder>{

    public AdapterSuggestionAddress(List<SuggestionResultObject.SuggestionData> data) {
        super(R.layout.suggestion_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionResultObject.SuggestionData item) {
        helper.setText(R.id.label,item.title);
        helper.setText(R.id.desc,item.address);
    }
}
