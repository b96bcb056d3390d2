/*
 * Binds the history screen's five views to the fields of a WeeklyHistoryactivity. No click
 * listeners are set here, because the activity sets its own back handler. unbind clears those
 * fields and can run only once.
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

public class WeeklyHistoryactivity_ViewBinding<T extends WeeklyHistoryactivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the layout lacks the id, naming the missing field in the message.
   */
  @UiThread
  public WeeklyHistoryactivity_ViewBinding(T target, View source) {
    this.target = target;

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
    // A repeated unbind throws; otherwise the fields are nulled and the target is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvWeekly = null;
    target.refreshLayout = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;

    this.target = null;
  }
}
