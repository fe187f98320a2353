/*
 * Connects ActivityMessage's layout to its view fields. The constructor finds each required id
 * under the source view, casts it to the field's type and stores it on the target, and gives the
 * back row a debounced listener that calls onViewClicked. unbind reverses this by clearing the
 * fields, removing the listener and dropping the target, so it can succeed only once.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityMessage_ViewBinding<T extends ActivityMessage> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener set on it.
     */
    private View llBackClick;

    public ActivityMessage_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent, so a layout without
        // ll_back fails when binding instead of later.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // Stored as a plain View, so any view type may carry the tv_listview_empty id.
        target.empty = Utils.findRequiredView(source, R.id.tv_listview_empty, "field 'empty'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.llBack = null;
        target.tvBar = null;
        target.ivEmpty = null;
        target.rcv = null;
        target.refresh = null;
        target.empty = null;

        // Removing the listener also drops its captured reference to target.
        llBackClick.setOnClickListener(null);
        llBackClick = null;

        this.target = null;
    }
}
