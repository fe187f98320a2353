/*
 * Wires ActiivtyTest's views for ButterKnife: the constructor finds et, tv and tv_result in source
 * and routes debounced clicks on tv to onViewClicked, and unbind clears those fields and the click
 * listener.
 */
package com.a261441919.gpn.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.ruffian.library.widget.RTextView;

public class ActiivtyTest_ViewBinding <T extends ActiivtyTest> implements Unbinder {
    protected T target;
    private View view2131296836;

    public ActiivtyTest_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup fails if the id is missing or the view has another type, so the layout
        // must hold all three views.
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onViewClicked'");
        target.tv = Utils.castView(view, R.id.tv, "field 'tv'", RTextView.class);
        // Kept so unbind can drop the listener after target.tv is cleared.
        view2131296836 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", RTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et=null;
        target.tv=null;
        target.tv_result=null;
        view2131296836.setOnClickListener(null);
        view2131296836= null;
    }
}
