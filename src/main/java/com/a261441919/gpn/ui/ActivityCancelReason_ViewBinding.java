/*
 * Binds ActivityCancelReason's views for ButterKnife: rcv, etOther and lledit are looked up in
 * source, and rll_close and rtv_confirm get debounced click listeners that pass the view to
 * onViewClicked. unbind nulls the three fields, then detaches and forgets both click views;
 * calling it a second time throws IllegalStateException.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.ruffian.library.widget.RLinearLayout;

public class ActivityCancelReason_ViewBinding <T extends ActivityCancelReason> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the close and confirm listeners, since the target holds
     * neither view.
     */
    private View view2131296678;
    private View view2131296691;

    public ActivityCancelReason_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails when the layout lacks the id or the view has another type, so
        // the layout must hold all five ids.
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", ClearEditText.class);
        target.lledit = Utils.findRequiredViewAsType(source, R.id.lledit, "field 'lledit'", RLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rll_close, "method 'onViewClicked'");
        view2131296678 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_confirm, "method 'onViewClicked'");
        view2131296691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled first, so a repeat call stops here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv=null;
        target.etOther=null;
        target.lledit=null;
        view2131296678.setOnClickListener(null);
        view2131296678= null;
        view2131296691.setOnClickListener(null);
        view2131296691= null;
    }
}
