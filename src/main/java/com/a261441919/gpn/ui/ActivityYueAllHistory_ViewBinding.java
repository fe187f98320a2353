/*
 * Links ActivityYueAllHistory's title, list, refresh layout and empty view to its layout by id,
 * and forwards clicks on the back view to onViewClicked. The back view is kept as a reference only
 * so that unbind can remove its listener. unbind clears every field and may run only once.
 */
package com.a261441919.gpn.ui;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityYueAllHistory_ViewBinding<T extends ActivityYueAllHistory> implements Unbinder {
  protected T target;

  private View backViewRef;

  public ActivityYueAllHistory_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    // The empty view is kept as a plain View, so no cast is made.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    // The back view is not stored in any field of the activity; it only gets a click listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the handler that takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBar = null;
    target.rcv = null;
    target.srl = null;
    target.empty = null;

    backViewRef.setOnClickListener(null);
    backViewRef = null;
    this.target = null;
  }
}
