/*
 * Binds balance history entries. Each row gets an amount signed by its purse type, the change
 * time, and a label from getStaus. Purse type "2" also sets the money view's selected state.
 */
package com.a261441919.gpn.adapter;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.ResultYueHistoryOrder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class AdapterYueHistoryOrder extends BaseQuickAdapter<ResultYueHistoryOrder.DataHistoryOrder, BaseViewHolder> {
    public AdapterYueHistoryOrder(List<ResultYueHistoryOrder.DataHistoryOrder> data) {
        super(R.layout.layout_yue_history_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultYueHistoryOrder.DataHistoryOrder item) {

        // Type "2" gets a minus prefix, and any other value, including null, gets a plus. For
        // example, type "2" with amount "10" shows "－ 10".
        helper.setText(R.id.tv_money,("2".equals(item.getPurse_type()) ?"－ " :"＋ ")+item.getPurse_amount());
        helper.setText(R.id.tv_time,item.getChange_time());
        helper.setText(R.id.tv_status,getStaus(item.getPurse_type()));
        RTextView textView = helper.getView(R.id.tv_money);

        textView.setSelected("2".equals(item.getPurse_type()));
    }
    /**
     * Maps "1", "2" and "3" to their labels, and any other type, including null, to an empty
     * string.
     */
    private String getStaus(String type){
        String ret ="";
        if ("2".equals(type)){
            ret="下单成功";
        }else if ("3".equals(type)){
            ret="取消订单";
        }else if ("1".equals(type)){
            ret="充值成功";
        }
        return ret;
    }
}
