/*
 * Lets the signed-in user fill in a request to move from probation to a permanent post, with an
 * entry date, a confirmation date, a position, a work summary, and ordered approver and cc person
 * lists. init sets up the screen and asks the presenter for default people, which arrive in
 * showLeave. People added later come back through onActivityResult, and the confirm button runs
 * checkInput and then submitRequest. Both person lists keep a null as their last element, and each
 * loop that reads ids stops one short of it.
 */
package com.weldeto.oa.ui.activity.personnel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.entry.attendance.LeaveBean;
import com.weldeto.oa.attendance.LeaveApplyPresenter;
import com.weldeto.oa.ui.adapter.people.PersonSelectAdapter;
import com.weldeto.oa.ui.adapter.people.PersonSortAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.PersonDragCallback;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.attendance.view.LeaveApprovalView;
import com.weldeto.oa.widgets.datepicker.DateTimePicker;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TurnPositiveActivity extends BaseActivity implements LeaveApprovalView {
	@BindView(R.id.ll_left) LinearLayout llLeft;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.tv_right) TextView tvRight;
	@BindView(R.id.tv_person) TextView tvPerson;
	@BindView(R.id.tv_start_date) TextView tvStartDate;
	@BindView(R.id.tv_end_date) TextView tvEndDate;
	@BindView(R.id.et_memo) EditText etMemo;
	@BindView(R.id.tv_sum_one) TextView tvSumOne;
	@BindView(R.id.rv_approver) RecyclerView rvApprover;
	@BindView(R.id.rv_cc) RecyclerView rvCc;
	@BindView(R.id.et_position) EditText etPosition;
	/**
	 * Each picker is built on the first tap of its date field and reused afterwards.
	 */
	private DateTimePicker startDatePicker;
	private DateTimePicker endDatePicker;
	/**
	 * Last picked dates. Each picker reopens at its own value, which is the current time until a
	 * pick is made.
	 */
	private Date startDate = new Date();
	private Date endDate = new Date();
	private PersonSortAdapter approverAdapter;
	private PersonSelectAdapter ccAdapter;
	/**
	 * Both lists end with a null entry that is not a person, and real entries go in before it, so
	 * a list of size n holds n - 1 people.
	 */
	private List<PersonBean> ccList;
	private List<PersonBean> approvers;

	/**
	 * Shows the logged-in user's name and seeds each list with only the trailing null. Both grids
	 * show five items per row. Only the approver grid gets an ItemTouchHelper, driven by a
	 * PersonDragCallback over the same approvers list.
	 */
	private void initRecyclerViews(){
		LoginBean loginBean = LoginCache.getInstance(context).loadLoginBean(LoginBean.class);
		tvPerson.setText(loginBean.getUser().getName());
		approvers = new LinkedList<>();
		ccList = new LinkedList<>();
		ccList.add(null);
		approvers.add(null);
		rvApprover.setLayoutManager(new GridLayoutManager(context,5));
		rvCc.setLayoutManager(new GridLayoutManager(context,5));
		ccAdapter = new PersonSelectAdapter(context,ccList,R.layout.item_leave_select_people);
		approverAdapter = new PersonSortAdapter(context,approvers,R.layout.item_leave_select_people);
		ItemTouchHelper helper = new ItemTouchHelper(new PersonDragCallback<>(approverAdapter,approvers));
		helper.attachToRecyclerView(rvApprover);
		approverAdapter.setItemTouchHelper(helper);
		rvApprover.setAdapter(approverAdapter);
		rvCc.setAdapter(ccAdapter);


	}
	/**
	 * Checks the fields in screen order and toasts only the first problem. A date field still
	 * showing the placeholder text means no date was picked. An approvers size of 1 means only the
	 * trailing null is present. The cc list may be empty.
	 */
	private boolean checkInput(){
		if (tvStartDate.getText().toString().equals("请选择时间")) {
			showShortToast("请输入入职日期");
			return false;
		}
		if (tvEndDate.getText().toString().equals("请选择时间")) {
			showShortToast("请输入转正日期");
			return false;
		}
		if (CommonUtils.isBlank(etPosition.getText().toString().trim())) {
			showShortToast("请输入职位");
			return false;
		}
		if (CommonUtils.isBlank(etMemo.getText().toString().trim())) {
			showShortToast("请输入试用期工作总结");
			return false;
		}
		if (approvers != null && approvers.size() <= 1) {
			showShortToast("请选择审批人");
			return false;
		}
		return true;
	}
	/**
	 * Dates are sent as epoch seconds, parsed back from the displayed text with the same pattern
	 * the pickers format with.
	 */
	private void submitRequest(){
		Map<String,String> map = new HashMap<>();
		map.put("entry_time",String.valueOf(CommonUtils.parseToEpochSeconds(tvStartDate.getText().toString(),"yyyy-MM-dd HH:mm")));
		map.put("positive_time",String.valueOf(CommonUtils.parseToEpochSeconds(tvEndDate.getText().toString(),"yyyy-MM-dd HH:mm")));
		map.put("position",etPosition.getText().toString());
		map.put("summary",etMemo.getText().toString());

		// Joins ids with commas and skips the trailing null. For [A, B, null] the loop runs i = 0
		// and 1, and only i = 1 (size - 2) leaves out the comma, giving "A,B". A list holding only
		// the null gives an empty string.
		StringBuilder cc = new StringBuilder();
		for (int i = 0; i < ccList.size() - 1; i++) {
			cc.append(i == ccList.size() - 2 ? ccList.get(i).getId() : ccList.get(i).getId() + ",");
		}
		map.put("inform",cc.toString());
		StringBuilder approver = new StringBuilder();
		for (int i = 0; i < approvers.size() - 1; i++) {
			approver.append(i == approvers.size() - 2 ? approvers.get(i).getId() : approvers.get(i).getId() + ",");
		}
		map.put("approver",approver.toString());

		// The request is built once for the log and again for the presenter.
		LogUtil.d("报文",RequestBuilder.build(context, "75010", map));
		((LeaveApplyPresenter) presenter).applyLeave(RequestBuilder.build(context, "75010", map));


	}
	@Override protected int getLayoutId() {
		return R.layout.act_turn_positive;
	}
	@Override protected void init(Bundle savedInstanceState) {
		tvTitle.setText("转正");
		tvRight.setText("确认");
		tvRight.setVisibility(View.VISIBLE);
		etMemo.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter updates only while the summary is at most 500 characters; longer
				// text leaves the last count shown.
				if (s.length() <= 500) {
					tvSumOne.setText(String.valueOf(s.length()) + "/500");
				}
			}
			@Override public void afterTextChanged(Editable s) {

			}
		});
		// This must run before the load request, because showLeave hands data to the adapters
		// created here.
		initRecyclerViews();
		((LeaveApplyPresenter) presenter).loadLeave(RequestBuilder.build(context, "80001",  CommonUtils.singletonMap("model","positive")));
	}
	/**
	 * Appends the trailing null to the lists from the response before passing them to the
	 * adapters, so they have the same shape initRecyclerViews gave the local lists.
	 */
	@Override public void showLeave(LeaveBean bean) {
		bean.getHeaders().addLast(null);
		bean.getNotice().addLast(null);
		approverAdapter.setData(bean.getHeaders());
		ccAdapter.setData(bean.getNotice());
	}
	@Override public void showLeaveDetail(LeaveBean bean) {
		showShortToast("提交申请成功");
		finish();
	}
	/**
	 * Presenter messages go to the loading indicator rather than to a toast.
	 */
	@Override public void showMessage(String text) {
		showLoading(text);
	}
	public void showToastMessage(String text) {
		showShortToast(text);
	}
	@Override public void showError(String text) {
		showShortToast(text);
	}
	/**
	 * The casts to LeaveApplyPresenter in init and submitRequest depend on this returning that type.
	 */
	@Override protected BasePresenter createPresenter() {
		return newPresenter();
	}
	@Override public void hideLoading() {
		dismissLoading();
	}
	/**
	 * A protected factory that createPresenter delegates to, so a subclass can supply a different
	 * presenter by overriding it.
	 */
	protected LeaveApplyPresenter newPresenter() {
		return new LeaveApplyPresenter(this);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 10) { //抄送人
				PersonBean personBean = (PersonBean) data.getSerializableExtra("bean");
				// Takes the adapter's current list, so the duplicate check and the insert work on
				// what the adapter holds.
				ccList = ccAdapter.getData();
				// Rejects a person whose id already appears, comparing only the real entries
				// before the trailing null.
				for (int i = 0; i < ccList.size() - 1; i++) {
					if (personBean.getId().equals(ccList.get(i).getId())) {
						showShortToast("已存在该人员");
						return;
					}
				}
				// Inserting at size - 1 keeps the null last: [A, null] becomes [A, P, null].
				ccList.add(ccList.size() - 1, personBean);
				ccAdapter.notifyDataSetChanged();
			}
			if (requestCode == 20) { //审批人
				PersonBean personBean = (PersonBean) data.getSerializableExtra("bean");
				approvers.add(approvers.size() - 1, personBean);
				approverAdapter.notifyDataSetChanged();
			}
		}
	}
	@Override protected void onDestroy() {
		super.onDestroy();

		startDatePicker = null;
	}
	@OnClick({R.id.ll_left, R.id.tv_start_date, R.id.tv_end_date, R.id.tv_right}) public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_left:
				finish();
				break;
			case R.id.tv_start_date:
				// Created once. The callback writes the formatted text and stores the date, and
				// checkInput and submitRequest later read that text.
				if (startDatePicker == null)
					startDatePicker = new DateTimePicker(new WeakReference<Context>(this), date -> {
						String text = CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm");
						tvStartDate.setText(text);
						startDate = date;
					});
				startDatePicker.show(startDate);
				break;
			case R.id.tv_end_date:
				if (endDatePicker == null)
					endDatePicker = new DateTimePicker(new WeakReference<Context>(this), date -> {
						String text = CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm");
						tvEndDate.setText(text);
						endDate = date;
					});
				endDatePicker.show(endDate);
				break;
			case R.id.tv_right: //提交申请
				// Submits only when every check passes; otherwise checkInput has already shown the
				// reason.
				if (checkInput()) {
					submitRequest();
				}
				break;
		}
	}
}
