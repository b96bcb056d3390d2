/*
 * Binds the phone-change screen's views into the activity's fields and sends clicks on the back
 * row, the code button and the next button to onViewClicked. The constructor finds each required
 * view by id, fails if one is missing or has the wrong type, and keeps the three clickable views
 * in its own fields. unbind nulls the activity's fields, which the countdown's null checks rely
 * on. It then detaches the listeners and clears target, so a second call throws.
 */
package com.weldeto.oa.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeto.oa.R;

public class ChangePhoneNumberActivity_ViewBinding<T extends ChangePhoneNumberActivity> implements Unbinder {
  protected T target;

  private View llLeftView;

  private View tvGetVcodeView;

  private View tvNextView;

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhoneNew = Utils.findRequiredViewAsType(source, R.id.et_phone_new, "field 'etPhoneNew'", EditText.class);
    // The view with id et_phone_old goes into the field etPassword; the activity reads it as the
    // account password.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_phone_old, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_vcode, "field 'tvGetVcode' and method 'onViewClicked'");
    target.tvGetVcode = Utils.castView(view, R.id.tv_get_vcode, "field 'tvGetVcode'", TextView.class);
    tvGetVcodeView = view;
    // The debouncing listener drops a tap that comes before it resets, which guards against a
    // double request for a code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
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
    // Throws if unbind already ran, because target is cleared only at the very end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.etPhoneNew = null;
    target.etPassword = null;
    // Once this is nulled, any pending countdown tick sees null and leaves the UI alone.
    target.tvGetVcode = null;
    target.etVcode = null;
    target.tvNext = null;

    // Removing the listeners stops taps on the detached views from reaching an activity whose
    // fields are now null.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    tvGetVcodeView.setOnClickListener(null);
    tvGetVcodeView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    this.target = null;
  }
}
