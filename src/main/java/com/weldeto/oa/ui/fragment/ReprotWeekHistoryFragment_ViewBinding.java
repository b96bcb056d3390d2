/*
 * Binds the list and refresh layout of ReprotWeekHistoryFragment by id when constructed, throwing
 * with the field name if either view is missing or of the wrong type. unbind sets both fields and
 * the target to null, so a second call throws IllegalStateException.
 */
package com.weldeto.oa.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldeto.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReprotWeekHistoryFragment_ViewBinding<T extends ReprotWeekHistoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReprotWeekHistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvWeekly = Utils.findRequiredViewAsType(source, R.id.rv_weekly, "field 'rvWeekly'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvWeekly = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
