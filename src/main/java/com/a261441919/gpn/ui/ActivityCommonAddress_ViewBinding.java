/*
 * Binds the common-address screen's title text, list, refresh layout and empty-state view into the
 * target activity, and sends clicks on the back row and the add button to its onViewClicked. The
 * binding keeps the target and both clicked views so that unbind can clear every field and
 * listener, and unbind works only once.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 常用地址
 */
public class ActivityCommonAddress_ViewBinding<T extends ActivityCommonAddress> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the back row's click listener.
   */
  private View view2131296526;

  private View view2131296327;

  /**
   * Each lookup throws an exception naming the field if the layout lacks that id. Typed lookups
   * also throw if the view is of another class.
   */
  public ActivityCommonAddress_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredView(source, R.id.nocontent, "field 'empty'");
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    view2131296327 = view;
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
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBar = null;
    target.listView = null;
    target.swipeRefresh = null;
    target.empty = null;

    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;

    this.target = null;
  }
}
