/*
 * Binds AllAnnouncementViewActivity's toolbar views and content text view by id, and wires the
 * left toolbar area to onViewClicked(). unbind reverses this once, nulling the fields and removing
 * that listener.
 */
package com.weldeto.oa.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeto.oa.R;

public class AllAnnouncementViewActivity_ViewBinding<T extends AllAnnouncementViewActivity> implements Unbinder {
  protected T target;

  private View viewLlLeft;

  /**
   * All four lookups are required, so a layout without one of these ids throws rather than leaving
   * the field null.
   */
  @UiThread
  public AllAnnouncementViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    viewLlLeft = view;
    // Debounced, so a quick double tap calls onViewClicked, and therefore finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  /**
   * target doubles as the bound flag; it is nulled last, so a repeated unbind throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvContent = null;

    viewLlLeft.setOnClickListener(null);
    viewLlLeft = null;

    this.target = null;
  }
}
