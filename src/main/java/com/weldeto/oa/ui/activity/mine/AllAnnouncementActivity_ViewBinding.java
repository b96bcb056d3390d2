/*
 * Binds AllAnnouncementActivity's toolbar, list and refresh layout by id, and makes the left
 * toolbar area call the argument-free onViewClicked(). unbind nulls those fields, detaches that
 * one listener and marks the binding cleared.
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

public class AllAnnouncementActivity_ViewBinding<T extends AllAnnouncementActivity> implements Unbinder {
  protected T target;

  private View viewLlLeft;

  /**
   * Each lookup is required, so a layout missing any of these ids throws here. Only ll_left gets a
   * listener, and it is debounced so a quick double tap reaches finish once.
   */
  @UiThread
  public AllAnnouncementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    viewLlLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rvNotice'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * A second call finds target null and throws. The ll_left listener is removed so the view no
   * longer holds the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvNotice = null;
    target.refreshLayout = null;

    viewLlLeft.setOnClickListener(null);
    viewLlLeft = null;

    this.target = null;
  }
}
