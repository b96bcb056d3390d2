/*
 * Runs the business-trip request form. The user picks start and end times, enters a reason and a
 * destination, and builds an ordered approver list and a cc list. Both person lists end in a null
 * placeholder entry: loops stop at size() - 1, and new people are inserted at size() - 1, so that
 * entry stays last. The presenter first loads default people into both lists. On confirm,
 * validateInput gates a request that carries the times as epoch seconds and the people as
 * comma-separated ids, and showLeaveDetail closes the form.
 */
package com.weldeto.oa.ui.activity.attendance;

import android.app.Activity;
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
import com.weldeto.oa.attendance.LeaveRecordPresenter;
import com.weldeto.oa.attendance.view.LeaveListView;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.entry.attendance.LeaveBean;
import com.weldeto.oa.ui.adapter.people.PersonSelectAdapter;
import com.weldeto.oa.ui.adapter.people.PersonSortAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.PersonDragCallback;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.widgets.datepicker.DateTimePicker;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

public class TravelActivity extends BaseActivity implements LeaveListView {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.et_travel)
    EditText etTravel;
    @BindView(R.id.et_destination)
    EditText etDestination;
    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;
    @BindView(R.id.rv_cc)
    RecyclerView rvCc;
    @BindView(R.id.tv_sum_one)
    TextView tvSumOne;

    private DateTimePicker startPicker;
    private DateTimePicker endPicker;

    /**
     * Both default to now. Until a picker sets them, the date labels still show the placeholder
     * text, which validateInput checks before it compares these values.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();

    private LinkedList<PersonBean> ccList;
    /**
     * Order matters here: PersonDragCallback lets the user reorder approvers, and submission sends
     * the ids in list order.
     */
    private LinkedList<PersonBean> approvers;

    private PersonSelectAdapter ccAdapter;
    private PersonSortAdapter approverAdapter;

    /**
     * Checks the fields in a fixed order and shows only the first failure, as a toast. A date
     * label still equal to the unselected placeholder counts as missing, and equal start and end
     * times pass the ordering check. An approver list of size 1 holds only the placeholder, so at
     * least one real approver is required, while the cc list may stay empty.
     */
    private boolean validateInput() {
        String message = null;
        if (tvStartDate.getText().toString().equals("请选择时间")) {
            message = "请选择出差时间";
        } else if (tvEndDate.getText().toString().equals("请选择时间")) {
            message = "请选择结束时间";
        } else if (startDate.getTime() > endDate.getTime()) {
            message = "出差时间不能大于结束时间";
        } else if (CommonUtils.isBlank(etTravel.getText().toString().trim())) {
            message = "请输入出差事由";
        } else if (CommonUtils.isBlank(etDestination.getText().toString().trim())) {
            message = "请输入出差目的地";
        } else if (approvers != null && approvers.size() <= 1) {
            message = "请选择审批人";
        }

        if (message != null) {
            showShortToast(message);
            return false;
        }

        return true;
    }

    private void setupTravelTextWatcher() {
        etTravel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter updates only up to 500 characters. Past that it keeps showing the
                // last value it reached, such as 500/500.
                if (s.length() <= 500) {
                    tvSumOne.setText(String.valueOf(s.length()) + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupRecyclerViews() {
        approvers = new LinkedList<>();
        ccList = new LinkedList<>();

        // each list ends with a null placeholder entry
        ccList.add(null);
        approvers.add(null);

        // Both grids show five people per row.
        rvApprover.setLayoutManager(new GridLayoutManager(context, 5));
        rvCc.setLayoutManager(new GridLayoutManager(context, 5));

        ccAdapter = new PersonSelectAdapter(context, ccList, R.layout.item_leave_select_people);
        approverAdapter = new PersonSortAdapter(context, approvers, R.layout.item_leave_select_people);

        // Only the approver grid gets drag-to-reorder. The callback works on the same approvers
        // list that the adapter shows, and the same helper is also handed to the adapter.
        PersonDragCallback<PersonBean> callback = new PersonDragCallback<>(approverAdapter, approvers);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);

        touchHelper.attachToRecyclerView(rvApprover);
        approverAdapter.setItemTouchHelper(touchHelper);

        rvApprover.setAdapter(approverAdapter);
        // The default people are requested after both adapters are attached, and showLeaveList
        // receives them.
        rvCc.setAdapter(ccAdapter);

        ((LeaveRecordPresenter) presenter).loadLeaveList(RequestBuilder.build(context, "80001",
                CommonUtils.singletonMap("model", "evection")));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_travel;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("出差");

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("确认");

        etTravel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 500) {
                    tvSumOne.setText(String.valueOf(s.length()) + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The department label comes from the cached login, so this expects a cached login that
        // contains a user.
        LoginBean loginBean = LoginCache.getInstance(context).loadLoginBean(LoginBean.class);
        tvDepartment.setText(loginBean.getUser().getDname());

        setupTravelTextWatcher();

        // Must run after the views are bound, because it also starts the request for the default
        // people.
        setupRecyclerViews();
    }

    @Override
    public void showLeaveList(LeaveBean bean) {
        // Appends the placeholder so that the loaded lists keep the same shape as the ones built
        // in setupRecyclerViews. The adapters then switch over to these lists.
        bean.getHeaders().addLast(null);
        bean.getNotice().addLast(null);

        approverAdapter.setData(bean.getHeaders());
        ccAdapter.setData(bean.getNotice());
    }

    @Override
    public void showLeaveDetail(LeaveBean bean) {
        showShortToast("提交申请成功");
        finish();
    }

    @Override
    public void showMessage(String message) {
        showLoading(message);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Load failures appear as a short toast, as do the errors passed to showError.
     */
    public void showLoadError(String message) {
        showShortToast(message);
    }

    @Override
    public void showError(String message) {
        showShortToast(message);
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Returns the concrete LeaveRecordPresenter that setupRecyclerViews and the submit branch cast
     * presenter to.
     */
    protected LeaveRecordPresenter buildPresenter() {
        return new LeaveRecordPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 returns a cc person and request 20 returns an approver, each in the
        // serializable extra named bean. Other result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                PersonBean bean = (PersonBean) data.getSerializableExtra("bean");

                // Re-read from the adapter, because setData in showLeaveList hands the adapter a
                // different list than the one this field was built with.
                ccList = (LinkedList<PersonBean>) ccAdapter.getData();

                boolean isExist = false;
                // Checks for a duplicate id among the real entries only, skipping the trailing
                // placeholder.
                for (int i = 0; i < ccList.size() - 1; i++) {
                    if (bean.getId().equals(ccList.get(i).getId())) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    showShortToast("已存在该人员");
                    return;
                }
                // Inserting at size() - 1 keeps the placeholder last, so [A, null] becomes [A, B,
                // null].
                ccList.add(ccList.size() - 1, bean);
                ccAdapter.notifyDataSetChanged();
            }

            if (requestCode == 20) {
                PersonBean bean = (PersonBean) data.getSerializableExtra("bean");

                approvers.add(approvers.size() - 1, bean);
                approverAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pickers, whose listeners refer to this activity's views and fields.
        startPicker = null;
        endPicker = null;
    }

    @OnClick({R.id.ll_left, R.id.tv_start_date, R.id.tv_right, R.id.tv_end_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_start_date:
                // Each picker is built on the first tap and reused after that. show opens it at
                // the current selection.
                if (startPicker == null) {
                    startPicker = new DateTimePicker(new WeakReference<Context>(this),
                            new DateTimePicker.OnDateTimeSelectListener() {
                                @Override
                                public void onDateTimeSelect(Date date) {
                                    // The label text is what gets submitted, so it must use the
                                    // same pattern that the submit branch parses.
                                    String dateStr = CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                                    tvStartDate.setText(dateStr);
                                    startDate = date;
                                }
                            });
                }
                startPicker.show(startDate);
                break;
            case R.id.tv_end_date:
                if (endPicker == null) {
                    endPicker = new DateTimePicker(new WeakReference<Context>(this),
                            new DateTimePicker.OnDateTimeSelectListener() {
                                @Override
                                public void onDateTimeSelect(Date date) {
                                    String dateStr = CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                                    tvEndDate.setText(dateStr);
                                    endDate = date;
                                }
                            });
                }
                endPicker.show(endDate);
                break;
            case R.id.tv_right:
                if (validateInput()) {
                    HashMap<String, String> params = new HashMap<>();

                    // Times are sent as epoch seconds parsed back from the labels, so they carry
                    // minute precision only.
                    params.put("start_time", String.valueOf(CommonUtils.parseToEpochSeconds(tvStartDate.getText().toString(), "yyyy-MM-dd HH:mm")));
                    params.put("end_time", String.valueOf(CommonUtils.parseToEpochSeconds(tvEndDate.getText().toString(), "yyyy-MM-dd HH:mm")));
                    params.put("note", etTravel.getText().toString());
                    params.put("bourn", etDestination.getText().toString());

                    StringBuilder notifyPersonsBuilder = new StringBuilder();
                    // Joins ids with commas while skipping the placeholder. The entry at size() -
                    // 2 is the last real one and gets no comma. For example, [A, B, null] gives
                    // "A," at i = 0 and "B" at i = 1, so the result is "A,B"; a list holding only
                    // the placeholder gives an empty string.
                    for (int i = 0; i < ccList.size() - 1; i++) {
                        if (i == ccList.size() - 2) {
                            notifyPersonsBuilder.append(ccList.get(i).getId());
                        } else {
                            notifyPersonsBuilder.append(ccList.get(i).getId()).append(",");
                        }
                    }

                    StringBuilder confirmPersonsBuilder = new StringBuilder();
                    for (int i = 0; i < approvers.size() - 1; i++) {
                        if (i == approvers.size() - 2) {
                            confirmPersonsBuilder.append(approvers.get(i).getId());
                        } else {
                            confirmPersonsBuilder.append(approvers.get(i).getId()).append(",");
                        }
                    }
                    params.put("approver", confirmPersonsBuilder.toString());
                    params.put("inform", notifyPersonsBuilder.toString());

                    // Logs the request. The submit call then builds it a second time from the same
                    // params.
                    LogUtil.d("报文", RequestBuilder.build(context, "73002", params));

                    ((LeaveRecordPresenter) presenter).submitLeave(RequestBuilder.build(context, "73002", params));
                }
                break;
        }
    }
}
