/*
 * Binds the views and click handlers of ActiviyEditAddress to a layout. The constructor finds each
 * required view in source and assigns it to the activity's field. Each clickable view gets a
 * DebouncingOnClickListener that forwards to onViewClicked. The four clickable views are kept so
 * that unbind can detach their listeners.
 */
package com.a261441919.gpn.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.ruffian.library.widget.RTextView;

public class ActiviyEditAddress_ViewBinding<T extends ActiviyEditAddress> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind knows the bindings
   * were already cleared.
   */
  protected T target;

  private View view2131296526;

  private View view2131296699;

  private View view2131296687;

  private View view2131296854;

  public ActiviyEditAddress_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
    // rtv_location is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rtv_location, "field 'rtvLocation' and method 'onViewClicked'");
    target.rtvLocation = Utils.castView(view, R.id.rtv_location, "field 'rtvLocation'", RTextView.class);
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etFloor = Utils.findRequiredViewAsType(source, R.id.et_floor, "field 'etFloor'", ClearEditText.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", ClearEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    // Views that are bound only for clicks get no field on the activity; the only reference to
    // them is held here.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_book, "method 'onViewClicked'");
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view2131296854 = view;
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
    // A second unbind throws rather than failing on the cleared references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBar = null;
    target.rtvLocation = null;
    target.etFloor = null;
    target.etUsername = null;
    target.etPhone = null;

    // Each listener is removed before the reference is dropped, so the views no longer call into
    // the activity.
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;

    this.target = null;
  }
}
