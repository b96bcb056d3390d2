package com.weldeto.oa.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldeto.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds rvTodo and refreshLayout. Each lookup throws if the id is missing or the view has another
 * type.
 */
public class TodoListFragment_ViewBinding<T extends TodoListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TodoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvTodo = Utils.findRequiredViewAsType(source, R.id.rv_todo, "field 'rvTodo'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvTodo = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
