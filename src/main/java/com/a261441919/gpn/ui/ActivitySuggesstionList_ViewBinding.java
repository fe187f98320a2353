/*
 * Binds the history screen's views. The constructor looks up the back view, title and list in the
 * given root and assigns them to the activity's fields. It also wires the back view's debounced
 * click to onViewClicked. unbind clears those fields and the listener, and a second call throws
 * IllegalStateException.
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

public class ActivitySuggesstionList_ViewBinding<T extends ActivitySuggesstionList> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the back view's click listener.
     */
    private View view2131296526;

    public ActivitySuggesstionList_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        view2131296526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so this check rejects a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llBack = null;
        target.tvBar = null;
        target.rcv = null;

        view2131296526.setOnClickListener(null);
        view2131296526 = null;

        this.target = null;
    }
}
