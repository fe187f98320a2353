/*
 * Connects ActivityOrderList's fields to views in its layout and routes taps on the two tabs and
 * the back button to onViewClicked. The constructor looks up each required view, assigns it to the
 * target, and keeps the three clickable views so unbind can later detach their listeners. unbind
 * clears the target's fields and those listeners. A second call to unbind throws, because the
 * first call nulls target.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityOrderList_ViewBinding<T extends ActivityOrderList> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tvDaipayView;

  private View tvYipayView;

  private View llBackView;

  public ActivityOrderList_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_daipay, "field 'tvDaipay' and method 'onViewClicked'");
    target.tvDaipay = Utils.castView(view, R.id.tv_daipay, "field 'tvDaipay'", RTextView.class);
    tvDaipayView = view;
    // ButterKnife's debouncing listener, so repeated taps in quick succession do not all reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yipay, "field 'tvYipay' and method 'onViewClicked'");
    target.tvYipay = Utils.castView(view, R.id.tv_yipay, "field 'tvYipay'", RTextView.class);
    tvYipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredView(source, R.id.v_empty, "field 'empty'");
    // Only the click is bound; no target field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a repeated call fails here instead of
    // touching views that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBar = null;
    target.tvDaipay = null;
    target.tvYipay = null;
    target.listView = null;
    target.refreshLayout = null;
    target.empty = null;

    tvDaipayView.setOnClickListener(null);
    tvDaipayView = null;
    tvYipayView.setOnClickListener(null);
    tvYipayView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
