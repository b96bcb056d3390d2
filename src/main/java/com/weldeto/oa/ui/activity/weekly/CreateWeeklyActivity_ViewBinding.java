/*
 * Butter Knife binding for CreateWeeklyActivity. The constructor looks up each required view in
 * source and assigns it to the activity's fields, and it routes clicks on ll_left and btn_submit
 * to onViewClicked through debouncing listeners. Those two views are kept so that unbind can
 * detach their listeners. unbind then nulls every bound field and the target, and a second call
 * throws IllegalStateException.
 */
package com.weldeto.oa.ui.activity.weekly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeto.oa.R;

public class CreateWeeklyActivity_ViewBinding<T extends CreateWeeklyActivity> implements Unbinder {
  protected T target;

  /**
   * The ll_left view, kept so unbind can remove its click listener.
   */
  private View view2131296490;

  /**
   * The btn_submit view, kept for the same reason as the one above.
   */
  private View view2131296307;

  @UiThread
  public CreateWeeklyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    view2131296490 = view;
    // A debouncing listener drops a click that arrives right after another, so a fast double tap
    // causes only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etThisWeekFinish = Utils.findRequiredViewAsType(source, R.id.et_this_week_finish, "field 'etThisWeekFinish'", EditText.class);
    target.tvSumOne = Utils.findRequiredViewAsType(source, R.id.tv_sum_one, "field 'tvSumOne'", TextView.class);
    target.etThisWeekNoFinish = Utils.findRequiredViewAsType(source, R.id.et_this_week_no_finish, "field 'etThisWeekNoFinish'", EditText.class);
    target.tvSumTwo = Utils.findRequiredViewAsType(source, R.id.tv_sum_two, "field 'tvSumTwo'", TextView.class);
    target.etLastWeekFinish = Utils.findRequiredViewAsType(source, R.id.et_last_week_finish, "field 'etLastWeekFinish'", EditText.class);
    target.tvSumThree = Utils.findRequiredViewAsType(source, R.id.tv_sum_three, "field 'tvSumThree'", TextView.class);
    target.llDraft = Utils.findRequiredViewAsType(source, R.id.ll_draft, "field 'llDraft'", LinearLayout.class);
    target.cbIsDraft = Utils.findRequiredViewAsType(source, R.id.cb_is_draft, "field 'cbIsDraft'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The RecyclerView for copied people is bound last; the activity's initCcList relies on it
    // being set before init runs.
    target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.etThisWeekFinish = null;
    target.tvSumOne = null;
    target.etThisWeekNoFinish = null;
    target.tvSumTwo = null;
    target.etLastWeekFinish = null;
    target.tvSumThree = null;
    target.llDraft = null;
    target.cbIsDraft = null;
    target.btnSubmit = null;
    target.rvCc = null;

    // Removing the listeners stops these views from keeping a reference to the finished activity.
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;

    this.target = null;
  }
}
