/*
 * Binds a DocumentActivity to its inflated layout. The constructor finds each required view, casts
 * it to the field's widget type and stores it on the target; the photo grid with id rv_photo goes
 * into the rvDocument field. Four views share one click path: the back area, the confirm action,
 * the delivery date label and the add-row action. Each forwards the clicked view to
 * target.onViewClicked, which tells them apart by id. Those four views are kept here so unbind can
 * detach their listeners after nulling every bound field. Construct it on the UI thread once the
 * layout exists, and call unbind at most once.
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
 * The target is held only between construction and unbind. A null target means the binding is
 * already cleared.
 */
public class DocumentActivity_ViewBinding<T extends DocumentActivity> implements Unbinder {
  protected T target;

  private View viewLeft;

  private View viewRight;

  /**
   * Clickable views are kept apart from the target's fields so their listeners can still be
   * removed after those fields are nulled.
   */
  private View viewDocumentDate;

  private View viewAddProject;

  @UiThread
  public DocumentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description names the field and the
    // method that need it.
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
    target.etDocumentType = Utils.findRequiredViewAsType(source, R.id.et_document_type, "field 'etDocumentType'", EditText.class);
    target.etReson = Utils.findRequiredViewAsType(source, R.id.et_reson, "field 'etReson'", EditText.class);
    // The delivery date label is both a bound field and a click target; clicking it opens the date
    // picker through onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_document_date, "field 'tvDocumentDate' and method 'onViewClicked'");
    target.tvDocumentDate = Utils.castView(view, R.id.tv_document_date, "field 'tvDocumentDate'", TextView.class);
    viewDocumentDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProjectSum = Utils.findRequiredViewAsType(source, R.id.tv_project_sum, "field 'tvProjectSum'", TextView.class);
    // llProject is the container that detail rows are inflated into, and the activity reads rows
    // back from it by child index.
    target.llProject = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'llProject'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_project, "field 'tvAddProject' and method 'onViewClicked'");
    target.tvAddProject = Utils.castView(view, R.id.tv_add_project, "field 'tvAddProject'", TextView.class);
    viewAddProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoneySum = Utils.findRequiredViewAsType(source, R.id.tv_money_sum, "field 'tvMoneySum'", TextView.class);
    // The layout id and the field name differ here: rv_photo is stored in rvDocument.
    target.rvDocument = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvDocument'", RecyclerView.class);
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
    target.etDocumentType = null;
    target.etReson = null;
    target.tvDocumentDate = null;
    target.tvProjectSum = null;
    target.llProject = null;
    target.tvAddProject = null;
    target.tvMoneySum = null;
    target.rvDocument = null;
    target.rvApprover = null;
    target.rvCc = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewDocumentDate.setOnClickListener(null);
    viewDocumentDate = null;
    viewAddProject.setOnClickListener(null);
    viewAddProject = null;
    this.target = null;
  }
}
