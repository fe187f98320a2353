/*
 * Shows price options in a RecyclerView where at most one row is selected at a time. replaceAll
 * loads the ItemModel list, getItemViewType picks a holder by each item's type, and
 * onBindViewHolder passes the item to that holder's setData. Selection lives in lastPressIndex,
 * which all holders share. A tap in OneViewHolder updates it and the two outside text views, then
 * rebinds every row. During that rebind, setData highlights the selected row and saves its price
 * and id through PreferenceUtil under payMoney and order_id.
 */
package com.a261441919.gpn.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.bean.ItemModel;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.util.PreferenceUtil;

import java.util.ArrayList;

public class Pay_Select_Adapter extends RecyclerView.Adapter<Pay_Select_Adapter.BaseViewHolder> {
    /**
     * Outside views that show the coupon value and the coupon count of the row last tapped.
     */
    private TextView zhekou;
    private TextView shuliang;

    public Pay_Select_Adapter(TextView zhekou, TextView shuliang) {
        this.zhekou = zhekou;
        this.shuliang = shuliang;
    }
    /**
     * Leaves both outside text views null, while OneViewHolder writes to them on tap and on bind
     * of the selected row, so lists with ONE items need the two-argument constructor.
     */
    public Pay_Select_Adapter() {
    }

    private ArrayList<ItemModel> dataList = new ArrayList<>();

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen. A null or empty argument leaves the adapter empty.
     */
    public void replaceAll(ArrayList<ItemModel> lists) {
        dataList.clear();

        if (lists != null && lists.size() > 0) {
            dataList.addAll(lists);
        }
        Api.eLog("-=-=00==","d--------------");
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // A view type other than ONE or TWO leaves holder null.
        switch (viewType) {
            case ItemModel.ONE:
                holder = new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.one, parent, false));
                break;
            case ItemModel.TWO:
                holder = new TWoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.one, parent, false));
                break;
        }
        return holder;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Default bind does nothing; OneViewHolder overrides it to draw and record the selection.
         */
        void setData(ItemModel data) {

        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type field decides which holder onCreateViewHolder builds for this row.
        return dataList.get(position).type;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Position of the selected row, or -1 when none is selected. It starts at 0, so the first row
     * is shown as selected and saved to preferences on the first bind.
     */
    private int lastPressIndex = 0;


    private class OneViewHolder extends Pay_Select_Adapter.BaseViewHolder {
        private LinearLayout pay_line;
        private TextView pay_money,tv;
        private ImageView youhui;
        private TextView youhui_money;
        boolean  falg=true;
        public OneViewHolder(View view) {
            super(view);
            pay_money=(TextView) view.findViewById(R.id.pay_money);
            pay_line=(LinearLayout) view.findViewById(R.id.pay_line);
            tv=(TextView) view.findViewById(R.id.tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Api.eLog("TAG","OneViewHolder: ");
                    // getAdapterPosition is -1 during a pending layout; such a tap is ignored.
                    int mPosition = getAdapterPosition();
                    if (mPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The outside views are set before the toggle below, so they keep this row's
                    // values even when the tap clears the selection.
                    zhekou.setText(dataList.get(mPosition).coupon_value);
                    shuliang.setText("赠送您"+dataList.get(mPosition).shuliang+"张 折扣券");
                    // Tapping the selected row again clears the selection and empties both
                    // preference keys. For example, with three rows and row 0 selected, tapping
                    // row 2 selects it, and tapping row 2 again sets -1.
                    if (lastPressIndex == mPosition) {
                        lastPressIndex = -1;
                        PreferenceUtil.putString("payMoney", "");
                        PreferenceUtil.putString("order_id", "");
                    } else {
                        lastPressIndex = mPosition;
                    }
                    // Rebinds every row so each holder's setData can repaint itself against the
                    // new lastPressIndex.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        void setData(ItemModel data) {
            if(data==null) return;

            pay_money.setText("¥ "+data.price+"元");

            // Compares this holder's current position with the shared index. Only the matching row
            // writes the outside views and the two preference keys, so the saved values always
            // follow the row being drawn as selected.
            if(getAdapterPosition() == lastPressIndex){
                String money = dataList.get(lastPressIndex).price;
                zhekou.setText(dataList.get(lastPressIndex).coupon_value);
                shuliang.setText("赠送您"+dataList.get(lastPressIndex).shuliang+"张 折扣券");
                PreferenceUtil.putString("payMoney", money);
                PreferenceUtil.putString("order_id", dataList.get(lastPressIndex).id);
                falg=false;
                Api.eLog("-=-=-=money-=-",money+"");
                pay_line.setSelected(true);
                tv.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.orage));
                pay_money.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.orage));
            }else {
                Api.eLog("-=-=-=money-=-","-=-=-"+falg);
                if (falg) {
                    Api.eLog("-=-=-=money-=-","-=-1=-"+falg);
                }
                pay_line.setSelected(false);
                tv.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.gray));
                pay_money.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.gray_));
            }
        }
    }

    /**
     * Holder for TWO items. It looks up R.id.et in the inflated layout, and its bind runs only the
     * empty default.
     */
    private class TWoViewHolder extends Pay_Select_Adapter.BaseViewHolder {

        private EditText et;

        public TWoViewHolder(View view) {
            super(view);
            et=(EditText) view.findViewById(R.id.et);
        }

        @Override
        void setData(ItemModel data) {
            super.setData(data);

        }
    }
}
