/*
 * Connects the activity's declared view fields and its click method to the inflated layout, in the
 * pattern ButterKnife uses for its generated bindings. The constructor looks up each view by id in
 * source, casts it to the field's type and stores it in target. The three clickable views are also
 * kept here so that unbind can detach their listeners. unbind reverses everything and may run only
 * once, after which the activity holds no view references.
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

public class UseCarRecordViewActivity_ViewBinding<T extends UseCarRecordViewActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold the only views given click listeners, so unbind can clear those listeners
   * without another lookup.
   */
  private View leftView;

  private View submitOneView;

  private View submitTwoView;

  @UiThread
  public UseCarRecordViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the layout lacks
    // the id, so a renamed or removed id surfaces at bind time.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    leftView = view;
    // The debouncing listener ignores further clicks arriving right after one is handled, so a
    // quick double tap does not open two confirmation popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast, for views that need no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvAppcalitionTitle = Utils.findRequiredViewAsType(source, R.id.tv_appcalition_title, "field 'tvAppcalitionTitle'", TextView.class);
    target.tvNumbering = Utils.findRequiredViewAsType(source, R.id.tv_numbering, "field 'tvNumbering'", TextView.class);
    target.tvApplicationReason = Utils.findRequiredViewAsType(source, R.id.tv_application_reason, "field 'tvApplicationReason'", TextView.class);
    target.tvUseDate = Utils.findRequiredViewAsType(source, R.id.tv_use_date, "field 'tvUseDate'", TextView.class);
    target.tvDeliveryDate = Utils.findRequiredViewAsType(source, R.id.tv_delivery_date, "field 'tvDeliveryDate'", TextView.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    target.tvAddAttachment = Utils.findRequiredViewAsType(source, R.id.tv_add_attachment, "field 'tvAddAttachment'", TextView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rvApprovalProcess = Utils.findRequiredViewAsType(source, R.id.rv_approval_process, "field 'rvApprovalProcess'", RecyclerView.class);
    target.tvCcList = Utils.findRequiredViewAsType(source, R.id.tv_cc_list, "field 'tvCcList'", TextView.class);
    // The same lookup, cast, store and listener steps as for ll_left, here for the first action
    // button; every click still reaches the single onViewClicked, which dispatches by view id.
    view = Utils.findRequiredView(source, R.id.tv_submit_one, "field 'tvSubmitOne' and method 'onViewClicked'");
    target.tvSubmitOne = Utils.castView(view, R.id.tv_submit_one, "field 'tvSubmitOne'", TextView.class);
    submitOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_two, "field 'tvSubmitTwo' and method 'onViewClicked'");
    target.tvSubmitTwo = Utils.castView(view, R.id.tv_submit_two, "field 'tvSubmitTwo'", TextView.class);
    submitTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llSubmit is bound last; it is the bar that updateSubmitButtons and showUserCarRecord hide.
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version, or the fields and listeners here stay
   * set.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvAppcalitionTitle = null;
    target.tvNumbering = null;
    target.tvApplicationReason = null;
    target.tvUseDate = null;
    target.tvDeliveryDate = null;
    target.rvDetail = null;
    target.tvAddAttachment = null;
    target.rvPhotos = null;
    target.tvStatus = null;
    target.rvApprovalProcess = null;
    target.tvCcList = null;
    target.tvSubmitOne = null;
    target.tvSubmitTwo = null;
    target.llSubmit = null;

    // Removing the listeners drops the anonymous classes that reference target, so the views no
    // longer keep the activity reachable.
    leftView.setOnClickListener(null);
    leftView = null;
    submitOneView.setOnClickListener(null);
    submitOneView = null;
    submitTwoView.setOnClickListener(null);
    submitTwoView = null;

    this.target = null;
  }
}
