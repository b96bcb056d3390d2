/*
 * Butter Knife view binding for ItemUseActivity. The constructor finds nine views in source and
 * assigns them to the activity's fields. It gives the three clickable ones (back, confirm,
 * add-item) debounced listeners that forward to onViewClicked, and keeps those views so unbind can
 * detach them. unbind clears every field and listener and refuses a second call.
 */
package com.weldeto.oa.ui.activity.other;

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

public class ItemUseActivity_ViewBinding<T extends ItemUseActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener.
   */
  private View viewTvRight;

  private View viewTvAddProject;

  private View viewLlLeft;

  @UiThread
  public ItemUseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The clickable views are looked up and cast in separate steps because the same view is also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // DebouncingOnClickListener ignores rapid repeat taps, which stops double submission from one
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etType = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'etType'", EditText.class);
    target.tvProjectSum = Utils.findRequiredViewAsType(source, R.id.tv_project_sum, "field 'tvProjectSum'", TextView.class);
    target.llProject = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'llProject'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_project, "field 'tvAddProject' and method 'onViewClicked'");
    target.tvAddProject = Utils.castView(view, R.id.tv_add_project, "field 'tvAddProject'", TextView.class);
    viewTvAddProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
    target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    viewLlLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvRight = null;
    target.etType = null;
    target.tvProjectSum = null;
    target.llProject = null;
    target.tvAddProject = null;
    target.etMemo = null;
    target.rvCc = null;
    target.llLeft = null;

    // Detaching the listeners drops their references to the activity through the captured target.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvAddProject.setOnClickListener(null);
    viewTvAddProject = null;
    viewLlLeft.setOnClickListener(null);
    viewLlLeft = null;

    this.target = null;
  }
}
