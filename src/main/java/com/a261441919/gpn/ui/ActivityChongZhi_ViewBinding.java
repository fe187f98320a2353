/*
 * Binds ActivityChongZhi's view fields and click handlers to an inflated layout and undoes that in
 * unbind. The constructor looks up each required view by id and stores it in the target. For the
 * four clickable views, it also keeps the view in a field and installs a debouncing listener that
 * forwards to target.onViewClicked. unbind clears the target's fields and those listeners, so the
 * views no longer point at the activity.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;

public class ActivityChongZhi_ViewBinding<T extends ActivityChongZhi> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * The clickable views are held in fields only so that unbind can remove their listeners.
   */
  private View view2131296526;

  private View view2131296665;

  private View view2131296676;

  private View view2131296691;

  public ActivityChongZhi_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131296526 = view;
    // Every clickable view forwards to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up, type-checked and assigned; nothing else
    // keeps them.
    target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
    target.tvCouponRem = Utils.findRequiredViewAsType(source, R.id.tv_coupon_rem, "field 'tvCouponRem'", TextView.class);
    target.rcvMoney = Utils.findRequiredViewAsType(source, R.id.rcv_money, "field 'rcvMoney'", RecyclerView.class);
    target.rbAliPay = Utils.findRequiredViewAsType(source, R.id.rb_ali_pay, "field 'rbAliPay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_ali_pay, "field 'rlAliPay' and method 'onViewClicked'");
    target.rlAliPay = Utils.castView(view, R.id.rl_ali_pay, "field 'rlAliPay'", RelativeLayout.class);
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbWxPay = Utils.findRequiredViewAsType(source, R.id.rb_wx_pay, "field 'rbWxPay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_wx_pay, "field 'rlWxPay' and method 'onViewClicked'");
    target.rlWxPay = Utils.castView(view, R.id.rl_wx_pay, "field 'rlWxPay'", RelativeLayout.class);
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_confirm, "field 'rtvConfirm' and method 'onViewClicked'");
    target.rtvConfirm = Utils.castView(view, R.id.rtv_confirm, "field 'rtvConfirm'", TextView.class);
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
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.tvBar = null;
    target.tvYue = null;
    target.tvCouponValue = null;
    target.tvCouponRem = null;
    target.rcvMoney = null;
    target.rbAliPay = null;
    target.rlAliPay = null;
    target.rbWxPay = null;
    target.rlWxPay = null;
    target.rtvConfirm = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;

    this.target = null;
  }
}
