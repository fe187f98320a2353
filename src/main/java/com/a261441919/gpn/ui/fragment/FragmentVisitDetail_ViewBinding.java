/*
 * Binds the five views of FragmentVisitDetail by resource id when it is constructed, and clears
 * them again in unbind. Each lookup uses findRequiredViewAsType, which throws if the id is missing
 * from the layout or the view has another type. unbind may run only once: a second call finds
 * target null and throws.
 */
package com.a261441919.gpn.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentVisitDetail_ViewBinding<T extends FragmentVisitDetail> implements Unbinder {
  protected T target;

  public FragmentVisitDetail_ViewBinding(T target, View source) {
    this.target = target;

    // The assigned field names must match those declared in FragmentVisitDetail; the quoted text
    // is used only in the error message.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcv = null;
    target.srl = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;

    this.target = null;
  }
}
