/*
 * Binds the travel-expenses screen's layout views into TravelExpensesActivity fields and routes
 * taps on six of them to the activity's onViewClicked(View). The constructor looks up each view by
 * id in the source view and casts it to the field's type. It keeps the clickable views so that
 * unbind can later null every field, detach the six listeners and mark the binding cleared; a
 * second unbind throws.
 */
package com.weldeto.oa.ui.activity.finance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeto.oa.R;

/**
 * Generic in T so that a subclass of the activity binds through the same code. The target
 * reference is both where views are written and the "still bound" flag that unbind checks.
 */
public class TravelExpensesActivity_ViewBinding<T extends TravelExpensesActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener; the five other view fields below
   * serve the same purpose.
   */
  private View viewLlLeft;

  private View viewTvRight;

  private View viewTvEndDate;

  private View viewTvAddProject;

  private View viewImgShowDetail;

  private View viewTvStartDate;

  /**
   * Runs on the UI thread. Every lookup is required, so a layout lacking any of these ids makes
   * the constructor throw instead of leaving a field null.
   */
  @UiThread
  public TravelExpensesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is what Butter Knife puts in the exception message when the id is
    // missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    viewLlLeft = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners pass the tapped view, so the activity's single handler has to tell the
        // sources apart by the view it receives.
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    viewTvStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    viewTvEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_show_detail, "field 'imgShowDetail' and method 'onViewClicked'");
    target.imgShowDetail = Utils.castView(view, R.id.img_show_detail, "field 'imgShowDetail'", ImageView.class);
    viewImgShowDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The fee inputs and the other plain fields get no listener here, so nothing in this binding
    // reacts to their edits.
    target.etIndoorTransportationFee = Utils.findRequiredViewAsType(source, R.id.et_indoor_transportation_fee, "field 'etIndoorTransportationFee'", EditText.class);
    target.etAccommodationFee = Utils.findRequiredViewAsType(source, R.id.et_accommodation_fee, "field 'etAccommodationFee'", EditText.class);
    target.etFoodAllowance = Utils.findRequiredViewAsType(source, R.id.et_food_allowance, "field 'etFoodAllowance'", EditText.class);
    target.etPublicFees = Utils.findRequiredViewAsType(source, R.id.et_public_fees, "field 'etPublicFees'", EditText.class);
    target.etOtherFees = Utils.findRequiredViewAsType(source, R.id.et_other_fees, "field 'etOtherFees'", EditText.class);
    target.llMoneyList = Utils.findRequiredViewAsType(source, R.id.ll_money_list, "field 'llMoneyList'", LinearLayout.class);
    // These two ids are cast to TextView, so the matching activity fields must be TextView or a
    // supertype for the assignment to compile.
    target.etTotalTraffic = Utils.findRequiredViewAsType(source, R.id.et_total_traffic, "field 'etTotalTraffic'", TextView.class);
    target.etTotalReimbursement = Utils.findRequiredViewAsType(source, R.id.et_total_reimbursement, "field 'etTotalReimbursement'", TextView.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
    target.rvDocument = Utils.findRequiredViewAsType(source, R.id.rv_document, "field 'rvDocument'", RecyclerView.class);
    target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
    target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.tvProjectSum = Utils.findRequiredViewAsType(source, R.id.tv_project_sum, "field 'tvProjectSum'", TextView.class);
    target.llProject = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'llProject'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_project, "field 'tvAddProject' and method 'onViewClicked'");
    target.tvAddProject = Utils.castView(view, R.id.tv_add_project, "field 'tvAddProject'", TextView.class);
    viewTvAddProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears in a fixed order: first the activity fields, then each kept view's listener and
   * reference, and last the target, after which any further call throws "Bindings already
   * cleared."
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvDepartment = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.imgShowDetail = null;
    target.etIndoorTransportationFee = null;
    target.etAccommodationFee = null;
    target.etFoodAllowance = null;
    target.etPublicFees = null;
    target.etOtherFees = null;
    target.llMoneyList = null;
    target.etTotalTraffic = null;
    target.etTotalReimbursement = null;
    target.etMemo = null;
    target.rvDocument = null;
    target.rvApprover = null;
    target.rvCc = null;
    target.etReason = null;
    target.tvProjectSum = null;
    target.llProject = null;
    target.tvAddProject = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, which a view
    // still held elsewhere would otherwise keep alive.
    viewLlLeft.setOnClickListener(null);
    viewLlLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvStartDate.setOnClickListener(null);
    viewTvStartDate = null;
    viewTvEndDate.setOnClickListener(null);
    viewTvEndDate = null;
    viewImgShowDetail.setOnClickListener(null);
    viewImgShowDetail = null;
    viewTvAddProject.setOnClickListener(null);
    viewTvAddProject = null;

    this.target = null;
  }
}
