/*
 * Binds TCSplashActivity's two annotated fields to views found under the given root, and clears
 * them on unbind. findRequiredViewAsType fails when a view is missing or of another type. A second
 * unbind throws IllegalStateException because target is nulled after the first.
 */
package com.a261441919.gpn;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;

public class TCSplashActivity_ViewBinding<T extends TCSplashActivity> implements Unbinder {
  protected T target;

  public TCSplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backgroundStart = Utils.findRequiredViewAsType(source, R.id.background_start, "field 'backgroundStart'", ImageView.class);
    target.tiaoguo = Utils.findRequiredViewAsType(source, R.id.tiaoguo, "field 'tiaoguo'", RTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundStart = null;
    target.tiaoguo = null;
  }
}
