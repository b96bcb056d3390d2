/*
 * Connects CompanyAttendanceViewActivity to its layout. The constructor finds each required view
 * in source and stores the title bar views, the list and the SmartRefreshLayout in the activity's
 * fields. It also routes clicks on ll_left to onViewClicked. unbind clears those fields and the
 * listener and can run only once.
 */
package com.weldeto.oa.ui.activity.mine;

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

public class CompanyAttendanceViewActivity_ViewBinding<T extends CompanyAttendanceViewActivity> implements Unbinder {
  protected T target;

  private View llLeftView;

  @UiThread
  public CompanyAttendanceViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing required id throws at bind time, with this description naming the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    // Debounced, so a quick repeated tap on ll_left reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvList = null;
    target.refreshLayout = null;

    // Detaching the listener releases its reference to target.
    llLeftView.setOnClickListener(null);
    llLeftView = null;

    this.target = null;
  }
}
