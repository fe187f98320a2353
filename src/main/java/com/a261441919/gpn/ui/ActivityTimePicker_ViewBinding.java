/*
 * Connects ActivityTimePicker's view fields and click handler to the views in its layout, and
 * undoes that in unbind. The constructor looks up each required view by id, casts it to its
 * field's type and gives the close and confirm views a DebouncingOnClickListener that calls
 * onViewClicked. unbind clears the fields and listeners and may run only once.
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
import com.ruffian.library.widget.RLinearLayout;

public class ActivityTimePicker_ViewBinding<T extends ActivityTimePicker> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listeners from these views after the target's fields
   * have been set to null.
   */
  private View closeViewRef;
  private View confirmViewRef;

  public ActivityTimePicker_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the inflated layout, so a layout without this
    // view stops the screen as soon as it binds.
    view = Utils.findRequiredView(source, R.id.rll_close, "field 'rllClose' and method 'onViewClicked'");
    target.rllClose = Utils.castView(view, R.id.rll_close, "field 'rllClose'", RLinearLayout.class);
    closeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed on so that onViewClicked can use its id to tell close from confirm.
        target.onViewClicked(p0);
      }
    });
    target.rcvD = Utils.findRequiredViewAsType(source, R.id.rcv_d, "field 'rcvD'", RecyclerView.class);
    target.rcvH = Utils.findRequiredViewAsType(source, R.id.rcv_h, "field 'rcvH'", RecyclerView.class);
    target.rcvM = Utils.findRequiredViewAsType(source, R.id.rcv_m, "field 'rcvM'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rtv_confirm, "field 'rtvConfirm' and method 'onViewClicked'");
    target.rtvConfirm = Utils.castView(view, R.id.rtv_confirm, "field 'rtvConfirm'", TextView.class);
    confirmViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of doing nothing, because target is set to null at the
    // end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rllClose = null;
    target.rcvD = null;
    target.rcvH = null;
    target.rcvM = null;
    target.rtvConfirm = null;

    closeViewRef.setOnClickListener(null);
    closeViewRef = null;
    confirmViewRef.setOnClickListener(null);
    confirmViewRef = null;
    this.target = null;
  }
}
