/*
 * Wires a GoOutActivity instance to its inflated layout using Butter Knife helpers. The
 * constructor looks up each required view by id, casts it into the matching field on the target,
 * and sends clicks on four of them to the target's single onViewClicked handler. unbind reverses
 * this: it nulls the target's fields, detaches the listeners from the views it kept, and then
 * drops the target.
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

public class GoOutActivity_ViewBinding<T extends GoOutActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind runs, so it also tells whether the bindings are
     * still live.
     */
    protected T target;
    /**
     * The clickable views are kept here as well as on the target so unbind can still reach them to
     * remove their listeners after the target's fields are nulled.
     */
    private View llLeftView;
    private View tvRightView;
    private View tvStartDateView;
    private View tvEndDateView;

    @UiThread
    public GoOutActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming this field and method if the layout has
        // no ll_left, so a renamed id surfaces at bind time rather than as a later null.
        view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
        target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        this.llLeftView = view;
        // Every clickable view gets a debouncing listener, so a second tap arriving while the
        // previous click is still pending is dropped instead of running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title is only read and written by the activity, so it is bound as a typed field with
        // no listener.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        this.tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
        target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
        this.tvStartDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
        target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        this.tvEndDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views have no click handling and are cast straight to the type each field
        // declares.
        target.etGoOut = Utils.findRequiredViewAsType(source, R.id.et_go_out, "field 'etGoOut'", EditText.class);
        target.tvSumOne = Utils.findRequiredViewAsType(source, R.id.tv_sum_one, "field 'tvSumOne'", TextView.class);
        target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.llLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
        target.etGoOut = null;
        target.tvSumOne = null;
        target.rvCc = null;

        // Listeners are cleared before the references are dropped so the views no longer hold
        // handlers that point back at the activity.
        this.llLeftView.setOnClickListener(null);
        this.llLeftView = null;
        this.tvRightView.setOnClickListener(null);
        this.tvRightView = null;
        this.tvStartDateView.setOnClickListener(null);
        this.tvStartDateView = null;
        this.tvEndDateView.setOnClickListener(null);
        this.tvEndDateView = null;

        // Cleared last, because the null check above depends on this field.
        this.target = null;
    }
}
