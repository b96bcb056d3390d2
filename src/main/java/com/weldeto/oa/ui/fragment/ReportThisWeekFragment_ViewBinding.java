/*
 * Fills the view fields of ReportThisWeekFragment from an inflated layout and clears them again.
 * The constructor looks up each view by id and casts it to the field's type, failing with a
 * message naming the field if a view is missing or of another type. unbind sets the same fields
 * back to null and works only once per binding.
 */
package com.weldeto.oa.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldeto.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReportThisWeekFragment_ViewBinding<T extends ReportThisWeekFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReportThisWeekFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCreateWeekly = Utils.findRequiredViewAsType(source, R.id.tv_create_weekly, "field 'tvCreateWeekly'", TextView.class);
    target.rvWeekly = Utils.findRequiredViewAsType(source, R.id.rv_weekly, "field 'rvWeekly'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Subclasses that override this must call it, so that these three fields and the target are
   * cleared as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCreateWeekly = null;
    target.rvWeekly = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
