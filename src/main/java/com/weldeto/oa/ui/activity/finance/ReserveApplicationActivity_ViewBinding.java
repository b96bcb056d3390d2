/*
 * Copies the activity's layout views into its fields and routes clicks on the back, confirm,
 * start-time and end-time views to onViewClicked. The constructor needs a source view that
 * contains every id it looks up. unbind reverses that work and may run only once.
 */
package com.weldeto.oa.ui.activity.finance;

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

public class ReserveApplicationActivity_ViewBinding<T extends ReserveApplicationActivity> implements Unbinder{
    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    protected T target;

    /**
     * The clickable views are kept here so unbind can still remove their listeners after the
     * target's fields are nulled.
     */
    private View llLeftView;
    private View tvRightView;
    private View tvStartTimeView;
    private View tvEndTimeView;

    @UiThread
    public ReserveApplicationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
        // castView checks that the found view is a LinearLayout before it is assigned.
        target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        llLeftView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are looked up and type-checked in one call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", EditText.class);
        target.etReserveApplicationUse = Utils.findRequiredViewAsType(source, R.id.et_reserve_application_use, "field 'etReserveApplicationUse'", EditText.class);
        target.tvSumOne = Utils.findRequiredViewAsType(source, R.id.tv_sum_one, "field 'tvSumOne'", TextView.class);
        target.etNeedNumber = Utils.findRequiredViewAsType(source, R.id.et_need_number, "field 'etNeedNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        tvStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        tvEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
        target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails at once instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any later unbind hits the check above.
        this.target = null;

        // After this the activity's view fields are null, so the activity must not touch them once
        // unbound.
        target.llLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvDepartment = null;
        target.etReserveApplicationUse = null;
        target.tvSumOne = null;
        target.etNeedNumber = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.rvApprover = null;
        target.rvCc = null;

        // Each listener captures target, so removing them drops the views' hold on the activity.
        llLeftView.setOnClickListener(null);
        llLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvStartTimeView.setOnClickListener(null);
        tvStartTimeView = null;
        tvEndTimeView.setOnClickListener(null);
        tvEndTimeView = null;
    }
}
