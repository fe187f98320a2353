/*
 * Binds each order from ResultOrderList into one order-list row. convert parses the pay status and
 * order status text into ints, then uses them to choose which blocks and buttons are visible. It
 * fills the status label and tip through getStatusName and getStatusTip. The action buttons are
 * registered as child clicks, so the hosting screen handles them through the adapter's child-click
 * listener and tells them apart by view id.
 */
package com.a261441919.gpn.adapter;

import android.widget.ImageView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.ResultOrderList;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.GlideUtils;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class AdapterOrderList extends BaseQuickAdapter<ResultOrderList.DataOrderItem, BaseViewHolder> {
    public AdapterOrderList(List<ResultOrderList.DataOrderItem> data) {
        super(R.layout.layout_order_list_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultOrderList.DataOrderItem item) {
        //先解析订单状态
        int payStatus = Integer.parseInt(item.getPay_status());
        // Both fields must hold numeric text, because Integer.parseInt throws
        // NumberFormatException on null or non-numeric input and binding of the row stops.
        int status = Integer.parseInt(item.getStatus());
        // The unpaid block shows only for an unpaid order that is not cancelled (status 9). The
        // price and function blocks use the exact opposite condition, so only one of the two sets
        // is visible. For example, payStatus 0 with status 9 shows the price block, not the pay
        // prompt.
        helper.setGone(R.id.ll_no_pay,payStatus==0&&status!=9);
        helper.setGone(R.id.ll_price_top,payStatus!=0 || status ==9);
        helper.setGone(R.id.ll_function,payStatus!=0 || status ==9);
        helper.setGone(R.id.rll_delete,payStatus==0 && status !=9);
        // Reorder, evaluate and the arrival image all appear only for status 7.
        helper.setGone(R.id.rtv_one_more,status ==7);
        helper.setGone(R.id.rtv_evaluation,status==7);
        // The tip shows only for paid orders in status 0 to 3, which are the only statuses for
        // which getStatusTip returns non-empty text.
        helper.setGone(R.id.rtv_status_tip,(status==0||status==1||status==2||status==3)&&payStatus!=0);
        // Order type 0 shows 买, and any other number shows 发.
        helper.setText(R.id.rtv_from_ic,Integer.parseInt(item.getOrder_type()) == 0 ?"买":"发");
        helper.setText(R.id.tv_status,getStatusName(status,payStatus,item.getOrder_time()));
        helper.setText(R.id.rtv_status_tip,getStatusTip(status));
        helper.setText(R.id.tv_time, StringUtil.filterNull(item.getOrder_time()));
        helper.setGone(R.id.image,status==7);
        if (status==7){
            // The arrival image path is appended to Api.baseIp before loading, and the image is
            // only requested when the view is shown.
            GlideUtils.display(mContext, Api.baseIp+item.getDisp_arrive_img(),(ImageView) helper.getView(R.id.image));
        }
        helper.setText(R.id.tv_price, "¥" + StringUtil.filterNull(item.getReal_amount()));
        helper.setText(R.id.tv_price_no_pay, "¥" + StringUtil.filterNull(item.getReal_amount()));
        helper.setText(R.id.tv_from, StringUtil.filterNull(item.getSend_address()) + StringUtil.filterNull(item.getSend_address_floor()));
        helper.setText(R.id.tv_from_user, StringUtil.filterNull(item.getSend_people()) + "  " + StringUtil.filterNull(item.getSend_mobile()));
        helper.setText(R.id.tv_to, StringUtil.filterNull(item.getReci_address()) + StringUtil.filterNull(item.getReci_address_floor()));
        helper.setText(R.id.tv_to_user, StringUtil.filterNull(item.getReci_people()) + "  " + StringUtil.filterNull(item.getReci_mobile()));
        // TimeUtil receives the current time and the parsed order time.
        helper.setText(R.id.tv_remaining_time, TimeUtil.decTimeToXhLeft(new Date(), TimeUtil.parseTime(item.getOrder_time()), 12));

        helper.addOnClickListener(R.id.rtv_evaluation);
        helper.addOnClickListener(R.id.rtv_detail);
        helper.addOnClickListener(R.id.rtv_go_pay);
        helper.addOnClickListener(R.id.rtv_one_more);
        helper.addOnClickListener(R.id.rll_delete);

    }
    /**
     * Returns true for an unpaid order, or one in status 1, once the TimeUtil remaining value
     * computed with 30 from the order time drops to zero or below.
     */
    private boolean outTime(int status,int paystatus,String orderTime){
    if (paystatus==0&&TimeUtil.decTimeToxmLongLeft(new Date(), TimeUtil.parseTime(orderTime),30 )<=0){
        return true;
    }if (status==1&&TimeUtil.decTimeToxmLongLeft(new Date(), TimeUtil.parseTime(orderTime),30 )<=0){
        return true;
    }else{
        return false;
    }
    }
    /**
     * Checks run in order: cancellation wins over pay state, and pay state 0 or 2 wins over order
     * status. For example, status 9 with payStatus 0 gives 已取消, not 待支付. Statuses 0 to 2 all read
     * 已支付, and any unknown status gives "--".
     */
    private String getStatusName(int status,int payStatus,String orderTime){
        if (status==9){
            return "已取消";
        }else if (payStatus==0){
            return "待支付";
        }else if (payStatus==2){
            return "已退款";
        }else if (status==0){
            return "已支付";
        }else if (status==1){
            return "已支付";
        }else if (status==2){
            return "已支付";
        }else if (status==3){
            return "已接单";
        }else if (status==4){
            return "已到达";
        }else if (status==5){
            return "已取件";
        }else if (status==6){
            return "已送达";
        }else if (status==7){
            return "已完成";
        }else {
            return "--";
        }
    }
    private String getStatusTip(int status){
        if (status==0){
            return "待处理";
        }else if (status==1){
            return "待接单";
        }else if (status==2){
            return "已接单";
        }else if (status==3){
            return "待取货";
        }else{
            return "";
        }
    }

}
