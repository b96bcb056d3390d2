/*
 * Binds the views of a PaymentRequestActivity layout to the activity's fields through ButterKnife,
 * and routes clicks on four of them to the activity's single onViewClicked method. The constructor
 * finds each id inside the given source view and casts it to the field's type. For each clickable
 * view it also keeps the view in a field of this binder and attaches a debouncing listener. unbind
 * reverses all of this: it nulls the activity's fields, detaches the four listeners and drops the
 * target, so it can run only once after the constructor.
 */
package com.weldeto.oa.ui.activity.finance;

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

public class PaymentRequestActivity_ViewBinding<T extends PaymentRequestActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null here is how unbind detects a
   * second call.
   */
  protected T target;

  /**
   * This view and the three below are kept only so unbind can remove the click listeners attached
   * to them.
   */
  private View llLeftView;

  private View tvPayTimeView;

  private View tvRightView;

  private View tvPayTypeView;

  @UiThread
  public PaymentRequestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description string, when the id is absent from source,
    // so a layout without ll_left cannot be bound at all.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    // Each clickable view gets its own listener, but all of them call the same
    // target.onViewClicked with the clicked view, so the activity has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPayUse = Utils.findRequiredViewAsType(source, R.id.et_pay_use, "field 'etPayUse'", EditText.class);
    target.tvSumOne = Utils.findRequiredViewAsType(source, R.id.tv_sum_one, "field 'tvSumOne'", TextView.class);
    target.etNeedNumber = Utils.findRequiredViewAsType(source, R.id.et_need_number, "field 'etNeedNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType' and method 'onViewClicked'");
    target.tvPayType = Utils.castView(view, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    tvPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime' and method 'onViewClicked'");
    target.tvPayTime = Utils.castView(view, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    tvPayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPayPerson = Utils.findRequiredViewAsType(source, R.id.et_pay_person, "field 'etPayPerson'", EditText.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", EditText.class);
    target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.et_bank_account, "field 'etBankAccount'", EditText.class);
    target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
    target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
    target.rvDocument = Utils.findRequiredViewAsType(source, R.id.rv_document, "field 'rvDocument'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this throw, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etPayUse = null;
    target.tvSumOne = null;
    target.etNeedNumber = null;
    target.tvPayType = null;
    target.tvPayTime = null;
    target.etPayPerson = null;
    target.etBank = null;
    target.etBankAccount = null;
    target.rvApprover = null;
    target.rvCc = null;
    target.rvDocument = null;

    // Each anonymous listener captures target, so clearing the listeners means a view that
    // outlives the activity no longer holds it.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvPayTypeView.setOnClickListener(null);
    tvPayTypeView = null;
    tvPayTimeView.setOnClickListener(null);
    tvPayTimeView = null;

    this.target = null;
  }
}
