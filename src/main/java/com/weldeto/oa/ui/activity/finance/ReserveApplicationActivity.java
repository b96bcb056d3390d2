/*
 * Runs the reserve-fund application form. It fills the department from the cached login, loads
 * default approver and CC lists through the presenter, lets the user pick use and return times,
 * and submits the form through the same presenter. The approver and CC lists each keep a null as
 * their last element, and the adapters receive the lists with that null included. Every ID loop
 * and size check stops one short of the end to skip it. Picked persons come back through
 * onActivityResult and are inserted before that trailing null.
 */
package com.weldeto.oa.ui.activity.finance;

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
import com.weldeto.oa.attendance.LeaveApplyPresenter;
import com.weldeto.oa.attendance.view.LeaveApprovalView;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.entry.attendance.LeaveBean;
import com.weldeto.oa.ui.adapter.people.PersonSelectAdapter;
import com.weldeto.oa.ui.adapter.people.PersonSortAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.PersonDragCallback;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.widgets.datepicker.DateTimePicker;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Implements LeaveApprovalView so the presenter can report back: default lists through showLeave,
 * a finished submission through showLeaveDetail, and loading and error text through the other
 * callbacks.
 */
public class ReserveApplicationActivity extends BaseActivity implements LeaveApprovalView {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_department)
    EditText tvDepartment;
    @BindView(R.id.et_reserve_application_use)
    EditText etReserveApplicationUse;
    @BindView(R.id.tv_sum_one)
    TextView tvSumOne;
    @BindView(R.id.et_need_number)
    EditText etNeedNumber;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;
    @BindView(R.id.rv_cc)
    RecyclerView rvCc;
    /**
     * Both start at the activity's creation time, so each picker first opens there. Validation
     * compares these Dates, while submission reads the label text instead.
     */
    private Date startTime = new Date();
    private Date endTime = new Date();
    /**
     * Created on first tap and then reused, so each picker reopens at the last chosen time. They
     * are released in onDestroy.
     */
    private DateTimePicker startTimePicker;
    private DateTimePicker endTimePicker;
    /**
     * These lists back the CC and approver grids. Each keeps a null as its last element.
     */
    private LinkedList<PersonBean> informers;
    private LinkedList<PersonBean> approvers;
    private PersonSelectAdapter ccAdapter;
    private PersonSortAdapter approverAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_reserve_application;
    }

    @Override
    protected BasePresenter createPresenter() {
        // newPresenter is protected and can be overridden, but the casts elsewhere require
        // whatever it returns to be a LeaveApplyPresenter.
        return newPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("备用金申请");
        tvRight.setText("确认");
        tvRight.setVisibility(View.VISIBLE);
        LoginBean loginBean = LoginCache.getInstance(context).loadLoginBean(LoginBean.class);
        tvDepartment.setText(loginBean.getUser().getDname());

        etReserveApplicationUse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length out of 500, so 37 characters gives
                // "37/500". Past 500 the label keeps its last value.
                if (s.length() <= 500) {
                    tvSumOne.setText(String.valueOf(s.length()) + "/500");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The adapters must exist before the load request, because showLeave calls setData on
        // them.
        initRecyclerViews();
        ((LeaveApplyPresenter) presenter).loadLeave(
                RequestBuilder.build(context, "80001", CommonUtils.singletonMap("model","standby"))
        );
    }

    private void initRecyclerViews() {
        approvers = new LinkedList<>();
        informers = new LinkedList<>();
        // Adds the trailing placeholder. The adapters get the lists with it included, and all
        // later reads skip it.
        informers.add(null);
        approvers.add(null);
        // Both grids lay persons out five to a row.
        rvApprover.setLayoutManager(new GridLayoutManager(context, 5));
        rvCc.setLayoutManager(new GridLayoutManager(context, 5));
        this.ccAdapter = new PersonSelectAdapter(context, informers, R.layout.item_leave_select_people);
        this.approverAdapter = new PersonSortAdapter(context, approvers, R.layout.item_leave_select_people);
        // Dragging is attached only to the approver grid. The callback is handed the same
        // approvers list the adapter shows.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new PersonDragCallback<>(approverAdapter, approvers));
        itemTouchHelper.attachToRecyclerView(rvApprover);

        approverAdapter.setItemTouchHelper(itemTouchHelper);
        rvApprover.setAdapter(approverAdapter);
        rvCc.setAdapter(ccAdapter);
    }

    @Override
    public void showLeave(LeaveBean leaveBean) {
        // Server lists get the same trailing null as the initial lists before they replace the
        // adapter data.
        leaveBean.getHeaders().addLast(null);
        leaveBean.getNotice().addLast(null);
        approverAdapter.setData(leaveBean.getHeaders());
        ccAdapter.setData(leaveBean.getNotice());
    }

    @Override
    public void showLeaveDetail(LeaveBean bean) {
        // Reached once the apply request succeeds: shows a toast and closes the form.
        showShortToast("提交申请成功");
        finish();
    }

    @Override
    public void showMessage(String message) {
        // Shows the text in the loading indicator rather than as a toast. hideLoading dismisses
        // it.
        showLoading(message);
    }

    public void showToastMessage(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void hideLoading() {
        this.dismissLoading();
    }

    protected LeaveApplyPresenter newPresenter() {
        return new LeaveApplyPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //添加抄送人的请求码是10
            if (requestCode == 10) {
                // Expects the result Intent to carry a PersonBean under "bean".
                PersonBean bean = (PersonBean) data.getSerializableExtra("bean");
                // Re-reads the list from the adapter, because showLeave may have replaced the
                // adapter's list since initRecyclerViews.
                informers = (LinkedList<PersonBean>) ccAdapter.getData();
                // Checks every entry except the trailing null. A matching ID shows a toast and
                // leaves the list unchanged.
                for (int i = 0; i < informers.size() - 1; i++) {
                    String id = informers.get(i).getId();
                    if (bean.getId().equals(id)) {
                        showShortToast("已存在该人员");
                        return;
                    }
                }
                // Inserting at size-1 keeps the null last, so [A, null] becomes [A, B, null].
                informers.add(informers.size() - 1, bean);
                ccAdapter.notifyDataSetChanged();
            }
            //添加审批人的请求码是20
            if (requestCode == 20) {
                PersonBean bean = (PersonBean) data.getSerializableExtra("bean");
                // Inserted before the trailing null, so [null] becomes [B, null].
                approvers.add(approvers.size() - 1, bean);
                approverAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pickers, whose callbacks write into this activity's views and fields.
        startTimePicker = null;
        endTimePicker = null;
    }

    @OnClick({R.id.ll_left, R.id.tv_right, R.id.tv_start_time, R.id.tv_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_right:
                // Submission happens only when every check in validateInput passes.
                if (validateInput()) {
                    submitRequest();
                }
                break;
            case R.id.tv_start_time:
                if (startTimePicker == null) {
                    // The picker gets only a weak reference to the activity. The callback stores
                    // both the formatted label and the Date, because both are read later.
                    startTimePicker = new DateTimePicker(new WeakReference<Context>(this), time -> {
                        String text = CommonUtils.formatDate(time, "yyyy-MM-dd HH:mm");
                        tvStartTime.setText(text);
                        startTime = time;
                    });
                }
                // Opens at the last chosen start time, or at the creation time if none has been
                // picked.
                startTimePicker.show(startTime);
                break;
            case R.id.tv_end_time:
                if (endTimePicker == null) {
                    endTimePicker = new DateTimePicker(new WeakReference<Context>(this), time -> {
                        String text = CommonUtils.formatDate(time, "yyyy-MM-dd HH:mm");
                        tvEndTime.setText(text);
                        endTime = time;
                    });
                }
                endTimePicker.show(endTime);
                break;
        }
    }

    private boolean validateInput() {
        // An unpicked time is detected by the label still holding its placeholder text. Picking
        // any time replaces that text.
        if (tvStartTime.getText().toString().equals("请选择时间")) {
            showShortToast("请选择使用时间");
            return false;
        }
        if (tvEndTime.getText().toString().equals("请选择时间")) {
            showShortToast("请选择归还时间");
            return false;
        }
        // Equal times pass; only a start later than the end is rejected.
        if (startTime.getTime() > endTime.getTime()) {
            showShortToast("使用时间不能大于归还时间");
            return false;
        }
        // Trimming first means a reason made only of whitespace is rejected.
        if (CommonUtils.isBlank(etReserveApplicationUse.getText().toString().trim())) {
            showShortToast("请输入申请事由");
            return false;
        }
        // The approver list always ends with the null placeholder, so a size of 1 means nobody was
        // chosen: [null] fails and [A, null] passes.
        if (approvers != null) {
            if (approvers.size() <= 1) {
                showShortToast("请选择审批人");
                return false;
            }
        }
        return true;
    }

    private void submitRequest() {
        // Times are sent by parsing the labels back to epoch seconds with the same pattern used to
        // format them, not from the stored Dates.
        Map<String, String> params = new HashMap<>();
        params.put("reason", etReserveApplicationUse.getText().toString());
        params.put("amount", etNeedNumber.getText().toString());
        params.put("use_date", String.valueOf(CommonUtils.parseToEpochSeconds(tvStartTime.getText().toString(), "yyyy-MM-dd HH:mm")));
        params.put("return_date", String.valueOf(CommonUtils.parseToEpochSeconds(tvEndTime.getText().toString(), "yyyy-MM-dd HH:mm")));
        StringBuilder sb = new StringBuilder();
        // Joins approver IDs with commas and skips the trailing null. For [A, B, null], i=0
        // appends "A," and i=1 (size-2) appends "B", giving "A,B". With no persons the loop does
        // not run and the value is empty.
        for (int i = 0; i < approvers.size() - 1; i++) {
            if (i == approvers.size() - 2) {
                sb.append(approvers.get(i).getId());
            } else {
                sb.append(approvers.get(i).getId() + ",");
            }
        }
        params.put("approver", sb.toString());
        StringBuilder builder = new StringBuilder();
        // Joins CC IDs the same way. An empty CC list yields an empty string, and validation does
        // not require any CC person.
        for (int i = 0; i < informers.size() - 1; i++) {
            if (i == informers.size() - 2) {
                builder.append(informers.get(i).getId());
            } else {
                builder.append(informers.get(i).getId() + ",");
            }
        }
        params.put("inform", builder.toString());
        // The request is built twice: once for the log and once for the presenter.
        LogUtil.d("请求报文",RequestBuilder.build(context, "75003", params));
        ((LeaveApplyPresenter) presenter).applyLeave(RequestBuilder.build(context, "75003", params));
    }
}
