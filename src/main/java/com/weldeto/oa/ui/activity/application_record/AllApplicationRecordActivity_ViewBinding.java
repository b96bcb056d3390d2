/*
 * Binds AllApplicationRecordActivity's fields to views in its layout for Butter Knife, and routes
 * clicks on the ll_left area to onViewClicked through a debouncing listener. Every view is
 * required, so a layout that lacks one of these ids fails in the constructor. unbind clears the
 * fields and the listener, and it throws if called a second time.
 */
package com.weldeto.oa.ui.activity.application_record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeto.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllApplicationRecordActivity_ViewBinding<T extends AllApplicationRecordActivity> implements Unbinder {
  protected T target;

  private View llLeftView;

  @UiThread
  public AllApplicationRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvAllApplication = Utils.findRequiredViewAsType(source, R.id.rv_all_application, "field "
        + "'rvAllApplication'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second unbind hits the check above and
    // throws instead of clearing twice.
    this.target = null;

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvAllApplication = null;
    target.refreshLayout = null;

    // The listener is removed from the saved view because target.llLeft is already null at this
    // point.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
  }
}
