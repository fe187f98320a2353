/*
 * Lists a user's coin records in a ListView row layout. The adapter keeps the list it is given,
 * and getView fills one row per record with an icon, time, remark, title and signed coin value.
 * The sign of the value picks the value color, and the action code decides whether a money amount
 * is also shown.
 */
package com.a261441919.gpn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.UserCoinBean;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.util.widget.CachedImageView;

import java.util.List;

public class UserCoinAdapter extends BaseAdapter {
    private List<UserCoinBean> mList;
    private LayoutInflater mInflater;
    Context context=null;
    public UserCoinAdapter(Context context,List<UserCoinBean> list){
        mList=list;
        this.context=context;
        mInflater=LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference and triggers no redraw, so the caller must call
     * notifyDataSetChanged to show the new records.
     */
    public void setData(List<UserCoinBean> list){
        mList=list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. The child views are still looked up with
        // findViewById on every call, because no holder is stored in a tag.
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.activity_user_coin_item, null);
        }else{
            Api.eLog("info","有缓存，不需要重新生成"+position );
        }
        CachedImageView iv = (CachedImageView) convertView.findViewById(R.id.icon);
        TextView paytime = (TextView)convertView.findViewById(R.id.paytime);
        TextView remark = (TextView)convertView.findViewById(R.id.remark);
        TextView amount = (TextView)convertView.findViewById(R.id.amount);

        TextView title = (TextView)convertView.findViewById(R.id.title);
        TextView value = (TextView)convertView.findViewById(R.id.value);

        UserCoinBean item = mList.get(position);
        iv.setCachedImg(item.getIcon());
        paytime.setText(item.getPaytime());
        remark.setText(item.getRemark());

        title.setText(item.getTitle());
        value.setText(item.getValue()+"金币");

        // Positive values get one color and negative or zero values another. The amount is shown
        // only for positive values whose action is "10". For example, value 50 with action "10"
        // and amount 6 shows "50金币" and "¥6", while value -20 hides the amount.
        if(item.getValue()>0){
            if("10".equals(item.getAction())){
                amount.setVisibility(View.VISIBLE);
                amount.setText("¥"+item.getAmount());
            }else{
                amount.setVisibility(View.GONE);
            }
            value.setTextColor(Color.parseColor("#ff7eaa"));
        }else{
            value.setTextColor(Color.parseColor("#3cabf0"));
            amount.setVisibility(View.GONE);
        }
        return convertView;
    }
}
