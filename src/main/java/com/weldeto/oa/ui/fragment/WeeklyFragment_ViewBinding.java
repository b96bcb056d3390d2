/*
 * Binds the TabLayout and ViewPager of WeeklyFragment by id, failing with the field name if either
 * is missing or of another type. unbind clears both fields and the stored target, and a second
 * call throws IllegalStateException.
 */
package com.weldeto.oa.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldeto.oa.R;

public class WeeklyFragment_ViewBinding<T extends WeeklyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WeeklyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", TabLayout.class);
    target.vpWeekly = Utils.findRequiredViewAsType(source, R.id.vp_weekly, "field 'vpWeekly'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlTitle = null;
    target.vpWeekly = null;

    this.target = null;
  }
}
