/*
 * Wires TravelActivity's layout views into its fields and sends clicks on four of them to
 * onViewClicked, using ButterKnife helpers. The constructor looks up every view in source, casts
 * it to the field's type and assigns it to target. It also keeps its own references to the
 * clickable views. unbind reverses all of this: it clears the activity's fields, detaches the
 * click listeners and drops target. It must be called at most once, and no bound field may be used
 * after it.
 */
package com.weldeto.oa.ui.activity.attendance;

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

public class TravelActivity_ViewBinding<T extends TravelActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners later.
   */
  private View llLeftView;

  private View tvRightView;

  private View tvStartDateView;

  private View tvEndDateView;

  @UiThread
  public TravelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout; the description string names the
    // field and method in that failure.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. The four listeners all call the
    // same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single step, with no extra reference
    // kept.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    tvStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDestination = Utils.findRequiredViewAsType(source, R.id.et_destination, "field 'etDestination'", EditText.class);
    target.etTravel = Utils.findRequiredViewAsType(source, R.id.et_travel, "field 'etTravel'", EditText.class);
    target.tvSumOne = Utils.findRequiredViewAsType(source, R.id.tv_sum_one, "field 'tvSumOne'", TextView.class);
    target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
    target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvDepartment = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.etDestination = null;
    target.etTravel = null;
    target.tvSumOne = null;
    target.rvApprover = null;
    target.rvCc = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // target, so without this the views would keep the activity reachable.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvStartDateView.setOnClickListener(null);
    tvStartDateView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;

    this.target = null;
  }
}
