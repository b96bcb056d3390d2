/*
 * Binds the department-list screen's views to the fields of a WeeklyDepartmentListActivity. The
 * left container and the delete icon are both routed to its onViewClicked. The constructor looks
 * up each view under the source view. unbind clears the fields, detaches the two listeners and
 * refuses to run a second time.
 */
package com.weldeto.oa.ui.activity.weekly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeto.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WeeklyDepartmentListActivity_ViewBinding<T extends WeeklyDepartmentListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach this view's listener after the target field has been cleared.
   */
  private View llLeftView;

  private View imgDelectView;

  @UiThread
  public WeeklyDepartmentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the message names both the field and the method
    // it serves.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Views that need no click handling are looked up and cast in a single step.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.expandList = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expandList'", ExpandableListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_delect, "field 'imgDelect' and method 'onViewClicked'");
    target.imgDelect = Utils.castView(view, R.id.img_delect, "field 'imgDelect'", ImageView.class);
    imgDelectView = view;
    // Debounced, so a quick double tap on the delete icon clears the search text once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvName = Utils.findRequiredViewAsType(source, R.id.rv_name, "field 'rvName'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; the target reference is cleared only at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.expandList = null;
    target.refreshLayout = null;
    target.imgDelect = null;
    target.etSearch = null;
    target.rvName = null;

    // Detaching the listeners drops their hold on the target activity.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    imgDelectView.setOnClickListener(null);
    imgDelectView = null;

    this.target = null;
  }
}
