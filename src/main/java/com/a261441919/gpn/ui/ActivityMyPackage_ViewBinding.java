/*
 * Connects ActivityMyPackage's layout to its view fields. The constructor finds each required id
 * under the source view, casts it to the field's type and stores it on the target. The four
 * clickable views (back row, recharge, invoice and more) get debounced listeners that pass the
 * clicked view to onViewClicked, which switches on its id. unbind clears the target's view fields,
 * removes the four listeners and drops the target, after which another call throws.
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
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityMyPackage_ViewBinding<T extends ActivityMyPackage> implements Unbinder {
    /**
     * Held from construction until unbind and set to null there; a null value marks the bindings
     * as cleared.
     */
    protected T target;

    /**
     * These four references exist only so unbind can remove the listener set on each view.
     */
    private View llBackClick;
    private View rtvRechargeClick;
    private View rtvInvoiceClick;
    private View tvmoreClick;

    public ActivityMyPackage_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so the exception thrown for a
        // missing id says what depends on it.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on instead of a fixed id, so one handler can serve
                // all four views by switching on view.getId().
                target.onViewClicked(p0);
            }
        });
        target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rtv_recharge, "field 'rtvRecharge' and method 'onViewClicked'");
        // castView checks that the found view is an RTextView and throws with the given
        // description if it is not.
        target.rtvRecharge = Utils.castView(view, R.id.rtv_recharge, "field 'rtvRecharge'", RTextView.class);
        rtvRechargeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_invoice, "field 'rtvInvoice' and method 'onViewClicked'");
        target.rtvInvoice = Utils.castView(view, R.id.rtv_invoice, "field 'rtvInvoice'", RTextView.class);
        rtvInvoiceClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvmore, "field 'tvmore' and method 'onViewClicked'");
        target.tvmore = Utils.castView(view, R.id.tvmore, "field 'tvmore'", RTextView.class);
        tvmoreClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        // Kept as a plain View bound to R.id.empty, so the layout may use any view type for it.
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.llBack = null;
        target.tvBar = null;
        target.tvMoney = null;
        target.rtvRecharge = null;
        target.rtvInvoice = null;
        target.tvmore = null;
        target.rcv = null;
        target.srl = null;
        target.mEmptyView = null;

        // Each listener captured target, so removing them also frees those references to the
        // activity.
        llBackClick.setOnClickListener(null);
        llBackClick = null;
        rtvRechargeClick.setOnClickListener(null);
        rtvRechargeClick = null;
        rtvInvoiceClick.setOnClickListener(null);
        rtvInvoiceClick = null;
        tvmoreClick.setOnClickListener(null);
        tvmoreClick = null;

        // Cleared last so the guard above rejects any later unbind.
        this.target = null;
    }
}
