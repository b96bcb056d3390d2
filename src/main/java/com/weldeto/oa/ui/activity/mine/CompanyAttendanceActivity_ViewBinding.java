/*
 * Connects CompanyAttendanceActivity to its layout. The constructor finds each required view in
 * source by id, casts it, stores it in the activity's fields, and routes clicks on ll_left to
 * onViewClicked. unbind undoes all of that and may run only once.
 */
package com.weldeto.oa.ui.activity.mine;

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

public class CompanyAttendanceActivity_ViewBinding<T extends CompanyAttendanceActivity> implements Unbinder {
  protected T target;

  private View llLeftView;

  @UiThread
  public CompanyAttendanceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing from source, the error thrown includes this description, which names
    // both the field and the click method.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvCompany = Utils.findRequiredViewAsType(source, R.id.rv_company, "field 'rvCompany'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvCompany = null;

    // Removing the listener drops the anonymous listener's reference to target.
    llLeftView.setOnClickListener(null);
    llLeftView = null;

    this.target = null;
  }
}
