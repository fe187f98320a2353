/*
 * Binds the address-search screen's title, search field, result list and city label to fields of
 * the target activity. It also wires the back area and the search button to target.onViewClicked
 * through debounced click listeners. unbind clears those fields, detaches both listeners and drops
 * the target, and it throws if called a second time.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.a261441919.gpn.util.widget.ClearEditText;

public class ActivityLocationAddress_ViewBinding<T extends ActivityLocationAddress> implements Unbinder {
    protected T target;

    private View llBackClickedView;

    private View tvSearchClickedView;

    public ActivityLocationAddress_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing or the view
        // has another type.
        target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
        target.etSearchPoi = Utils.findRequiredViewAsType(source, R.id.et_search_poi, "field 'etSearchPoi'", ClearEditText.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        View view;
        // The back area and search button are found only to receive listeners and are not stored
        // on the target; the ...ClickedView fields keep them for unbind.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        llBackClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        tvSearchClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the fields, then removes the listeners, which capture target, then drops target.
     * Later calls hit the guard and throw.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBar = null;
        target.etSearchPoi = null;
        target.rcv = null;
        target.tv_city = null;

        llBackClickedView.setOnClickListener(null);
        llBackClickedView = null;
        tvSearchClickedView.setOnClickListener(null);
        tvSearchClickedView = null;

        this.target = null;
    }
}
