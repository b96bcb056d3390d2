/*
 * Connects ApplyByCarActivity's annotated fields and its click handler to the views under a given
 * root. The constructor looks up each view, casts it to the field's type and stores it on the
 * target. For the five clickable views it also installs a listener that forwards to onViewClicked
 * and keeps a reference to that view. unbind clears the fields and listeners and may be called
 * only once.
 */
package com.weldeto.oa.ui.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeto.oa.R;

public class ApplyByCarActivity_ViewBinding<T extends ApplyByCarActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View viewLlLeft;

  private View viewTvRight;

  private View viewTvStartTime;

  private View viewTvEndTime;

  private View viewTvAddProject;

  @UiThread
  public ApplyByCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    viewLlLeft = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled.
    // onViewClicked then tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    viewTvStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etApplyByCar = Utils.findRequiredViewAsType(source, R.id.et_apply_by_car, "field 'etApplyByCar'", EditText.class);
    target.etDeparture = Utils.findRequiredViewAsType(source, R.id.et_departure, "field 'etDeparture'", EditText.class);
    target.etReturnLocation = Utils.findRequiredViewAsType(source, R.id.et_return_location, "field 'etReturnLocation'", EditText.class);
    target.tvProjectSum = Utils.findRequiredViewAsType(source, R.id.tv_project_sum, "field 'tvProjectSum'", TextView.class);
    target.llProject = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'llProject'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_project, "field 'tvAddProject' and method 'onViewClicked'");
    target.tvAddProject = Utils.castView(view, R.id.tv_add_project, "field 'tvAddProject'", TextView.class);
    viewTvAddProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
    target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws IllegalStateException here instead of failing later on the already-null
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvPost = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etApplyByCar = null;
    target.etDeparture = null;
    target.etReturnLocation = null;
    target.tvProjectSum = null;
    target.llProject = null;
    target.tvAddProject = null;
    target.rvApprover = null;
    target.rvCc = null;

    // Listeners are removed through the saved views, because the target's fields were cleared
    // above.
    viewLlLeft.setOnClickListener(null);
    viewLlLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewTvAddProject.setOnClickListener(null);
    viewTvAddProject = null;

    // Clearing the target marks the binding as released for the check at the top.
    this.target = null;
  }
}
