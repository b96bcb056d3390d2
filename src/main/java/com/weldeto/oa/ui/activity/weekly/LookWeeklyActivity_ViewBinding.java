/*
 * Binds the look-weekly screen's views to the fields of a LookWeeklyActivity and wires the left
 * container and the right title text to its onViewClicked. The constructor looks up every view
 * under the given source view and stores it in the target's fields. It also keeps the two
 * clickable views so their listeners can be removed later. unbind reverses all of this and may run
 * only once per binding.
 */
package com.weldeto.oa.ui.activity.weekly;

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

public class LookWeeklyActivity_ViewBinding<T extends LookWeeklyActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener; the target's own field is cleared before
   * that happens.
   */
  private View llLeftView;

  private View tvRightView;

  @UiThread
  public LookWeeklyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method if the layout has no view with this id,
    // so a layout without it cannot be bound.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    // A debouncing listener lets a burst of rapid taps reach onViewClicked once; both clickable
    // views share that one method, which has to tell them apart by view id.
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
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was released, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.etThisWeekFinish = null;
    target.tvSumOne = null;
    target.etThisWeekNoFinish = null;
    target.tvSumTwo = null;
    target.etLastWeekFinish = null;
    target.tvSumThree = null;
    target.tvRight = null;
    target.rvCc = null;

    // Removing the listener drops the anonymous class's reference to the target, so the view no
    // longer holds on to the activity.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
