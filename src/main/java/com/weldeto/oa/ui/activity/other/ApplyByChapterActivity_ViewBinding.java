/*
 * Binds an ApplyByChapterActivity to its inflated layout. The constructor looks up each required
 * view in the source hierarchy, casts it to the field's widget type and stores it on the target.
 * The back area, the right-hand title action and the time field share one click path: each
 * forwards the clicked view to target.onViewClicked, which tells them apart by view id. Those
 * three clickable views are also kept in this object so unbind can detach their listeners.
 * Construct it on the UI thread once the layout exists, and call unbind at most once.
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

/**
 * The target is held only between construction and unbind. A null target marks the binding as
 * cleared.
 */
public class ApplyByChapterActivity_ViewBinding<T extends ApplyByChapterActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept apart from the target's fields so their listeners can still be
   * removed in unbind, after those fields have been nulled.
   */
  private View viewLeft;

  private View viewRight;

  private View viewTime;

  @UiThread
  public ApplyByChapterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when ll_left is absent from the layout, and the description string
    // names the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    viewLeft = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etFileName = Utils.findRequiredViewAsType(source, R.id.et_file_name, "field 'etFileName'", EditText.class);
    target.etFileNumber = Utils.findRequiredViewAsType(source, R.id.et_file_number, "field 'etFileNumber'", EditText.class);
    target.etFileType = Utils.findRequiredViewAsType(source, R.id.et_file_type, "field 'etFileType'", EditText.class);
    target.etChapterType = Utils.findRequiredViewAsType(source, R.id.et_chapter_type, "field 'etChapterType'", EditText.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
    target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
    target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of clearing state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvPost = null;
    target.tvTime = null;
    target.etFileName = null;
    target.etFileNumber = null;
    target.etFileType = null;
    target.etChapterType = null;
    target.etMemo = null;
    target.rvApprover = null;
    target.rvCc = null;

    // Each anonymous listener captures target, so leaving one attached would keep the activity
    // reachable through its view.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    this.target = null;
  }
}
