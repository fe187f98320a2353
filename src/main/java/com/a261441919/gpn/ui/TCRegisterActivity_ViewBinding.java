/*
 * Connects TCRegisterActivity to its layout. The constructor stores twelve views in the activity's
 * fields and attaches click listeners to five of them. Each listener forwards to onViewClicked,
 * which chooses the action from the view id. The five clickable views are also kept privately so
 * that unbind can detach their listeners. unbind clears the activity's fields, removes the
 * listeners and drops the target; calling it a second time throws.
 */
package com.a261441919.gpn.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.ruffian.library.widget.RTextView;

public class TCRegisterActivity_ViewBinding<T extends TCRegisterActivity> implements Unbinder {
    /**
     * Non-null from the constructor until unbind finishes; unbind checks for null to refuse a
     * second call.
     */
    protected T target;

    /**
     * These five fields exist only so unbind can remove the listeners from the clickable views.
     */
    private View view2131296526;

    private View view2131296769;

    private View view2131296333;

    private View view2131296961;

    private View view2131296817;

    public TCRegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Views that are both stored and clickable are looked up once with findRequiredView and
        // then cast, so one lookup serves both uses; the message names the field and the method
        // for the error text.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        view2131296526 = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled. This screen has no extra fast-click check of its own, so this is the only guard
        // against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
        // findRequiredViewAsType throws when the view is missing or of another type, naming the
        // field in the message; the activity therefore never sees a null here.
        target.etRegister = Utils.findRequiredViewAsType(source, R.id.et_register, "field 'etRegister'", ClearEditText.class);
        target.etYanzhengma = Utils.findRequiredViewAsType(source, R.id.et_yanzhengma, "field 'etYanzhengma'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.sms_button, "field 'smsButton' and method 'onViewClicked'");
        target.smsButton = Utils.castView(view, R.id.sms_button, "field 'smsButton'", RTextView.class);
        view2131296769 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
        target.etPasswordVerify = Utils.findRequiredViewAsType(source, R.id.et_password_verify, "field 'etPasswordVerify'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
        // The register button is bound here, before initViews disables it until the checkbox is
        // ticked.
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", RTextView.class);
        view2131296333 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onViewClicked'");
        target.xieyi = Utils.castView(view, R.id.xieyi, "field 'xieyi'", TextView.class);
        view2131296961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tiaokuan, "field 'tiaokuan' and method 'onViewClicked'");
        target.tiaokuan = Utils.castView(view, R.id.tiaokuan, "field 'tiaokuan'", TextView.class);
        view2131296817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The referral field is bound last and only as a field; it has no click handling.
        target.etRecommend = Utils.findRequiredViewAsType(source, R.id.et_recommend, "field 'etRecommend'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeated call, because target is set to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // All twelve view fields of the activity are reset to null, so the activity must not use
        // them after unbinding.
        target.llBack = null;
        target.tvBar = null;
        target.etRegister = null;
        target.etYanzhengma = null;
        target.smsButton = null;
        target.etPassword = null;
        target.etPasswordVerify = null;
        target.btnRegister = null;
        target.checkbox = null;
        target.xieyi = null;
        target.tiaokuan = null;
        target.etRecommend = null;

        // Detaching each listener keeps a late click from reaching onViewClicked on an unbound
        // activity.
        view2131296526.setOnClickListener(null);
        view2131296526 = null;
        view2131296769.setOnClickListener(null);
        view2131296769 = null;
        view2131296333.setOnClickListener(null);
        view2131296333 = null;
        view2131296961.setOnClickListener(null);
        view2131296961 = null;
        view2131296817.setOnClickListener(null);
        view2131296817 = null;

        // Marks the bindings as cleared so that a later unbind fails fast.
        this.target = null;
    }
}
