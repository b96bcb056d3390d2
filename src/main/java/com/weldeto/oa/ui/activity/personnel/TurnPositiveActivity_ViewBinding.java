/*
 * Connects TurnPositiveActivity's layout views to its fields, sends clicks on four of them to
 * onViewClicked, and undoes all of that in unbind. Lookups use ButterKnife's required-view
 * helpers, which throw when an id is missing from the layout or has the wrong type.
 */
package com.weldeto.oa.ui.activity.personnel;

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

public class TurnPositiveActivity_ViewBinding<T extends TurnPositiveActivity> implements Unbinder {
	protected T target;

	/**
	 * Views given click listeners are kept here so unbind can detach the listeners after the
	 * target's fields are cleared.
	 */
	private View llLeftView;

	private View tvRightView;

	private View tvStartDateView;

	private View tvEndDateView;

	/**
	 * Each clickable view is looked up once, then cast into its field and given a listener. The
	 * string arguments only name the field and method in error messages.
	 */
	@UiThread public TurnPositiveActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
		target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
		llLeftView = view;
		// ButterKnife's debouncing listener ignores a click that follows another before the main
		// thread has moved on, so a quick double tap on any of these views reaches onViewClicked
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
		target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
		tvRightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
		target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
		tvStartDateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
		target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
		tvEndDateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", EditText.class);
		target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
		target.tvSumOne = Utils.findRequiredViewAsType(source, R.id.tv_sum_one, "field 'tvSumOne'", TextView.class);
		target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
		target.rvCc = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCc'", RecyclerView.class);
	}

	/**
	 * Clears the target's view fields, then removes the listeners and drops the held views.
	 * Setting target to null last makes a second call throw.
	 */
	@Override @CallSuper public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");


		target.llLeft = null;
		target.tvTitle = null;
		target.tvRight = null;
		target.tvPerson = null;
		target.tvStartDate = null;
		target.tvEndDate = null;
		target.etPosition = null;
		target.etMemo = null;
		target.tvSumOne = null;
		target.rvApprover = null;
		target.rvCc = null;

		// Removing the listeners stops these views from calling back into the target after
		// unbinding.
		llLeftView.setOnClickListener(null);
		llLeftView = null;
		tvRightView.setOnClickListener(null);
		tvRightView = null;
		tvStartDateView.setOnClickListener(null);
		tvStartDateView = null;
		tvEndDateView.setOnClickListener(null);
		tvEndDateView = null;

		this.target = null;
	}
}
