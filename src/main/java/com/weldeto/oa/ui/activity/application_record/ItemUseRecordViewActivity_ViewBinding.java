/*
 * ButterKnife binding for ItemUseRecordViewActivity. The constructor finds each view in source by
 * id and writes it into the activity's package-visible fields. It also gives the back view and the
 * two submit buttons debounced click listeners that call onViewClicked with the clicked view.
 * unbind reverses this by clearing the fields and listeners, and a second unbind throws. The
 * constructor must run before the activity's init reads any of these fields.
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

public class ItemUseRecordViewActivity_ViewBinding<T extends ItemUseRecordViewActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are kept only so that unbind can remove their click listeners.
   */
  private View llLeftView;

  private View tvSubmitOneView;

  private View tvSubmitTwoView;

  @UiThread
  public ItemUseRecordViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is not found in source, findRequiredView throws, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    // The debouncing listener drops a click that follows another before its reset is posted, so a
    // quick double tap calls onViewClicked only once. onViewClicked then tells the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvAppcalitionTitle = Utils.findRequiredViewAsType(source, R.id.tv_appcalition_title, "field 'tvAppcalitionTitle'", TextView.class);
    target.tvNumbering = Utils.findRequiredViewAsType(source, R.id.tv_numbering, "field 'tvNumbering'", TextView.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    target.tvAddAttachment = Utils.findRequiredViewAsType(source, R.id.tv_add_attachment, "field 'tvAddAttachment'", TextView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rvApprovalProcess = Utils.findRequiredViewAsType(source, R.id.rv_approval_process, "field 'rvApprovalProcess'", RecyclerView.class);
    target.tvCcList = Utils.findRequiredViewAsType(source, R.id.tv_cc_list, "field 'tvCcList'", TextView.class);
    // Same pattern as the back view: the submit button is stored both in the activity field and
    // here for unbind.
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
    target.tvUseContent = Utils.findRequiredViewAsType(source, R.id.tv_use_content, "field 'tvUseContent'", TextView.class);
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields keeps the activity from holding views after unbinding.
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvAppcalitionTitle = null;
    target.tvNumbering = null;
    target.tvUse = null;
    target.rvDetail = null;
    target.tvAddAttachment = null;
    target.rvPhotos = null;
    target.tvStatus = null;
    target.rvApprovalProcess = null;
    target.tvCcList = null;
    target.tvSubmitOne = null;
    target.tvSubmitTwo = null;
    target.tvUseContent = null;
    target.llSubmit = null;

    // Removing listeners drops their references to the activity through target.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    tvSubmitOneView.setOnClickListener(null);
    tvSubmitOneView = null;
    tvSubmitTwoView.setOnClickListener(null);
    tvSubmitTwoView = null;

    // Cleared last, so a repeated call fails at the check above.
    this.target = null;
  }
}
