/*
 * Binds an order detail screen's views into its activity: each required child of the source view
 * is found by resource id, checked against the declared class and assigned to the target's field.
 * Seven views get debounced click listeners that all forward to the target's one onViewClicked
 * method: back, one more order, pay, cancel, rider cancel, evaluation and rider phone. Each
 * clicked view is also held in a private field, because unbind clears the target's fields before
 * it detaches the listeners. The constructor needs the layout already inflated, and unbind can run
 * only once, since a repeat call throws.
 */
package com.a261441919.gpn.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public class ActivityOrderDetail_ViewBinding<T extends ActivityOrderDetail> implements Unbinder {
  /**
   * Non-null from the constructor until unbind; the null check in unbind depends on unbind being
   * the only place that clears it.
   */
  protected T target;

  /**
   * These seven fields let unbind reach the clickable views after the matching target fields have
   * been set to null; each one is assigned in the constructor.
   */
  private View llBackClickView;

  private View rtvOneMoreOrderClickView;

  private View rtvGoPayClickView;

  private View rtvCancelOrderClickView;

  private View rtvRiderCancelOrderClickView;

  private View rtvEvaluationClickView;

  private View ivRiderPhoneClickView;

  public ActivityOrderDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler method, so the exception thrown for a
    // missing ll_back says which binding needed it.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout and fails with the field description if
    // the layout declares another class.
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackClickView = view;
    // A debounced listener drops a second click that arrives before the first handled click is
    // reset on the next frame, so fast double taps on pay or cancel reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // One handler serves every clickable view here, so onViewClicked must branch on the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one call and are not stored in a
    // separate field for unbind.
    target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
    target.rtvStatusTitle = Utils.findRequiredViewAsType(source, R.id.rtv_status_title, "field 'rtvStatusTitle'", RTextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStatusTip = Utils.findRequiredViewAsType(source, R.id.tv_status_tip, "field 'tvStatusTip'", TextView.class);
    target.rtvFromIc = Utils.findRequiredViewAsType(source, R.id.rtv_from_ic, "field 'rtvFromIc'", RTextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.tvFromUser = Utils.findRequiredViewAsType(source, R.id.tv_from_user, "field 'tvFromUser'", TextView.class);
    target.rtvToIc = Utils.findRequiredViewAsType(source, R.id.rtv_to_ic, "field 'rtvToIc'", RTextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tvTo'", TextView.class);
    target.tvToUser = Utils.findRequiredViewAsType(source, R.id.tv_to_user, "field 'tvToUser'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", RLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_one_more_order, "field 'rtvOneMoreOrder' and method 'onViewClicked'");
    target.rtvOneMoreOrder = Utils.castView(view, R.id.rtv_one_more_order, "field 'rtvOneMoreOrder'", RTextView.class);
    rtvOneMoreOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_go_pay, "field 'rtvGoPay' and method 'onViewClicked'");
    target.rtvGoPay = Utils.castView(view, R.id.rtv_go_pay, "field 'rtvGoPay'", RTextView.class);
    rtvGoPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // On this screen rtv_cancel_order goes to rtvCancelOrder, while rtv_rider_cancel_order below
    // gets its own rtvRiderCancelOrder field, so each has its own click view to detach.
    view = Utils.findRequiredView(source, R.id.rtv_cancel_order, "field 'rtvCancelOrder' and method 'onViewClicked'");
    target.rtvCancelOrder = Utils.castView(view, R.id.rtv_cancel_order, "field 'rtvCancelOrder'", RTextView.class);
    rtvCancelOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_rider_cancel_order, "field 'rtvRiderCancelOrder' and method 'onViewClicked'");
    target.rtvRiderCancelOrder = Utils.castView(view, R.id.rtv_rider_cancel_order, "field 'rtvRiderCancelOrder'", RTextView.class);
    rtvRiderCancelOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_evaluation, "field 'rtvEvaluation' and method 'onViewClicked'");
    target.rtvEvaluation = Utils.castView(view, R.id.rtv_evaluation, "field 'rtvEvaluation'", RTextView.class);
    rtvEvaluationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rcvContent = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcvContent'", RecyclerView.class);
    target.tvRecCode = Utils.findRequiredViewAsType(source, R.id.tv_rec_code, "field 'tvRecCode'", TextView.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    // Unlike the in-progress screen's binding, rtv_rider_status is bound here without a click
    // listener, so taps on it never reach onViewClicked.
    target.rtvRiderStatus = Utils.findRequiredViewAsType(source, R.id.rtv_rider_status, "field 'rtvRiderStatus'", RTextView.class);
    target.tvRiderDistance = Utils.findRequiredViewAsType(source, R.id.tv_rider_distance, "field 'tvRiderDistance'", TextView.class);
    target.ivRiderHead = Utils.findRequiredViewAsType(source, R.id.iv_rider_head, "field 'ivRiderHead'", RImageView.class);
    target.tvRiderName = Utils.findRequiredViewAsType(source, R.id.tv_rider_name, "field 'tvRiderName'", TextView.class);
    target.rtvRiderEvaluation = Utils.findRequiredViewAsType(source, R.id.rtv_rider_evaluation, "field 'rtvRiderEvaluation'", RTextView.class);
    // The rider phone image is the only clickable view bound after the rider section's plain
    // views, and it follows the same find, cast and listen pattern.
    view = Utils.findRequiredView(source, R.id.iv_rider_phone, "field 'ivRiderPhone' and method 'onViewClicked'");
    target.ivRiderPhone = Utils.castView(view, R.id.iv_rider_phone, "field 'ivRiderPhone'", ImageView.class);
    ivRiderPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llRider = Utils.findRequiredViewAsType(source, R.id.ll_rider, "field 'llRider'", RLinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here before any field is touched, so no saved click view is
    // dereferenced after it has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twenty-eight bound fields are cleared so the activity keeps no view references after
    // unbind; a field added to the constructor must also be cleared here.
    target.llBack = null;
    target.tvBar = null;
    target.rtvStatusTitle = null;
    target.tvTimer = null;
    target.tvStatus = null;
    target.tvStatusTip = null;
    target.rtvFromIc = null;
    target.tvFrom = null;
    target.tvFromUser = null;
    target.rtvToIc = null;
    target.tvTo = null;
    target.tvToUser = null;
    target.llStatus = null;
    target.rtvOneMoreOrder = null;
    target.rtvGoPay = null;
    target.rtvCancelOrder = null;
    target.rtvRiderCancelOrder = null;
    target.rtvEvaluation = null;
    target.rcvContent = null;
    target.tvRecCode = null;
    target.tvSendCode = null;
    target.rtvRiderStatus = null;
    target.tvRiderDistance = null;
    target.ivRiderHead = null;
    target.tvRiderName = null;
    target.rtvRiderEvaluation = null;
    target.ivRiderPhone = null;
    target.llRider = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the target, and only then is the saved view released.
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    rtvOneMoreOrderClickView.setOnClickListener(null);
    rtvOneMoreOrderClickView = null;
    rtvGoPayClickView.setOnClickListener(null);
    rtvGoPayClickView = null;
    rtvCancelOrderClickView.setOnClickListener(null);
    rtvCancelOrderClickView = null;
    rtvRiderCancelOrderClickView.setOnClickListener(null);
    rtvRiderCancelOrderClickView = null;
    rtvEvaluationClickView.setOnClickListener(null);
    rtvEvaluationClickView = null;
    ivRiderPhoneClickView.setOnClickListener(null);
    ivRiderPhoneClickView = null;

    // Cleared last, after every use of the target is done.
    this.target = null;
  }
}
