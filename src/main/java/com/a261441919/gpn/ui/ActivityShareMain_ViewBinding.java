/*
 * Binds ActivityShareMain's views from the inflated layout and routes ten clicks to its
 * onViewClicked. Each clickable view is looked up once with findRequiredView. When the activity
 * also keeps that view as a field, castView checks its type. The view is then held in a private
 * field so unbind can detach its listener. Three views, the back, cancel-share and copy controls,
 * get a listener but no activity field. unbind nulls every activity field, removes all ten
 * listeners and drops the target, in that order.
 */
package com.a261441919.gpn.ui;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a261441919.gpn.R;
import com.ruffian.library.widget.RTextView;

public class ActivityShareMain_ViewBinding<T extends ActivityShareMain> implements Unbinder {
  /**
   * The activity being bound. It is null once unbind has run, which is how a second unbind is
   * caught.
   */
  protected T target;

  /**
   * Kept only for unbind, which clears this view's click listener. The next nine fields serve the
   * same role for their views.
   */
  private View rewardDetailClickView;

  private View rideClickView;

  private View userClickView;

  private View wxClickView;

  private View pengyouquanClickView;

  private View visitDetailClickView;

  private View shareClickView;

  private View backClickView;

  private View cancelShareClickView;

  private View copyClickView;

  public ActivityShareMain_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, with the quoted field name in the message.
    target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    // The message names both the field and the click method, so a missing view is reported against
    // both bindings.
    view = Utils.findRequiredView(source, R.id.rtv_reward_detail, "field 'rtvRewardDetail' and method 'onViewClicked'");
    target.rtvRewardDetail = Utils.castView(view, R.id.rtv_reward_detail, "field 'rtvRewardDetail'", RTextView.class);
    rewardDetailClickView = view;
    // DebouncingOnClickListener drops further clicks until a re-enable task it posts to the main
    // thread has run, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, whose id onViewClicked switches on.
        target.onViewClicked(p0);
      }
    });
    // rtvRide and rtvUser are plain fields; taps on the two tabs are taken by their parents,
    // llRide and llUser.
    target.rtvRide = Utils.findRequiredViewAsType(source, R.id.rtv_ride, "field 'rtvRide'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ride, "field 'llRide' and method 'onViewClicked'");
    target.llRide = Utils.castView(view, R.id.ll_ride, "field 'llRide'", LinearLayout.class);
    rideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rtvUser = Utils.findRequiredViewAsType(source, R.id.rtv_user, "field 'rtvUser'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'onViewClicked'");
    target.llUser = Utils.castView(view, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    userClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rtv_wx, "field 'rtvWx' and method 'onViewClicked'");
    target.rtvWx = Utils.castView(view, R.id.rtv_wx, "field 'rtvWx'", RTextView.class);
    wxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_pengyouquan, "field 'rtvPengyouquan' and method 'onViewClicked'");
    target.rtvPengyouquan = Utils.castView(view, R.id.rtv_pengyouquan, "field 'rtvPengyouquan'", RTextView.class);
    pengyouquanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_visit_detail, "field 'rtvVisitDetail' and method 'onViewClicked'");
    target.rtvVisitDetail = Utils.castView(view, R.id.rtv_visit_detail, "field 'rtvVisitDetail'", RTextView.class);
    visitDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShareTop = Utils.findRequiredViewAsType(source, R.id.iv_share_top, "field 'ivShareTop'", ImageView.class);
    target.ivShareScan = Utils.findRequiredViewAsType(source, R.id.iv_share_scan, "field 'ivShareScan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rtv_share, "field 'rtvShare' and method 'onViewClicked'");
    target.rtvShare = Utils.castView(view, R.id.rtv_share, "field 'rtvShare'", RTextView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share panel and its card are found here as ConstraintLayouts. The activity toggles
    // llShare and snapshots clShare.
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", ConstraintLayout.class);
    target.rtvShareTitle = Utils.findRequiredViewAsType(source, R.id.rtv_share_title, "field 'rtvShareTitle'", RTextView.class);
    target.clShare = Utils.findRequiredViewAsType(source, R.id.cl_share, "field 'clShare'", ConstraintLayout.class);
    target.tvRecommond = Utils.findRequiredViewAsType(source, R.id.tv_recommond, "field 'tvRecommond'", TextView.class);
    target.tv_share_rem = Utils.findRequiredViewAsType(source, R.id.tv_share_rem, "field 'tv_share_rem'", RTextView.class);
    // The activity has no field for this view, so only the method is named in the lookup message.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_cancel_share, "method 'onViewClicked'");
    cancelShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    copyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy is checked first, so a second unbind throws before touching anything.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields lets its views be collected after unbind; any later use of
    // them meets null.
    target.tvBar = null;
    target.ivTop = null;
    target.rtvRewardDetail = null;
    target.rtvRide = null;
    target.llRide = null;
    target.rtvUser = null;
    target.llUser = null;
    target.ivScan = null;
    target.rtvWx = null;
    target.rtvPengyouquan = null;
    target.rtvVisitDetail = null;
    target.ivShareTop = null;
    target.ivShareScan = null;
    target.rtvShare = null;
    target.llShare = null;
    target.rtvShareTitle = null;
    target.clShare = null;
    target.tvRecommond = null;
    target.tv_share_rem = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    rewardDetailClickView.setOnClickListener(null);
    rewardDetailClickView = null;
    rideClickView.setOnClickListener(null);
    rideClickView = null;
    userClickView.setOnClickListener(null);
    userClickView = null;
    wxClickView.setOnClickListener(null);
    wxClickView = null;
    pengyouquanClickView.setOnClickListener(null);
    pengyouquanClickView = null;
    visitDetailClickView.setOnClickListener(null);
    visitDetailClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    cancelShareClickView.setOnClickListener(null);
    cancelShareClickView = null;
    copyClickView.setOnClickListener(null);
    copyClickView = null;

    // Clearing target last marks the binding as spent.
    this.target = null;
  }
}
