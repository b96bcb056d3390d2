/*
 * Connects PunchActivity's view fields to views found under a root view and sends clicks on five
 * of them to onViewClicked. The constructor fills each field with a required lookup; the quoted
 * string names the field, and the method for clickable views, when a lookup fails. The five
 * clickable views are also saved in this object's fields so unbind can detach their listeners
 * after the target fields are cleared. unbind nulls every target field, removes those listeners
 * and drops the target, so a second call throws.
 */
package com.weldeto.oa.ui.activity.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeto.oa.R;

public class PunchActivity_ViewBinding<T extends PunchActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that it has
   * already run.
   */
  protected T target;

  /**
   * Saved separately because unbind nulls target.llLeft before it removes this view's listener;
   * the four fields below serve the same purpose for their views.
   */
  private View viewLlLeft;

  private View viewTvRight;

  private View viewTvAttendanceList;

  private View viewLlDownCriclePunch;

  private View viewTvDownLookWifi;

  /**
   * source is the root searched by id. The target's fields are assigned directly, so they cannot
   * be private in PunchActivity.
   */
  @UiThread
  public PunchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A reusable local that holds each clickable view between its lookup, cast, saving and
    // listener setup.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    viewLlLeft = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_attendance_list, "field 'tvAttendanceList' and method 'onViewClicked'");
    target.tvAttendanceList = Utils.castView(view, R.id.tv_attendance_list, "field 'tvAttendanceList'", TextView.class);
    viewTvAttendanceList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
    target.tvUpTime = Utils.findRequiredViewAsType(source, R.id.tv_up_time, "field 'tvUpTime'", TextView.class);
    target.tvUpPunchTime = Utils.findRequiredViewAsType(source, R.id.tv_up_punch_time, "field 'tvUpPunchTime'", TextView.class);
    target.tvUpStatus = Utils.findRequiredViewAsType(source, R.id.tv_up_status, "field 'tvUpStatus'", TextView.class);
    target.llUpPunchTime = Utils.findRequiredViewAsType(source, R.id.ll_up_punch_time, "field 'llUpPunchTime'", LinearLayout.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    target.tvDownTime = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tvDownTime'", TextView.class);
    target.tvDownPunchTime = Utils.findRequiredViewAsType(source, R.id.tv_down_punch_time, "field 'tvDownPunchTime'", TextView.class);
    target.tvDownStatus = Utils.findRequiredViewAsType(source, R.id.tv_down_status, "field 'tvDownStatus'", TextView.class);
    target.llDwonPunchTime = Utils.findRequiredViewAsType(source, R.id.ll_dwon_punch_time, "field 'llDwonPunchTime'", LinearLayout.class);
    // Looked up without a type cast because the field is declared as a plain View.
    target.viewDownStokeBg = Utils.findRequiredView(source, R.id.view_down_stoke_bg, "field 'viewDownStokeBg'");
    target.tvDownNowDate = Utils.findRequiredViewAsType(source, R.id.tv_down_now_date, "field 'tvDownNowDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_down_cricle_punch, "field 'llDownCriclePunch' and method 'onViewClicked'");
    target.llDownCriclePunch = Utils.castView(view, R.id.ll_down_cricle_punch, "field 'llDownCriclePunch'", LinearLayout.class);
    viewLlDownCriclePunch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDownAttendanceToast = Utils.findRequiredViewAsType(source, R.id.tv_down_attendance_toast, "field 'tvDownAttendanceToast'", TextView.class);
    view = Utils.findRequiredView(source, R.id._tv_down_look_wifi, "field 'tvDownLookWifi' and method 'onViewClicked'");
    target.tvDownLookWifi = Utils.castView(view, R.id._tv_down_look_wifi, "field 'tvDownLookWifi'", TextView.class);
    viewTvDownLookWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDownWifi = Utils.findRequiredViewAsType(source, R.id.ll_down_wifi, "field 'llDownWifi'", LinearLayout.class);
    target.rlDownPunch = Utils.findRequiredViewAsType(source, R.id.rl_down_punch, "field 'rlDownPunch'", RelativeLayout.class);
  }

  /**
   * Clears the target's fields first, then removes listeners through the saved references, and
   * releases the target last.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was released, fails here rather than dereferencing
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvPosition = null;
    target.tvAttendanceList = null;
    target.tvUp = null;
    target.tvUpTime = null;
    target.tvUpPunchTime = null;
    target.tvUpStatus = null;
    target.llUpPunchTime = null;
    target.tvDown = null;
    target.tvDownTime = null;
    target.tvDownPunchTime = null;
    target.tvDownStatus = null;
    target.llDwonPunchTime = null;
    target.viewDownStokeBg = null;
    target.tvDownNowDate = null;
    target.llDownCriclePunch = null;
    target.tvDownAttendanceToast = null;
    target.tvDownLookWifi = null;
    target.llDownWifi = null;
    target.rlDownPunch = null;

    // Removing each listener drops its reference to the target, so the detached views no longer
    // keep the activity reachable.
    viewLlLeft.setOnClickListener(null);
    viewLlLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvAttendanceList.setOnClickListener(null);
    viewTvAttendanceList = null;
    viewLlDownCriclePunch.setOnClickListener(null);
    viewLlDownCriclePunch = null;
    viewTvDownLookWifi.setOnClickListener(null);
    viewTvDownLookWifi = null;

    // Clearing target last makes the check above reject any further unbind call.
    this.target = null;
  }
}
