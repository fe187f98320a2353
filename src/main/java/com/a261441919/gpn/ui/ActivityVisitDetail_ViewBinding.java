/*
 * Looks up the TabSegment and ViewPager of ActivityVisitDetail by id and stores them in its
 * fields. unbind sets both fields back to null. Because there are no click handlers, no view
 * references are kept.
 */
package com.a261441919.gpn.ui;

import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.a261441919.gpn.util.widget.TabSegment;

public class ActivityVisitDetail_ViewBinding<T extends ActivityVisitDetail> implements Unbinder {
  protected T target;

  public ActivityVisitDetail_ViewBinding(T target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabSegment.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab = null;
    target.viewpager = null;

    this.target = null;
  }
}
