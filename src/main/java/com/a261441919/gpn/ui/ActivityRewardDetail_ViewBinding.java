/*
 * Fills ActivityRewardDetail's three view fields from the inflated layout and clears them again on
 * unbind. Each lookup throws if its id is absent or if the view has another type.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityRewardDetail_ViewBinding<T extends ActivityRewardDetail> implements Unbinder {
  protected T target;

  public ActivityRewardDetail_ViewBinding(T target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcv = null;
    target.llEmpty = null;
    target.srl = null;

    // Nulling it last marks the binding as spent.
    this.target = null;
  }
}
