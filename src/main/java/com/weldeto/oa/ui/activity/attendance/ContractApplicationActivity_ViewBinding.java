/*
 * Binds the activity's views for Butter Knife. The constructor looks up each required view by id
 * in source, casts it to the field's type and stores it on the target. It also wires the back,
 * confirm and date views to onViewClicked. unbind reverses this exactly once, clearing every field
 * and listener, and a second call throws.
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

public class ContractApplicationActivity_ViewBinding<T extends ContractApplicationActivity> implements Unbinder {

  protected T target;
  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View leftView;
  private View rightView;
  private View dateView;

  @UiThread
  public ContractApplicationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the three views that need both a field and a click listener; plain fields go
    // through findRequiredViewAsType instead.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    leftView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContractId = Utils.findRequiredViewAsType(source, R.id.et_contract_id, "field 'etContractId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etACompanyName = Utils.findRequiredViewAsType(source, R.id.et_a_company_name, "field 'etACompanyName'", EditText.class);
    target.etBCompanyName = Utils.findRequiredViewAsType(source, R.id.et_b_company_name, "field 'etBCompanyName'", EditText.class);
    target.etBPrincipal = Utils.findRequiredViewAsType(source, R.id.et_b_principal, "field 'etBPrincipal'", EditText.class);
    target.etAPrincipal = Utils.findRequiredViewAsType(source, R.id.et_a_principal, "field 'etAPrincipal'", EditText.class);
    target.etContractContent = Utils.findRequiredViewAsType(source, R.id.et_contract_content, "field 'etContractContent'", EditText.class);
    target.tvSumOne = Utils.findRequiredViewAsType(source, R.id.tv_sum_one, "field 'tvSumOne'", TextView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
    target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so any later call
    // throws.
    if(target == null)
      throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etContractId = null;
    target.tvDate = null;
    target.etACompanyName = null;
    target.etBCompanyName = null;
    target.etBPrincipal = null;
    target.etAPrincipal = null;
    target.etContractContent = null;
    target.tvSumOne = null;
    target.rvPhoto = null;
    target.rvApprover = null;
    target.rvCc = null;

    // Listeners are removed because each anonymous listener captures target and would keep the
    // activity reachable from its views.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    dateView.setOnClickListener(null);
    dateView = null;

    // Clearing target marks the binding as released for the check above.
    this.target = null;
  }
}
