/*
 * Connects MineFragment to its views. The constructor finds each view by id in the given root,
 * checks its type and stores it in the fragment's matching field. For the nine clickable entries
 * it also installs a debounced click listener that forwards to onViewClicked. unbind reverses this
 * by clearing the fragment's fields and every listener, and it may run only once per binding. The
 * fragment's view fields are therefore valid only between construction and unbind.
 */
package com.weldeto.oa.ui.fragment;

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

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  protected T target;

  /**
   * The clickable views are kept here as well as in the fragment so that unbind can still remove
   * their listeners after the fragment's own fields have been cleared.
   */
  private View viewLlLeave;

  private View viewLlReimburse;

  private View viewTvLoginOut;

  private View viewRlMineData;

  private View viewLlLookWeekly;

  private View viewLlAllAnnouncement;

  private View viewLlApplication;

  private View viewLlCompanyAttendance;

  private View viewLlSecurity;

  /**
   * Each find call throws if the id is missing from source or the view has another type; the
   * quoted text names the field and method in that error.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJobTitle = Utils.findRequiredViewAsType(source, R.id.tv_job_title, "field 'tvJobTitle'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    // imgInfoGo is bound for the fragment's use only and gets no click listener.
    target.imgInfoGo = Utils.findRequiredViewAsType(source, R.id.img_info_go, "field 'imgInfoGo'", ImageView.class);
    // Found once as a plain View and then cast for the field, so the same instance serves both the
    // fragment's field and the listener registered below.
    viewRlMineData = Utils.findRequiredView(source, R.id.rl_mine_data, "field 'rlMineData' and method 'onViewClicked'");
    target.rlMineData = Utils.castView(viewRlMineData, R.id.rl_mine_data, "field 'rlMineData'", RelativeLayout.class);
    // DebouncingOnClickListener ignores further clicks until its reset has been posted back to the
    // main thread, so a quick double tap does not run onViewClicked twice.
    viewRlMineData.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method, and onViewClicked tells the entries apart by view
        // id.
        target.onViewClicked(v);
      }
    });
    viewLlApplication = Utils.findRequiredView(source, R.id.ll_application, "field 'llApplication' and method 'onViewClicked'");
    target.llApplication = Utils.castView(viewLlApplication, R.id.ll_application, "field 'llApplication'", LinearLayout.class);
    viewLlApplication.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewLlLeave = Utils.findRequiredView(source, R.id.ll_leave, "field 'llLeave' and method 'onViewClicked'");
    target.llLeave = Utils.castView(viewLlLeave, R.id.ll_leave, "field 'llLeave'", LinearLayout.class);
    viewLlLeave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewLlReimburse = Utils.findRequiredView(source, R.id.ll_reimburse, "field 'llReimburse' and method 'onViewClicked'");
    target.llReimburse = Utils.castView(viewLlReimburse, R.id.ll_reimburse, "field 'llReimburse'", LinearLayout.class);
    viewLlReimburse.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewLlLookWeekly = Utils.findRequiredView(source, R.id.ll_look_weekly, "field 'llLookWeekly' and method 'onViewClicked'");
    target.llLookWeekly = Utils.castView(viewLlLookWeekly, R.id.ll_look_weekly, "field 'llLookWeekly'", LinearLayout.class);
    viewLlLookWeekly.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTvLoginOut = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(viewTvLoginOut, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    viewTvLoginOut.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewLlSecurity = Utils.findRequiredView(source, R.id.ll_security, "field 'llSecurity' and method 'onViewClicked'");
    target.llSecurity = Utils.castView(viewLlSecurity, R.id.ll_security, "field 'llSecurity'", LinearLayout.class);
    viewLlSecurity.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewLlAllAnnouncement = Utils.findRequiredView(source, R.id.ll_all_announcement, "field 'llAllAnnouncement' and method 'onViewClicked'");
    target.llAllAnnouncement = Utils.castView(viewLlAllAnnouncement, R.id.ll_all_announcement, "field 'llAllAnnouncement'", LinearLayout.class);
    viewLlAllAnnouncement.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewLlCompanyAttendance = Utils.findRequiredView(source, R.id.ll_company_attendance, "field 'llCompanyAttendance' and method 'onViewClicked'");
    target.llCompanyAttendance = Utils.castView(viewLlCompanyAttendance, R.id.ll_company_attendance, "field 'llCompanyAttendance'", LinearLayout.class);
    viewLlCompanyAttendance.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and the clearing below act on one reference.
    T target = this.target;
    // A second unbind fails here, before it could reach the listener fields, which are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's fields are cleared so the fragment no longer holds references to these views.
    target.imgHead = null;
    target.tvName = null;
    target.tvJobTitle = null;
    target.tvCompanyName = null;
    target.imgInfoGo = null;
    target.rlMineData = null;
    target.llApplication = null;
    target.llLeave = null;
    target.llReimburse = null;
    target.llLookWeekly = null;
    target.tvLoginOut = null;
    target.llSecurity = null;
    target.llAllAnnouncement = null;
    target.llCompanyAttendance = null;

    // Each anonymous listener captures target, so its listener is removed as well; otherwise the
    // views would keep the fragment reachable.
    viewRlMineData.setOnClickListener(null);
    viewRlMineData = null;
    viewLlApplication.setOnClickListener(null);
    viewLlApplication = null;
    viewLlLeave.setOnClickListener(null);
    viewLlLeave = null;
    viewLlReimburse.setOnClickListener(null);
    viewLlReimburse = null;
    viewLlLookWeekly.setOnClickListener(null);
    viewLlLookWeekly = null;
    viewTvLoginOut.setOnClickListener(null);
    viewTvLoginOut = null;
    viewLlSecurity.setOnClickListener(null);
    viewLlSecurity = null;
    viewLlAllAnnouncement.setOnClickListener(null);
    viewLlAllAnnouncement = null;
    viewLlCompanyAttendance.setOnClickListener(null);
    viewLlCompanyAttendance = null;

    // This makes the next unbind fail at the check above.
    this.target = null;
  }
}
