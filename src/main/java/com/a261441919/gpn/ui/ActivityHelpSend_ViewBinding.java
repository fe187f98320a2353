/*
 * Looks up each view of the help-send screen by id inside the given source view, stores it in the
 * matching field of the target activity, and attaches a debounced click listener to the clickable
 * ones that forwards every click to the one target.onViewClicked method. The constructor does all
 * binding at once, and unbind reverses it by clearing the target's view fields, detaching every
 * listener and dropping the target. The per-view fields below exist only so unbind can reach the
 * same views the constructor wired. A second call to unbind fails because the first one leaves
 * target null.
 */
package com.a261441919.gpn.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public class ActivityHelpSend_ViewBinding<T extends ActivityHelpSend> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is what the guard in
   * unbind reads as bindings already cleared.
   */
  protected T target;

  /**
   * Each ...ClickedView field keeps the exact view that received a listener, so unbind can remove
   * that listener even after the target's own field has been set to null.
   */
  private View llBackClickedView;

  private View tvFromUserClickedView;

  private View rtvFromCommonClickedView;

  private View tvToUserClickedView;

  private View rtvToCommonClickedView;

  private View rrlStartSendTimeClickedView;

  private View rrlGoosInfoClickedView;

  private View rrlCouponsClickedView;

  private View rrlInvoiceClickedView;

  private View rtvThanksClickedView;

  private View tvConfimClickedView;

  private View rlBythewayClickedView;

  private View rlSingleClickedView;

  /**
   * The target parameter is final because every anonymous listener below captures it. Each lookup
   * fails with an exception whose message includes the description string when the layout lacks
   * the id or holds a view of another type, so a renamed id or changed widget class in the layout
   * breaks binding here rather than later in the activity.
   */
  public ActivityHelpSend_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener: it is found once, cast into
    // the field, remembered in its ...ClickedView field, then given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    // castView checks the found view against the field's declared class, here LinearLayout, before
    // the assignment.
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackClickedView = view;
    // All clickable views share one handler, so onViewClicked must tell them apart by the id of
    // the view it receives; the debouncing listener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only displayed or edited, with no click handling, use the one-step typed
    // lookup and are not remembered for unbind.
    target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_from_user, "field 'tvFromUser' and method 'onViewClicked'");
    target.tvFromUser = Utils.castView(view, R.id.tv_from_user, "field 'tvFromUser'", TextView.class);
    tvFromUserClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_from_common, "field 'rtvFromCommon' and method 'onViewClicked'");
    target.rtvFromCommon = Utils.castView(view, R.id.rtv_from_common, "field 'rtvFromCommon'", RTextView.class);
    rtvFromCommonClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tvTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_user, "field 'tvToUser' and method 'onViewClicked'");
    target.tvToUser = Utils.castView(view, R.id.tv_to_user, "field 'tvToUser'", TextView.class);
    tvToUserClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_to_common, "field 'rtvToCommon' and method 'onViewClicked'");
    target.rtvToCommon = Utils.castView(view, R.id.rtv_to_common, "field 'rtvToCommon'", RTextView.class);
    rtvToCommonClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the surrounding rrl_start_send_time layout gets a listener; the text view inside it is
    // bound for display, so a tap anywhere on the row reaches onViewClicked with the layout's id,
    // not tv_start_send_time.
    target.tvStartSendTime = Utils.findRequiredViewAsType(source, R.id.tv_start_send_time, "field 'tvStartSendTime'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.rrl_start_send_time, "field 'rrlStartSendTime' and method 'onViewClicked'");
    target.rrlStartSendTime = Utils.castView(view, R.id.rrl_start_send_time, "field 'rrlStartSendTime'", RRelativeLayout.class);
    rrlStartSendTimeClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoosInfo = Utils.findRequiredViewAsType(source, R.id.tv_goos_info, "field 'tvGoosInfo'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.rrl_goos_info, "field 'rrlGoosInfo' and method 'onViewClicked'");
    target.rrlGoosInfo = Utils.castView(view, R.id.rrl_goos_info, "field 'rrlGoosInfo'", RRelativeLayout.class);
    rrlGoosInfoClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.rrl_coupons, "field 'rrlCoupons' and method 'onViewClicked'");
    target.rrlCoupons = Utils.castView(view, R.id.rrl_coupons, "field 'rrlCoupons'", RRelativeLayout.class);
    rrlCouponsClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The order price, remark field, invoice text and checkbox are bound with no listener, so the
    // activity reads or changes them directly.
    target.tvOrderPrirce = Utils.findRequiredViewAsType(source, R.id.tv_order_prirce, "field 'tvOrderPrirce'", RTextView.class);
    target.etRem = Utils.findRequiredViewAsType(source, R.id.et_rem, "field 'etRem'", ClearEditText.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.rrl_invoice, "field 'rrlInvoice' and method 'onViewClicked'");
    target.rrlInvoice = Utils.castView(view, R.id.rrl_invoice, "field 'rrlInvoice'", RRelativeLayout.class);
    rrlInvoiceClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rtv_thanks, "field 'rtvThanks' and method 'onViewClicked'");
    target.rtvThanks = Utils.castView(view, R.id.rtv_thanks, "field 'rtvThanks'", RTextView.class);
    rtvThanksClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confim, "field 'tvConfim' and method 'onViewClicked'");
    target.tvConfim = Utils.castView(view, R.id.tv_confim, "field 'tvConfim'", TextView.class);
    tvConfimClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // As with the other rows, the price and label views are bound plainly and only the enclosing
    // rl_bytheway layout is clickable.
    target.tvBythewayPrice = Utils.findRequiredViewAsType(source, R.id.tv_bytheway_price, "field 'tvBythewayPrice'", TextView.class);
    target.rtvBytheway = Utils.findRequiredViewAsType(source, R.id.rtv_bytheway, "field 'rtvBytheway'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bytheway, "field 'rlBytheway' and method 'onViewClicked'");
    target.rlBytheway = Utils.castView(view, R.id.rl_bytheway, "field 'rlBytheway'", RelativeLayout.class);
    rlBythewayClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same row pattern repeats for rl_single: two plain views, then the clickable container.
    target.tvSinglePrice = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'tvSinglePrice'", TextView.class);
    target.rtvSingle = Utils.findRequiredViewAsType(source, R.id.rtv_single, "field 'rtvSingle'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_single, "field 'rlSingle' and method 'onViewClicked'");
    target.rlSingle = Utils.castView(view, R.id.rl_single, "field 'rlSingle'", RelativeLayout.class);
    rlSingleClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must follow the constructor and may run only once per binding. It clears all view fields on
   * the target, then detaches listeners, then drops the target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Reading target into a local first lets the later steps use it after this.target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields leaves the activity holding no references to views from the unbound
    // hierarchy; code in the activity that touches these fields afterwards gets null.
    target.llBack = null;
    target.tvBar = null;
    target.tvFrom = null;
    target.tvFromUser = null;
    target.rtvFromCommon = null;
    target.tvTo = null;
    target.tvToUser = null;
    target.rtvToCommon = null;
    target.tvStartSendTime = null;
    target.rrlStartSendTime = null;
    target.tvGoosInfo = null;
    target.rrlGoosInfo = null;
    target.tvCoupons = null;
    target.rrlCoupons = null;
    target.tvOrderPrirce = null;
    target.etRem = null;
    target.tvInvoice = null;
    target.rrlInvoice = null;
    target.checkbox = null;
    target.rtvThanks = null;
    target.tvConfim = null;
    target.tvBythewayPrice = null;
    target.rtvBytheway = null;
    target.rlBytheway = null;
    target.tvSinglePrice = null;
    target.rtvSingle = null;
    target.rlSingle = null;

    // Each listener captures target, so a view still holding its listener would keep the activity
    // reachable; removing the listener and then forgetting the view breaks that chain.
    llBackClickedView.setOnClickListener(null);
    llBackClickedView = null;
    tvFromUserClickedView.setOnClickListener(null);
    tvFromUserClickedView = null;
    rtvFromCommonClickedView.setOnClickListener(null);
    rtvFromCommonClickedView = null;
    tvToUserClickedView.setOnClickListener(null);
    tvToUserClickedView = null;
    rtvToCommonClickedView.setOnClickListener(null);
    rtvToCommonClickedView = null;
    rrlStartSendTimeClickedView.setOnClickListener(null);
    rrlStartSendTimeClickedView = null;
    rrlGoosInfoClickedView.setOnClickListener(null);
    rrlGoosInfoClickedView = null;
    rrlCouponsClickedView.setOnClickListener(null);
    rrlCouponsClickedView = null;
    rrlInvoiceClickedView.setOnClickListener(null);
    rrlInvoiceClickedView = null;
    rtvThanksClickedView.setOnClickListener(null);
    rtvThanksClickedView = null;
    tvConfimClickedView.setOnClickListener(null);
    tvConfimClickedView = null;
    rlBythewayClickedView.setOnClickListener(null);
    rlBythewayClickedView = null;
    rlSingleClickedView.setOnClickListener(null);
    rlSingleClickedView = null;

    // Done last so the guard above trips on any second unbind.
    this.target = null;
  }
}
