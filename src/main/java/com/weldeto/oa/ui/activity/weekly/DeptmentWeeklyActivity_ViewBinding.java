/*
 * Butter Knife binding for DeptmentWeeklyActivity. The constructor assigns the five required views
 * from source to the activity's fields and wires no click listeners, because the activity sets its
 * own listeners in init. unbind nulls those fields and the stored target, so a later call throws
 * IllegalStateException.
 */
package com.weldeto.oa.ui.activity.weekly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldeto.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeptmentWeeklyActivity_ViewBinding<T extends DeptmentWeeklyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeptmentWeeklyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the given description when the layout lacks the id, so a missing view
    // fails here rather than later in init.
    target.rvWeekly = Utils.findRequiredViewAsType(source, R.id.rv_weekly, "field 'rvWeekly'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind would find the target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvWeekly = null;
    target.refreshLayout = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;

    this.target = null;
  }
}
