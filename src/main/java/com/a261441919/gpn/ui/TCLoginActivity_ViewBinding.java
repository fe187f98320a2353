/*
 * Connects TCLoginActivity to its layout. The constructor looks up five views and stores them in
 * the activity's fields, and sends clicks on seven views to the activity's onViewClicked. Each
 * clickable view is also kept in a private field so that unbind can remove its listener. unbind
 * may run only once: it clears the activity's fields, detaches every listener and drops the
 * target, and a second call throws.
 */
package com.a261441919.gpn.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.a261441919.gpn.util.widget.ClearEditText;

public class TCLoginActivity_ViewBinding<T extends TCLoginActivity> implements Unbinder {
    /**
     * Stays set from construction until unbind; a null value marks the bindings as cleared.
     */
    protected T target;

    /**
     * These seven fields hold the clickable views only so that unbind can reach them again.
     */
    private View view2131296482;

    private View view2131296526;

    private View view2131296331;

    private View view2131296838;

    private View view2131296427;

    private View view2131296961;

    private View view2131296817;

    public TCLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field when the view is missing
        // from the layout or has a different type.
        target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
        target.etLogin = Utils.findRequiredViewAsType(source, R.id.et_login, "field 'etLogin'", ClearEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // This view is both stored in a field and made clickable, so it is looked up once and then
        // cast; the message names both uses for the error text.
        view = Utils.findRequiredView(source, R.id.iv_pass_control, "field 'ivPassControl' and method 'onViewClicked'");
        target.ivPassControl = Utils.castView(view, R.id.iv_pass_control, "field 'ivPassControl'", ImageView.class);
        view2131296482 = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, on top of the activity's own FastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        // The back, login, register, find-password and two agreement views are not stored in the
        // activity; they only forward clicks.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        view2131296526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        view2131296331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onViewClicked'");
        view2131296838 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.findPwd, "method 'onViewClicked'");
        view2131296427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.xieyi, "method 'onViewClicked'");
        view2131296961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tiaokuan, "method 'onViewClicked'");
        view2131296817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, because the last step nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the activity's view fields first, so the activity must not touch these views
        // after unbinding.
        target.tvBar = null;
        target.etLogin = null;
        target.etPassword = null;
        target.ivPassControl = null;
        target.checkbox = null;

        // Removing each listener stops a later click from calling onViewClicked on an unbound
        // activity.
        view2131296482.setOnClickListener(null);
        view2131296482 = null;
        view2131296526.setOnClickListener(null);
        view2131296526 = null;
        view2131296331.setOnClickListener(null);
        view2131296331 = null;
        view2131296838.setOnClickListener(null);
        view2131296838 = null;
        view2131296427.setOnClickListener(null);
        view2131296427 = null;
        view2131296961.setOnClickListener(null);
        view2131296961 = null;
        view2131296817.setOnClickListener(null);
        view2131296817 = null;

        this.target = null;
    }
}
