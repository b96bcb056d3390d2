/*
 * Wires the overtime screen's views: the constructor finds each required view in the source tree,
 * casts it and assigns it to the target's field. Four clickable views get debouncing listeners
 * that forward to onViewClicked. unbind clears those fields and listeners, and calling it a second
 * time fails.
 */
package com.weldeto.oa.ui.activity.attendance;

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

public class OvertimeActivity_ViewBinding<T extends OvertimeActivity> implements Unbinder {
    protected T target;

    /**
     * Clicked views are held here so unbind can detach their listeners.
     */
    private View viewLlLeft;
    private View viewTvRight;
    private View viewTvStartDate;
    private View viewTvEndDate;

    @UiThread
    public OvertimeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
        target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        viewLlLeft = view;
        // The debouncing listener passes the click on to onViewClicked, which dispatches by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are found and cast in a single call.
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
        view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
        target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
        viewTvStartDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
        target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        viewTvEndDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'tvOverTime'", TextView.class);
        target.etOverTimeReason = Utils.findRequiredViewAsType(source, R.id.et_over_time_reason, "field 'etOverTimeReason'", EditText.class);
        target.tvSumOne = Utils.findRequiredViewAsType(source, R.id.tv_sum_one, "field 'tvSumOne'", TextView.class);
        target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
        target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call throws.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.llLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
        target.tvOverTime = null;
        target.etOverTimeReason = null;
        target.tvSumOne = null;
        target.rvApprover = null;
        target.rvCc = null;
        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity.
        this.viewLlLeft.setOnClickListener(null);
        this.viewLlLeft = null;
        this.viewTvRight.setOnClickListener(null);
        this.viewTvRight = null;
        this.viewTvStartDate.setOnClickListener(null);
        this.viewTvStartDate = null;
        this.viewTvEndDate.setOnClickListener(null);
        this.viewTvEndDate = null;
        this.target = null;
    }
}
