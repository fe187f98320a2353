/*
 * Connects ActivityGetAddress to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it in the activity, and gives the five clickable views a
 * DebouncingOnClickListener that forwards to onViewClicked. It keeps its own reference to each
 * clickable view so that unbind can detach those listeners after clearing the activity's fields.
 * unbind works once; a second call throws because target is already null.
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
import com.ruffian.library.widget.RTextView;

public class ActivityGetAddress_ViewBinding<T extends ActivityGetAddress> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the listener from the same view object it was set on.
   */
  private View viewLlBack;

  private View viewRtvLocation;

  private View viewRtvBook;

  private View viewTvSave;

  private View viewTvMore;

  public ActivityGetAddress_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted field and method names describe the binding if the id is missing, so every id
    // bound here must exist in activity_get_address.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // Each listener calls the same onViewClicked, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvBar takes no clicks, so it is found and cast in one step and gets no listener.
    target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_location, "field 'rtvLocation' and method 'onViewClicked'");
    target.rtvLocation = Utils.castView(view, R.id.rtv_location, "field 'rtvLocation'", RTextView.class);
    viewRtvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etFloor = Utils.findRequiredViewAsType(source, R.id.et_floor, "field 'etFloor'", ClearEditText.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_book, "field 'rtvBook' and method 'onViewClicked'");
    target.rtvBook = Utils.castView(view, R.id.rtv_book, "field 'rtvBook'", RTextView.class);
    viewRtvBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // this.target is set to null only at the end, so the check above rejects any repeat call
    // before it touches the cleared fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llBack = null;
    target.tvBar = null;
    target.rtvLocation = null;
    target.etFloor = null;
    target.etUsername = null;
    target.rtvBook = null;
    target.etPhone = null;
    target.tvSave = null;
    target.rcv = null;
    target.tvMore = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // captured through target.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewRtvLocation.setOnClickListener(null);
    viewRtvLocation = null;
    viewRtvBook.setOnClickListener(null);
    viewRtvBook = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;

    this.target = null;
  }
}
