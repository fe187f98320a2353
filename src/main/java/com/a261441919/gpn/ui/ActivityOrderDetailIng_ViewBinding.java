/*
 * Binds an in-progress order screen's views into its activity: each required child of the source
 * view is looked up by resource id, checked against the field's declared class and stored on the
 * target. Clicks on the back row, rider status, cancel and rider phone views are all routed to the
 * target's single onViewClicked method through debounced listeners. Those four views are also kept
 * here, so that unbind can detach their listeners after the target's fields are cleared. The
 * constructor runs once with a fully inflated layout, and unbind may follow at most once.
 */
package com.a261441919.gpn.ui;

import android.support.v4.widget.NestedScrollView;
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
import com.ruffian.library.widget.RTextView;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class ActivityOrderDetailIng_ViewBinding<T extends ActivityOrderDetailIng> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null here as the sign that bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Kept apart from target.llBack so its listener can still be removed after unbind nulls the
   * activity field.
   */
  private View llBackClickView;

  private View rtvRiderStatusClickView;

  private View rtvRiderCancelOrderClickView;

  private View ivRiderPhoneClickView;

  public ActivityOrderDetailIng_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception built from this description if the id is absent, so
    // a layout missing ll_back stops construction at this point.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackClickView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous handled
    // click is reset on the next frame, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four clickable views share this handler, so onViewClicked has to tell them apart by
        // the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    // Views that take no click handler are looked up and cast in one step and need no saved
    // reference for unbind.
    target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.tvRecCode = Utils.findRequiredViewAsType(source, R.id.tv_rec_code, "field 'tvRecCode'", TextView.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_rider_status, "field 'rtvRiderStatus' and method 'onViewClicked'");
    target.rtvRiderStatus = Utils.castView(view, R.id.rtv_rider_status, "field 'rtvRiderStatus'", RTextView.class);
    rtvRiderStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRiderDistance = Utils.findRequiredViewAsType(source, R.id.tv_rider_distance, "field 'tvRiderDistance'", TextView.class);
    // The rtv_rider_cancel_order id is stored in the field named rtvCancelOrder on this screen.
    view = Utils.findRequiredView(source, R.id.rtv_rider_cancel_order, "field 'rtvCancelOrder' and method 'onViewClicked'");
    target.rtvCancelOrder = Utils.castView(view, R.id.rtv_rider_cancel_order, "field 'rtvCancelOrder'", RTextView.class);
    rtvRiderCancelOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivRiderHead = Utils.findRequiredViewAsType(source, R.id.iv_rider_head, "field 'ivRiderHead'", RImageView.class);
    target.tvRiderName = Utils.findRequiredViewAsType(source, R.id.tv_rider_name, "field 'tvRiderName'", TextView.class);
    target.rtvRiderEvaluation = Utils.findRequiredViewAsType(source, R.id.rtv_rider_evaluation, "field 'rtvRiderEvaluation'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_rider_phone, "field 'ivRiderPhone' and method 'onViewClicked'");
    target.ivRiderPhone = Utils.castView(view, R.id.iv_rider_phone, "field 'ivRiderPhone'", ImageView.class);
    ivRiderPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.tvFromUser = Utils.findRequiredViewAsType(source, R.id.tv_from_user, "field 'tvFromUser'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tvTo'", TextView.class);
    target.tvToUser = Utils.findRequiredViewAsType(source, R.id.tv_to_user, "field 'tvToUser'", TextView.class);
    target.rcvContent = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcvContent'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", NestedScrollView.class);
    target.rtvFromIc = Utils.findRequiredViewAsType(source, R.id.rtv_from_ic, "field 'rtvFromIc'", RTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently passing, which also prevents dereferencing the
    // click views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field means the activity holds no views after unbind; the list must
    // match the assignments in the constructor.
    target.llBack = null;
    target.tvBar = null;
    target.map = null;
    target.tvRecCode = null;
    target.tvSendCode = null;
    target.rtvRiderStatus = null;
    target.tvRiderDistance = null;
    target.rtvCancelOrder = null;
    target.ivRiderHead = null;
    target.tvRiderName = null;
    target.rtvRiderEvaluation = null;
    target.ivRiderPhone = null;
    target.tvFrom = null;
    target.tvFromUser = null;
    target.tvTo = null;
    target.tvToUser = null;
    target.rcvContent = null;
    target.bottomSheet = null;
    target.rtvFromIc = null;

    // Detaching the listener removes the view's reference to the anonymous listener, which
    // captures the target.
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    rtvRiderStatusClickView.setOnClickListener(null);
    rtvRiderStatusClickView = null;
    rtvRiderCancelOrderClickView.setOnClickListener(null);
    rtvRiderCancelOrderClickView = null;
    ivRiderPhoneClickView.setOnClickListener(null);
    ivRiderPhoneClickView = null;

    // Cleared last, after every use of the target is done.
    this.target = null;
  }
}
