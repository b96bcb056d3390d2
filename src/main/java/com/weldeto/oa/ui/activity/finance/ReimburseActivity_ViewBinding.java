/*
 * Connects the ReimburseActivity fields marked with BindView to views in the inflated layout.
 * Clicks on the back area, the confirm text and the add-project text go to the activity's
 * onViewClicked, which switches on the view id. The constructor has to run before the activity's
 * init touches any field. unbind clears every field, detaches the three listeners and forgets the
 * target, and a second unbind throws.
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

public class ReimburseActivity_ViewBinding<T extends ReimburseActivity> implements Unbinder {
  protected T target;

  /**
   * Only the three clickable views are kept here, so unbind can later clear their listeners.
   */
  private View llLeftView;

  private View tvRightView;

  private View tvAddProjectView;

  @UiThread
  public ReimburseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from source, and the description string names the
    // field and method, so a mismatched layout fails here and not later.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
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
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.etType = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'etType'", EditText.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
    target.tvProjectSum = Utils.findRequiredViewAsType(source, R.id.tv_project_sum, "field 'tvProjectSum'", TextView.class);
    // llProject is the container into which the activity inflates one row per expense; the
    // activity's index loops rely on its child order.
    target.llProject = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'llProject'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_project, "field 'tvAddProject' and method 'onViewClicked'");
    target.tvAddProject = Utils.castView(view, R.id.tv_add_project, "field 'tvAddProject'", TextView.class);
    tvAddProjectView = view;
    // All three listeners call the same method, so onViewClicked's switch on the view id is what
    // separates back, confirm and add-project.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvDocument = Utils.findRequiredViewAsType(source, R.id.rv_document, "field 'rvDocument'", RecyclerView.class);
    target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
    target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvMoney = null;
    target.etType = null;
    target.etMemo = null;
    target.tvProjectSum = null;
    target.llProject = null;
    target.tvAddProject = null;
    target.rvDocument = null;
    target.rvApprover = null;
    target.rvCc = null;

    // Each listener captures the activity, so clearing them means a view that outlives the
    // activity no longer holds it.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvAddProjectView.setOnClickListener(null);
    tvAddProjectView = null;

    this.target = null;
  }
}
