/*
 * Wires the coupon dialog's close row, coupon list, confirm text and empty view into the target
 * activity. The close row and confirm text also pass clicks to onViewClicked through debouncing
 * listeners. Both clickable views are kept so that unbind can detach their listeners, and unbind
 * clears every bound field before it drops the target.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.ruffian.library.widget.RLinearLayout;

/**
 * 支付选择优惠券
 */
public class ActivityCouponsDialog_ViewBinding<T extends ActivityCouponsDialog> implements Unbinder {
  protected T target;

  private View view2131296678;

  private View view2131296691;

  public ActivityCouponsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and then cast, so the same object serves as both the field and the
    // click source. A wrong type fails here with an error that names the field.
    view = Utils.findRequiredView(source, R.id.rll_close, "field 'rllClose' and method 'onViewClicked'");
    target.rllClose = Utils.castView(view, R.id.rll_close, "field 'rllClose'", RLinearLayout.class);
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rtv_confirm, "field 'rtvConfirm' and method 'onViewClicked'");
    target.rtvConfirm = Utils.castView(view, R.id.rtv_confirm, "field 'rtvConfirm'", TextView.class);
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.empty = Utils.findRequiredView(source, R.id.v_empty, "field 'empty'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rllClose = null;
    target.rcv = null;
    target.rtvConfirm = null;
    target.empty = null;

    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;

    this.target = null;
  }
}
