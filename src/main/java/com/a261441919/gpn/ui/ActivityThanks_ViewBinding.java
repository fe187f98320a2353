/*
 * Binds the thanks screen. The constructor assigns the list, the custom amount box and its
 * container to the activity. It wires the close and confirm views, which get no fields, to
 * onViewClicked through debounced listeners. unbind nulls the three fields and drops both
 * listeners, and it throws IllegalStateException if called again.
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

public class ActivityThanks_ViewBinding<T extends ActivityThanks> implements Unbinder {

    protected T target;

    /**
     * The close and confirm views, held only so unbind can clear their listeners.
     */
    private View view2131296678;
    private View view2131296691;

    public ActivityThanks_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", ClearEditText.class);
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.lledit, "field 'llEdit'", RLinearLayout.class);
        // Looked up only for its click; the activity keeps no reference to it.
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
        // target is set to null at the end of unbind, so a repeated call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rcv = null;
        target.etOther = null;
        target.llEdit = null;


        view2131296678.setOnClickListener(null);
        view2131296678 = null;
        view2131296691.setOnClickListener(null);
        view2131296691 = null;

        this.target = null;
    }
}
