/*
 * Butter Knife view binding for RecruitmentActivity. The constructor finds eleven views in source
 * and assigns them to the activity's fields. It gives the three clickable ones (back, confirm,
 * duty time) debounced listeners that forward to onViewClicked, and keeps those views for unbind.
 * unbind nulls every field, detaches the three listeners and clears the target, so a second call
 * throws.
 */
package com.weldeto.oa.ui.activity.personnel;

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

public class RecruitmentActivity_ViewBinding<T extends RecruitmentActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held only so unbind can detach their listeners.
   */
  private View viewTvRight;

  private View viewTvDutyTime;

  private View viewLlLeft;

  @UiThread
  public RecruitmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    viewLlLeft = view;
    // Debouncing ignores rapid repeat taps before the click reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    target.etPost = Utils.findRequiredViewAsType(source, R.id.et_post, "field 'etPost'", EditText.class);
    target.etNeedNumber = Utils.findRequiredViewAsType(source, R.id.et_need_number, "field 'etNeedNumber'", EditText.class);
    target.etExistingNumber = Utils.findRequiredViewAsType(source, R.id.et_existing_number, "field 'etExistingNumber'", EditText.class);
    // The duty-time label is clickable and opens the date picker through onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_duty_time, "field 'tvDutyTime' and method 'onViewClicked'");
    target.tvDutyTime = Utils.castView(view, R.id.tv_duty_time, "field 'tvDutyTime'", TextView.class);
    viewTvDutyTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
    target.tvSumOne = Utils.findRequiredViewAsType(source, R.id.tv_sum_one, "field 'tvSumOne'", TextView.class);
    // A missing or mistyped view makes findRequiredViewAsType throw during binding, not later on
    // use.
    target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
    target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etPost = null;
    target.etNeedNumber = null;
    target.etExistingNumber = null;
    target.tvDutyTime = null;
    target.etMemo = null;
    target.tvSumOne = null;
    target.rvApprover = null;
    target.rvCc = null;

    // Removing listeners releases the anonymous classes that capture target.
    viewLlLeft.setOnClickListener(null);
    viewLlLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvDutyTime.setOnClickListener(null);
    viewTvDutyTime = null;

    // Clearing the target here makes any later unbind call throw.
    this.target = null;
  }
}
