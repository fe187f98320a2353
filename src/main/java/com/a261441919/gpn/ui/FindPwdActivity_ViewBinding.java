/*
 * Wires the password-reset screen's views to the activity's fields, and routes its three clickable
 * views to one click handler in the ButterKnife style. The constructor finds each view in the
 * source layout, casts it to the field's type, and keeps the clickable views so that unbind can
 * detach their listeners. unbind clears every field, then the kept views, and can run only once.
 */
package com.a261441919.gpn.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.ruffian.library.widget.RTextView;

/**
 * Binds FindPwdActivity's views by id and routes back, send-code and confirm clicks into
 * onViewClicked; unbind undoes both.
 */
public class FindPwdActivity_ViewBinding<T extends FindPwdActivity> implements Unbinder {
    /**
     * Becomes null after unbind; a second unbind detects that null.
     */
    protected T target;

    /**
     * Each kept view is one of the three clickable views. It is held only so unbind can remove its
     * listener.
     */
    private View view2131296526;

    private View view2131296330;

    private View view2131296716;

    public FindPwdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, using the quoted description, when the id is absent from the
        // layout. The layout must therefore contain every id bound here.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        view2131296526 = view;
        // DebouncingOnClickListener drops further clicks until the main thread has run again, so a
        // rapid double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners pass the clicked view on, so onViewClicked must tell them
                // apart by id.
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are found and cast in one call.
        target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
        target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", ClearEditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.rtv_sms, "field 'rtvSms' and method 'onViewClicked'");
        target.rtvSms = Utils.castView(view, R.id.rtv_sms, "field 'rtvSms'", RTextView.class);
        view2131296716 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
        target.etPasswordVerify = Utils.findRequiredViewAsType(source, R.id.et_password_verify, "field 'etPasswordVerify'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", RTextView.class);
        view2131296330 = view;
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
        // A second call fails here, because the first call set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.llBack = null;
        target.tvBar = null;
        target.etTel = null;
        target.etCode = null;
        target.rtvSms = null;
        target.etPassword = null;
        target.etPasswordVerify = null;
        target.btnConfirm = null;

        // Listeners are removed before the views are dropped, so the views no longer reference
        // target.
        view2131296526.setOnClickListener(null);
        view2131296526 = null;
        view2131296716.setOnClickListener(null);
        view2131296716 = null;
        view2131296330.setOnClickListener(null);
        view2131296330 = null;

        this.target = null;
    }
}
