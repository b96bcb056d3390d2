/*
 * Connects TravelExpensesRecordViewActivity's fields to the views of a layout and later releases
 * them. The constructor looks up each field's view by id under the given root and casts it to the
 * field's type, then gives the back area and both action buttons debounced click listeners that
 * forward to onViewClicked. unbind reverses this: it nulls every field, detaches the three
 * listeners and drops the activity, so it can run only once.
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

public class TravelExpensesRecordViewActivity_ViewBinding<T extends TravelExpensesRecordViewActivity> implements Unbinder {
  /**
   * The bound activity; set to null at the end of unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's own fields are cleared.
   */
  private View llLeftView;

  private View submitOneView;

  private View submitTwoView;

  /**
   * Each lookup uses the required-view helpers, which fail with the quoted field description if
   * the id is missing or the view has the wrong type, so the layout must contain every id listed
   * here.
   */
  @UiThread
  public TravelExpensesRecordViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only fields are bound without listeners.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvAppcalitionTitle = Utils.findRequiredViewAsType(source, R.id.tv_appcalition_title, "field 'tvAppcalitionTitle'", TextView.class);
    target.tvNumbering = Utils.findRequiredViewAsType(source, R.id.tv_numbering, "field 'tvNumbering'", TextView.class);
    target.tvTravelReason = Utils.findRequiredViewAsType(source, R.id.tv_travel_reason, "field 'tvTravelReason'", TextView.class);
    target.tvTravelDate = Utils.findRequiredViewAsType(source, R.id.tv_travel_date, "field 'tvTravelDate'", TextView.class);
    target.tvReturnDate = Utils.findRequiredViewAsType(source, R.id.tv_return_date, "field 'tvReturnDate'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.tvIndoorTransportationFee = Utils.findRequiredViewAsType(source, R.id.tv_indoor_transportation_fee, "field 'tvIndoorTransportationFee'", TextView.class);
    target.tvAccommodationFee = Utils.findRequiredViewAsType(source, R.id.tv_accommodation_fee, "field 'tvAccommodationFee'", TextView.class);
    target.tvFoodAllowance = Utils.findRequiredViewAsType(source, R.id.tv_food_allowance, "field 'tvFoodAllowance'", TextView.class);
    target.tvPublicFees = Utils.findRequiredViewAsType(source, R.id.tv_public_fees, "field 'tvPublicFees'", TextView.class);
    target.tvOtherFees = Utils.findRequiredViewAsType(source, R.id.tv_other_fees, "field 'tvOtherFees'", TextView.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    target.tvTrafficAmount = Utils.findRequiredViewAsType(source, R.id.tv_traffic_amount, "field 'tvTrafficAmount'", TextView.class);
    target.tvMoneySum = Utils.findRequiredViewAsType(source, R.id.tv_money_sum, "field 'tvMoneySum'", TextView.class);
    target.tvAddAttachment = Utils.findRequiredViewAsType(source, R.id.tv_add_attachment, "field 'tvAddAttachment'", TextView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rvApprovalProcess = Utils.findRequiredViewAsType(source, R.id.rv_approval_process, "field 'rvApprovalProcess'", RecyclerView.class);
    target.tvCcList = Utils.findRequiredViewAsType(source, R.id.tv_cc_list, "field 'tvCcList'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_one, "field 'tvSubmitOne' and method 'onViewClicked'");
    target.tvSubmitOne = Utils.castView(view, R.id.tv_submit_one, "field 'tvSubmitOne'", TextView.class);
    submitOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_two, "field 'tvSubmitTwo' and method 'onViewClicked'");
    target.tvSubmitTwo = Utils.castView(view, R.id.tv_submit_two, "field 'tvSubmitTwo'", TextView.class);
    submitTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvAppcalitionTitle = null;
    target.tvNumbering = null;
    target.tvTravelReason = null;
    target.tvTravelDate = null;
    target.tvReturnDate = null;
    target.tvMemo = null;
    target.tvIndoorTransportationFee = null;
    target.tvAccommodationFee = null;
    target.tvFoodAllowance = null;
    target.tvPublicFees = null;
    target.tvOtherFees = null;
    target.rvDetail = null;
    target.tvTrafficAmount = null;
    target.tvMoneySum = null;
    target.tvAddAttachment = null;
    target.rvPhotos = null;
    target.tvStatus = null;
    target.rvApprovalProcess = null;
    target.tvCcList = null;
    target.tvSubmitOne = null;
    target.tvSubmitTwo = null;
    target.llSubmit = null;

    // Listeners are removed through the kept views because the activity's fields are already null
    // at this point.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    submitOneView.setOnClickListener(null);
    submitOneView = null;
    submitTwoView.setOnClickListener(null);
    submitTwoView = null;

    this.target = null;
  }
}
