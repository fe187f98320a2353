/*
 * Connects ActivityGoodsType to its layout. rcv, rtvSub, tvWeight and rtvAdd are found and stored
 * in the activity, and rtvSub, rtvAdd, rll_close and rtv_confirm each get a
 * DebouncingOnClickListener that calls onViewClicked. unbind clears those fields, detaches the
 * four listeners and throws if called a second time.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.ruffian.library.widget.RTextView;

public class ActivityGoodsType_ViewBinding<T extends ActivityGoodsType> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listeners from the same views, including the two views that
   * have no field in the activity.
   */
  private View viewRtvSub;

  private View viewRtvAdd;

  private View viewRllClose;

  private View viewRtvConfirm;

  public ActivityGoodsType_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rtv_sub, "field 'rtvSub' and method 'onViewClicked'");
    target.rtvSub = Utils.castView(view, R.id.rtv_sub, "field 'rtvSub'", RTextView.class);
    viewRtvSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_add, "field 'rtvAdd' and method 'onViewClicked'");
    target.rtvAdd = Utils.castView(view, R.id.rtv_add, "field 'rtvAdd'", RTextView.class);
    viewRtvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rll_close and rtv_confirm are needed only for their clicks, so each gets a listener but no
    // field in the activity.
    view = Utils.findRequiredView(source, R.id.rll_close, "method 'onViewClicked'");
    viewRllClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_confirm, "method 'onViewClicked'");
    viewRtvConfirm = view;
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
    // A second unbind finds target already null and throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rcv = null;
    target.rtvSub = null;
    target.tvWeight = null;
    target.rtvAdd = null;

    // Dropping each listener releases the reference to the activity that it captured through
    // target.
    viewRtvSub.setOnClickListener(null);
    viewRtvSub = null;
    viewRtvAdd.setOnClickListener(null);
    viewRtvAdd = null;
    viewRllClose.setOnClickListener(null);
    viewRllClose = null;
    viewRtvConfirm.setOnClickListener(null);
    viewRtvConfirm = null;

    this.target = null;
  }
}
