/*
 * ButterKnife binding for MineApplicationActivity. The constructor finds the header views, tab
 * layout and pager by id and stores them in the activity's fields. It makes only the back view
 * clickable, through a debounced listener that calls the no-argument onViewClicked. unbind clears
 * the fields and that listener, and it throws if it is called twice.
 */
package com.weldeto.oa.ui.activity.application_record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeto.oa.R;

public class MineApplicationActivity_ViewBinding<T extends MineApplicationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the back view's listener.
   */
  private View llLeftView;

  @UiThread
  public MineApplicationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, with this description in the message, if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument handler, since the back view is the only click binding here.
        target.onViewClicked();
      }
    });
    // The remaining views have no handlers and are looked up and cast directly.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", TabLayout.class);
    target.vpApplication = Utils.findRequiredViewAsType(source, R.id.vp_application, "field 'vpApplication'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tlTitle = null;
    target.vpApplication = null;

    // The listener is removed before the reference is dropped, so the view no longer reaches the
    // activity.
    llLeftView.setOnClickListener(null);
    llLeftView = null;

    this.target = null;
  }
}
