/*
 * Binds AllApplicationRecordViewActivity's twelve view fields to its layout for Butter Knife.
 * Three views, the back area and the two submit buttons, get debouncing click listeners that all
 * call onViewClicked with the clicked view, which tells them apart by id. Every view is required,
 * so the constructor fails if the layout lacks any of these ids. unbind nulls every field, removes
 * the three listeners and refuses to run twice.
 */
package com.weldeto.oa.ui.activity.application_record;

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

public class AllApplicationRecordViewActivity_ViewBinding<T extends AllApplicationRecordViewActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the clickable views only so that unbind can remove their listeners
   * after the target's own fields are nulled.
   */
  private View llLeftView;

  private View tvSubmitOneView;

  private View tvSubmitTwoView;

  @UiThread
  public AllApplicationRecordViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    // Passing v lets the shared handler switch on the view id; the debouncing listener drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAppcalitionTitle = Utils.findRequiredViewAsType(source, R.id.tv_appcalition_title, "field 'tvAppcalitionTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvDetails = Utils.findRequiredViewAsType(source, R.id.rv_details, "field 'rvDetails'", RecyclerView.class);
    target.rvApprovalProcess = Utils.findRequiredViewAsType(source, R.id.rv_approval_process, "field 'rvApprovalProcess'", RecyclerView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.tvCcList = Utils.findRequiredViewAsType(source, R.id.tv_cc_list, "field 'tvCcList'", TextView.class);
    // The submit buttons are bound as both field and click target, so the activity can relabel
    // them and still receive their clicks.
    view = Utils.findRequiredView(source, R.id.tv_submit_one, "field 'tvSubmitOne' and method 'onViewClicked'");
    target.tvSubmitOne = Utils.castView(view, R.id.tv_submit_one, "field 'tvSubmitOne'", TextView.class);
    tvSubmitOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_two, "field 'tvSubmitTwo' and method 'onViewClicked'");
    target.tvSubmitTwo = Utils.castView(view, R.id.tv_submit_two, "field 'tvSubmitTwo'", TextView.class);
    tvSubmitTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // llSubmit is the bar the activity hides when no action applies, and it must exist in the
    // layout even when hidden.
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLeft = null;
    target.tvTitle = null;
    target.tvAppcalitionTitle = null;
    target.tvRight = null;
    target.rvDetails = null;
    target.rvApprovalProcess = null;
    target.rvPhotos = null;
    target.tvCcList = null;
    target.tvSubmitOne = null;
    target.tvSubmitTwo = null;
    target.tvStatus = null;
    target.llSubmit = null;

    // Listeners are removed from the saved views, since the target's fields were cleared above.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    tvSubmitOneView.setOnClickListener(null);
    tvSubmitOneView = null;
    tvSubmitTwoView.setOnClickListener(null);
    tvSubmitTwoView = null;
  }
}
