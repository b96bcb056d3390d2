/*
 * Binds MineApplicationFragment's list and refresh layout by id, throwing on a missing or mistyped
 * view; unbind clears both fields and the target, and a second call throws.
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

public class MineApplicationFragment_ViewBinding<T extends MineApplicationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MineApplicationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvAllApplication = Utils.findRequiredViewAsType(source, R.id.rv_all_application, "field 'rvAllApplication'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvAllApplication = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
