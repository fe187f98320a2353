/*
 * Binds the suggestion screen. The constructor looks up the back, title, text, grid, confirm and
 * history views and assigns them to the activity's fields. The three clickable views get a
 * debounced listener that passes the clicked view to onViewClicked, which branches on its id.
 * Those three views are kept in fields so unbind can strip their listeners after nulling the
 * activity's fields. Calling unbind twice throws IllegalStateException.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.ruffian.library.widget.RTextView;

public class ActivitySuggesstion_ViewBinding<T extends ActivitySuggesstion> implements Unbinder {


    protected T target;

    /**
     * The back, confirm and history views, in that order, held for unbind.
     */
    private View view2131296526;
    private View view2131296691;
    private View view2131296872;

    public ActivitySuggesstion_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        view2131296526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 lets onViewClicked tell the three views apart by id.
                target.onViewClicked(p0);
            }
        });
        target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
        target.etSuggesstion = Utils.findRequiredViewAsType(source, R.id.et_suggesstion, "field 'etSuggesstion'", ClearEditText.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rtv_confirm, "field 'rtvConfirm' and method 'onViewClicked'");
        target.rtvConfirm = Utils.castView(view, R.id.rtv_confirm, "field 'rtvConfirm'", RTextView.class);
        view2131296691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_his, "field 'tvHis' and method 'onViewClicked'");
        target.tvHis = Utils.castView(view, R.id.tv_his, "field 'tvHis'", TextView.class);
        view2131296872 = view;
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
        // target is set to null at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llBack = null;
        target.tvBar = null;
        target.etSuggesstion = null;
        target.rcv = null;
        target.rtvConfirm = null;
        target.tvHis = null;


        // Each listener is removed before its view reference is dropped.
        view2131296526.setOnClickListener(null);
        view2131296526 = null;
        view2131296691.setOnClickListener(null);
        view2131296691 = null;
        view2131296872.setOnClickListener(null);
        view2131296872 = null;

        this.target = null;
    }
}
