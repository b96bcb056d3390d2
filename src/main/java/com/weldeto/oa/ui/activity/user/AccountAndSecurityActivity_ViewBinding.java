/*
 * Binds the account screen's views into the activity's fields and sends clicks on the three rows
 * to onViewClicked, then undoes all of it in unbind. The constructor looks up each view by id and
 * fails if a required view is missing or has the wrong type. It also keeps the clickable views in
 * its own fields, so unbind can detach their listeners. unbind must be called at most once,
 * because target is cleared at its end and a second call throws.
 */
package com.weldeto.oa.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeto.oa.R;

public class AccountAndSecurityActivity_ViewBinding<T extends AccountAndSecurityActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.llLeft so its listener can still be removed after the target's fields
   * are nulled.
   */
  private View llLeftView;

  private View llChangePasswordView;

  private View llChangePhoneView;

  @UiThread
  public AccountAndSecurityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    // The debouncing listener ignores a click that follows another before it resets, so a quick
    // double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_password, "field 'llChangePassword' and method 'onViewClicked'");
    target.llChangePassword = Utils.castView(view, R.id.ll_change_password, "field 'llChangePassword'", LinearLayout.class);
    llChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_phone, "field 'llChangePhone' and method 'onViewClicked'");
    target.llChangePhone = Utils.castView(view, R.id.ll_change_phone, "field 'llChangePhone'", LinearLayout.class);
    llChangePhoneView = view;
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
    // A null target means unbind already ran; target is cleared last, after every field and
    // listener, so this check catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llChangePassword = null;
    target.llChangePhone = null;

    // Listeners are removed as well as fields nulled, so a stray click on the detached views
    // cannot reach the old activity.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    llChangePasswordView.setOnClickListener(null);
    llChangePasswordView = null;
    llChangePhoneView.setOnClickListener(null);
    llChangePhoneView = null;

    this.target = null;
  }
}
