/*
 * Connects a SelectPeopleSecondActivity to its layout for Butter Knife. The constructor finds each
 * required view in source, casts it and stores it in the activity's fields, and wires clicks on
 * the ll_left area to onViewClicked. unbind undoes this by nulling the fields and removing the
 * listener, and it may run only once per binding.
 */
package com.weldeto.oa.ui.activity.addressbook;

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

public class SelectPeopleSecondActivity_ViewBinding<T extends SelectPeopleSecondActivity> implements Unbinder {
  protected T target;

  private View llLeftView;

  @UiThread
  public SelectPeopleSecondActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ll_left is looked up once and used both as the llLeft field and as the click target; the
    // message names both, so a missing view reports which binding failed.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView
        .class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvPeople = null;

    // llLeftView is kept only so this listener can be removed here, because target.llLeft has
    // already been nulled above.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
  }
}
