/*
 * Attaches the evaluation screen's back row, title, three rating lists, suggestion editor, image
 * list, checkbox and confirm text to the target activity. The back row and confirm text pass
 * clicks to onViewClicked through debouncing listeners. onViewClicked itself makes no FastClick
 * check, so repeated taps are filtered only by these listeners. Both clickable views are kept so
 * that unbind can clear their listeners after it nulls each bound field, and unbind works only
 * once.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.a261441919.gpn.util.widget.SmoothCheckBox;
import com.ruffian.library.widget.RTextView;

/**
 * 评价订单
 */
public class ActivityEvalution_ViewBinding<T extends ActivityEvalution> implements Unbinder {
  protected T target;

  /**
   * Kept for unbind, which removes the back row's listener through it.
   */
  private View view2131296526;

  private View view2131296691;

  public ActivityEvalution_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fetched and then cast separately, so the one view becomes both the field and the click
    // source. A missing id or a wrong type throws with an error that names the field.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed lookups fail when the view's class does not match; for example, the checkbox id must
    // hold a SmoothCheckBox.
    target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
    target.rcv1 = Utils.findRequiredViewAsType(source, R.id.rcv_1, "field 'rcv1'", RecyclerView.class);
    target.rcv2 = Utils.findRequiredViewAsType(source, R.id.rcv_2, "field 'rcv2'", RecyclerView.class);
    target.rcv3 = Utils.findRequiredViewAsType(source, R.id.rcv_3, "field 'rcv3'", RecyclerView.class);
    target.etSuggesstion = Utils.findRequiredViewAsType(source, R.id.et_suggesstion, "field 'etSuggesstion'", ClearEditText.class);
    target.rcvImage = Utils.findRequiredViewAsType(source, R.id.rcv_image, "field 'rcvImage'", RecyclerView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rtv_confirm, "field 'rtvConfirm' and method 'onViewClicked'");
    target.rtvConfirm = Utils.castView(view, R.id.rtv_confirm, "field 'rtvConfirm'", RTextView.class);
    view2131296691 = view;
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
    // A repeated unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.tvBar = null;
    target.rcv1 = null;
    target.rcv2 = null;
    target.rcv3 = null;
    target.etSuggesstion = null;
    target.rcvImage = null;
    target.checkbox = null;
    target.rtvConfirm = null;

    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;

    this.target = null;
  }
}
