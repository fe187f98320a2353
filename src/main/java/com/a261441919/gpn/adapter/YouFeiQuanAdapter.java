/*
 * Shows coupons in an ArrayAdapter row with the discount value and the count. getView reuses rows
 * through a holder kept in each row's tag, and bindData fills the holder from getItem, which reads
 * mList.
 */
package com.a261441919.gpn.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.YHQBean;

import java.util.List;

/**
 * Coupon list adapter; getItem reads mList, which starts as the list given to the superclass and
 * is replaced by setData.
 */
public class YouFeiQuanAdapter extends ArrayAdapter<YHQBean> {
    private List<YHQBean> mList;
    Context context=null;
    Activity mActivity =null;

    public YouFeiQuanAdapter(Activity mActivity,Context context,List<YHQBean> list){
        // The list is passed to the superclass as well. getCount is inherited, so the row count
        // follows this list, while setData changes only what getItem returns.
        super(mActivity, R.layout.layout_oupons_item_old,list);
       this.mActivity=mActivity;
        this.context=context;
        mList=list;
    }

    public void setData(List<YHQBean> list){
        mList=list;
    }

    @Override
    public YHQBean getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if(convertView == null){
            // Inflates with the context argument, not mActivity, and with no parent, so the row
            // root's layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_oupons_item_old,null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder)convertView.getTag();
        }
        bindData(vh,position);
        return convertView;
    }

    private void bindData(ViewHolder vh,int position) {
        YHQBean yhq=getItem(position);
        vh.zhekou_text.setText(yhq.coupon_value);
        vh.coupon_count.setText("("+yhq.coupon_count+")张");
        // The use button is hidden for every row.
        vh.rtv_use.setVisibility(View.GONE);

    }

    /**
     * Caches the three child views once per inflated row so rebinding skips the findViewById
     * lookups.
     */
    static class ViewHolder{
        TextView rtv_use;
        TextView coupon_count;
        TextView zhekou_text;

        ViewHolder(View view){
            zhekou_text=(TextView)view.findViewById(R.id.zhekou_text);
            coupon_count=(TextView)view.findViewById(R.id.coupon_count);
            rtv_use = (TextView) view.findViewById(R.id.rtv_use);
        }
    }
}
