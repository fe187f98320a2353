/*
 * Binds ActivityAddAddress's views for ButterKnife: it fills tvBar, rtvLocation, etFloor,
 * etUsername and etPhone from source and attaches debounced click listeners to rtv_location,
 * ll_back, rtv_book and tv_confirm. Every listener passes the clicked view to onViewClicked, which
 * switches on its id to choose the action. Each clickable view is also kept in a field of this
 * class so unbind can detach its listener after the target's fields are cleared; unbind can run
 * only once.
 */
package com.a261441919.gpn.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.ruffian.library.widget.RTextView;

public class ActivityAddAddress_ViewBinding <T extends ActivityAddAddress> implements Unbinder {
    protected T target;
    /**
     * One field per clickable view, held only so unbind can remove its listener; ll_back, rtv_book
     * and tv_confirm have no field on the target.
     */
    private View view2131296699;
    private View view2131296526;
    private View view2131296687;
    private View view2131296854;

    public ActivityAddAddress_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
        // rtv_location is both a target field and a click source, so it is found once and then
        // cast rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.rtv_location, "field 'rtvLocation' and method 'onViewClicked'");
        target.rtvLocation = Utils.castView(view, R.id.rtv_location, "field 'rtvLocation'", RTextView.class);
        view2131296699 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A required lookup fails when the id is missing or the view has another type, so the
        // layout must contain every id bound here.
        target.etFloor = Utils.findRequiredViewAsType(source, R.id.et_floor, "field 'etFloor'", ClearEditText.class);
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", ClearEditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
        // Views bound only for clicks use findRequiredView with no cast.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        view2131296526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_book, "method 'onViewClicked'");
        view2131296687 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        view2131296854 = view;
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
        // target is nulled before the fields are cleared, so a second call throws instead of
        // touching already cleared bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBar=null;
        target.rtvLocation=null;
        target.etFloor=null;
        target.etUsername=null;
        target.etPhone=null;
        // Listeners are removed from the held views because the target never stored ll_back,
        // rtv_book or tv_confirm.
        view2131296699.setOnClickListener(null);
        view2131296699= null;
        view2131296526.setOnClickListener(null);
        view2131296526= null;
        view2131296687.setOnClickListener(null);
        view2131296687= null;
        view2131296854.setOnClickListener(null);
        view2131296854= null;
    }
}
