/*
 * Connects PurchaseRecordViewActivity's annotated fields to the views in its layout and wires up
 * its three click targets. The constructor looks up each view by id in source, casts it to the
 * field's type and attaches debouncing click listeners to ll_left, tv_submit_one and
 * tv_submit_two, each of which forwards to onViewClicked. unbind undoes all of this by clearing
 * the fields and listeners, and it can succeed only once.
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

public class PurchaseRecordViewActivity_ViewBinding<T extends PurchaseRecordViewActivity> implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so that unbind can later detach their listeners.
   */
  private View llLeftView;

  private View submitOneView;

  private View submitTwoView;

  @UiThread
  public PurchaseRecordViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing from the layout, and the quoted description is
    // used in the error message.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    // The debouncing listener ignores clicks that come in quick succession, so one tap runs at
    // most one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain fields are found and cast in one call, because they need no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvAppcalitionTitle = Utils.findRequiredViewAsType(source, R.id.tv_appcalition_title, "field 'tvAppcalitionTitle'", TextView.class);
    target.tvNumbering = Utils.findRequiredViewAsType(source, R.id.tv_numbering, "field 'tvNumbering'", TextView.class);
    target.tvDeliveryDate = Utils.findRequiredViewAsType(source, R.id.tv_delivery_date, "field 'tvDeliveryDate'", TextView.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    target.tvPurchasingCause = Utils.findRequiredViewAsType(source, R.id.tv_purchasing_cause, "field 'tvPurchasingCause'", TextView.class);
    target.tvAddAttachment = Utils.findRequiredViewAsType(source, R.id.tv_add_attachment, "field 'tvAddAttachment'", TextView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rvApprovalProcess = Utils.findRequiredViewAsType(source, R.id.rv_approval_process, "field 'rvApprovalProcess'", RecyclerView.class);
    target.tvCcList = Utils.findRequiredViewAsType(source, R.id.tv_cc_list, "field 'tvCcList'", TextView.class);
    // Both submit buttons are wired exactly like ll_left, so all three clicks reach the same
    // onViewClicked switch.
    view = Utils.findRequiredView(source, R.id.tv_submit_one, "field 'tvSubmitOne' and method 'onViewClicked'");
    target.tvSubmitOne = Utils.castView(view, R.id.tv_submit_one, "field 'tvSubmitOne'", TextView.class);
    submitOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_two, "field 'tvSubmitTwo' and method 'onViewClicked'");
    target.tvSubmitTwo = Utils.castView(view, R.id.tv_submit_two, "field 'tvSubmitTwo'", TextView.class);
    submitTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field means the activity no longer holds references to the layout's views.
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvAppcalitionTitle = null;
    target.tvNumbering = null;
    target.tvDeliveryDate = null;
    target.rvDetail = null;
    target.tvPurchasingCause = null;
    target.tvAddAttachment = null;
    target.rvPhotos = null;
    target.tvStatus = null;
    target.rvApprovalProcess = null;
    target.tvCcList = null;
    target.tvSubmitOne = null;
    target.tvSubmitTwo = null;
    target.tvTotalMoney = null;
    target.llSubmit = null;

    // Detaching the listeners stops the views from holding a reference back to the target through
    // the click callbacks.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    submitOneView.setOnClickListener(null);
    submitOneView = null;
    submitTwoView.setOnClickListener(null);
    submitTwoView = null;

    this.target = null;
  }
}
