/*
 * Shows saved addresses stored as CydzBean in mList. ArrayAdapter takes the row count from the
 * list given to the constructor, while getItem and getView read mList. Because of this, setData
 * must be called before the list is shown, and the two lists need matching sizes. When the
 * isChangyong preference is true, tapping a row writes that address's fields to preferences and
 * finishes the activity. The key prefix is shoujian_ when shoujianChangyong is true, and cydzBean_
 * otherwise.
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
import com.a261441919.gpn.bean.CydzBean;
import com.a261441919.gpn.bean.HuDongBean;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.util.PreferenceUtil;

import java.util.List;

public class ChangYongDiZhiAdapter extends ArrayAdapter {
    /**
     * Supplies the content of every row, and is set only through setData.
     */
    private List<CydzBean> mList;

    Context context = null;
    /**
     * The activity that is finished after an address is picked.
     */
    Activity mActivity = null;

    private LayoutInflater mInflater;

    public ChangYongDiZhiAdapter(Activity act, Context ctx, List<HuDongBean> objects) {
        super(act, R.layout.big_ycydz_item, objects);

        this.mActivity = act;
        this.context = ctx;
        mInflater = LayoutInflater.from(ctx);
    }
    /**
     * Only swaps the reference and does not notify. If the list is already on screen, the caller
     * must call notifyDataSetChanged.
     */
    public void setData(List<CydzBean> dataBean) {
        this.mList = dataBean;
    }

    @Override
    public Object getItem(int position) {
        // Reads from mList rather than the list passed to the constructor.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view. A recycled view is reused and rebound
        // below, and the reuse is logged.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.big_ycydz_item, null);
        } else {
            Api.eLog("info", "有缓存，不需要重新生成" + position);
        }
        final CydzBean mTai = mList.get(position);

        TextView adr_text = (TextView) convertView.findViewById(R.id.addrname_text);
        // A new listener is set on every bind and replaces the recycled view's old one. It
        // captures the final mTai, so a tap always acts on the row now shown.
        convertView.findViewById(R.id.sll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isChangyong is false, the tap does nothing.
                if (PreferenceUtil.getBoolean("isChangyong", false)){
                    // shoujianChangyong decides whether the fields are stored under the shoujian_
                    // keys or the cydzBean_ keys.
                    if (PreferenceUtil.getBoolean("shoujianChangyong", false)){
                        PreferenceUtil.putString("shoujian_username", mTai.username);
                        PreferenceUtil.putString("shoujian_tel", mTai.tel);
                        PreferenceUtil.putString("shoujian_address_name", mTai.address_name);
                        PreferenceUtil.putString("shoujian_address_latitude", mTai.latitude);
                        PreferenceUtil.putString("shoujian_address_longitude", mTai.longitude);
                        PreferenceUtil.putString("shoujian_address_moreaddress", mTai.moreaddress);
                    }else {
                        PreferenceUtil.putString("cydzBean_username", mTai.username);
                        PreferenceUtil.putString("cydzBean_tel", mTai.tel);
                        PreferenceUtil.putString("cydzBean_address_name", mTai.address_name);
                        PreferenceUtil.putString("cydzBean_address_latitude", mTai.latitude);
                        PreferenceUtil.putString("cydzBean_address_longitude", mTai.longitude);
                        PreferenceUtil.putString("cydzBean_address_moreaddress", mTai.moreaddress);
                    }

                    // The activity closes only after all six fields have been written.
                    mActivity.finish();
                }

            }
        });
        TextView userphone_text = (TextView) convertView.findViewById(R.id.userphone_text);
        TextView name_text = (TextView) convertView.findViewById(R.id.username_text);
        // The address line joins detail_address, address_name and moreaddress with no separator. A
        // null field appears as the text "null" through string concatenation.
        adr_text.setText(mTai.detail_address + mTai.address_name + mTai.moreaddress);
        name_text.setText(mTai.username);
        userphone_text.setText(mTai.tel);
        return convertView;
    }

}
