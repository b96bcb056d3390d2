/*
 * Screen for filing an overtime request: the user picks start and end times, types a reason, and
 * builds lists of approvers and people to copy, then taps confirm. On init it asks the presenter
 * to load the default approver and notice lists, and showLeave hands them to the two grid
 * adapters. Both lists keep a null placeholder as their last element, so every loop and insertion
 * works on indices 0 to size-2. Pressing confirm runs checkInput and then submitApply, which sends
 * the request through the presenter. showLeaveDetail reports success and closes the screen, and
 * people chosen elsewhere come back through onActivityResult.
 */
package com.weldeto.oa.ui.activity.attendance;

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
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.entry.attendance.LeaveBean;
import com.weldeto.oa.ui.adapter.people.PersonSelectAdapter;
import com.weldeto.oa.ui.adapter.people.PersonSortAdapter;
import com.weldeto.oa.util.CommonUtils;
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
 * 加班申请
 */
public class OvertimeActivity extends BaseActivity implements LeaveApprovalView {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_over_time)
    TextView tvOverTime;
    @BindView(R.id.et_over_time_reason)
    EditText etOverTimeReason;
    @BindView(R.id.tv_sum_one)
    TextView tvSumOne;
    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;
    @BindView(R.id.rv_cc)
    RecyclerView rvCc;
    private PersonSelectAdapter ccAdapter;
    private PersonSortAdapter approverAdapter;
    /**
     * Real approvers occupy indices 0 to size-2, and the last element is always the null
     * placeholder.
     */
    private LinkedList<PersonBean> approvers;
    /**
     * Same layout as approvers: people first, with a trailing null slot.
     */
    private LinkedList<PersonBean> ccList;
    /**
     * Each picker is created on its first tap, reused afterwards and dropped in onDestroy.
     */
    private DateTimePicker startPicker, endPicker;
    /**
     * Both dates start at the moment the screen is built, so the interval is zero until one is
     * picked.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();

    /**
     * Seeds each list with only the placeholder and lays both out as five-column grids. The drag
     * callback receives the same approvers list that its adapter displays.
     */
    private void initAdapters() {
        approvers = new LinkedList<>();
        ccList = new LinkedList<>();
        ccList.add(null);
        approvers.add(null);
        rvApprover.setLayoutManager(new GridLayoutManager(context, 5));
        rvCc.setLayoutManager(new GridLayoutManager(context, 5));
        ccAdapter = new PersonSelectAdapter(context, ccList, R.layout.item_leave_select_people);
        approverAdapter = new PersonSortAdapter(context, approvers, R.layout.item_leave_select_people);
        ItemTouchHelper.Callback callback = new PersonDragCallback<>(approverAdapter, approvers);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rvApprover);
        approverAdapter.setItemTouchHelper(helper);
        rvApprover.setAdapter(approverAdapter);
        rvCc.setAdapter(ccAdapter);
    }

    /**
     * Checks run in order, and only the first failure is shown as a toast. An unpicked date is
     * detected by its label still reading the prompt text.
     */
    private boolean checkInput() {
        String alert = "";
        if (tvStartDate.getText().toString().equals("请选择时间")) {
            alert = "请选择开始时间";
        } else if (tvEndDate.getText().toString().equals("请选择时间")) {
            alert = "请选择结束时间";
        } else if (startDate.getTime() > endDate.getTime()){
            alert = "开始时间不能大于结束时间";
        } else if (CommonUtils.isBlank(etOverTimeReason.getText().toString().trim())) {
            alert = "请输入加班事由";
        } else if (approvers != null && approvers.size() <= 1) {
            alert = "请选择审批人";
        } else {
            return true;
        }
        showShortToast(alert);
        return false;
    }

    /**
     * Times are parsed back from the label text in the same pattern the pickers write. Ids are
     * comma-joined, leaving out the placeholder. For example, [id 3, id 7, null] gives "3,7", and
     * [null] gives "".
     */
    private void submitApply() {
        Map<String, String> params = new HashMap<>();
        params.put("note", etOverTimeReason.getText().toString());
        params.put("start_time", String.valueOf(CommonUtils.parseToEpochSeconds(tvStartDate.getText().toString(),"yyyy-MM-dd HH:mm")));
        params.put("end_time", String.valueOf(CommonUtils.parseToEpochSeconds(tvEndDate.getText().toString(),"yyyy-MM-dd HH:mm")));
        StringBuilder ccBuilder = new StringBuilder();
        for (int i = 0; i < ccList.size() - 1; i++) {
            ccBuilder.append(i == ccList.size() - 2 ? ccList.get(i).getId() : ccList.get(i).getId() + ",");
        }
        params.put("inform", ccBuilder.toString());
        StringBuilder approverBuilder = new StringBuilder();
        for (int i = 0; i < approvers.size() - 1; i++) {
            approverBuilder.append(i == approvers.size() - 2 ? approvers.get(i).getId() : approvers.get(i).getId() + ",");
        }
        params.put("approver", approverBuilder.toString());
        // The same request is built twice, once for the log and once to send.
        LogUtil.d("报文",RequestBuilder.build(context,"74002",params));
        ((LeaveApplyPresenter) presenter).applyLeave(RequestBuilder.build(context,"74002",params));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_over_time;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The casts to LeaveApplyPresenter elsewhere in this class rely on newPresenter returning
        // that type.
        return newPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("加班");
        tvRight.setText("确认");
        tvRight.setVisibility(View.VISIBLE);
        etOverTimeReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Above 500 characters the counter stops updating and keeps showing its last
                // value.
                if (s.length() <= 500) {
                    tvSumOne.setText(String.valueOf(s.length()) + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The adapters must exist before showLeave can deliver the loaded lists.
        initAdapters();
        ((LeaveApplyPresenter) presenter).loadLeave(RequestBuilder.build(context,"80001", CommonUtils.singletonMap("model", "overtime")));
    }

    @Override
    public void showLeave(LeaveBean data) {
        // Keeps the trailing-placeholder rule for lists that arrive from the presenter.
        data.getHeaders().addLast(null);
        data.getNotice().addLast(null);
        approverAdapter.setData(data.getHeaders());
        ccAdapter.setData(data.getNotice());
    }

    @Override
    public void showLeaveDetail(LeaveBean data) {
        // On this screen this callback means the submission succeeded.
        showShortToast("提交申请成功");
        finish();
    }

    @Override
    public void showMessage(String s) {
        // Shows the text in the loading indicator rather than as a toast.
        showLoading(s);
    }
    public void showToastMessage(String s) { showShortToast(s); }
    @Override
    public void showError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    protected LeaveApplyPresenter newPresenter() {
        return new LeaveApplyPresenter(this);
    }

    /**
     * Request code 10 returns a person to copy, and 20 returns an approver. Both insert at size-1,
     * just before the placeholder.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                PersonBean person = (PersonBean) data.getSerializableExtra("bean");
                // Reads the adapter's current list, because showLeave may have replaced the one
                // created in initAdapters.
                ccList = (LinkedList<PersonBean>) ccAdapter.getData();
                // Duplicates are matched by id against real entries only. A repeated person
                // triggers a toast and is not added.
                for (int i = 0; i < ccList.size() - 1; i++) {
                    if (person.getId().equals(ccList.get(i).getId())) {
                        showShortToast("已存在该人员");
                        return;
                    }
                }
                ccList.add(ccList.size() - 1, person);
                ccAdapter.notifyDataSetChanged();
            }
            if (requestCode == 20) {
                PersonBean person = (PersonBean) data.getSerializableExtra("bean");
                // No duplicate check is made for approvers.
                approvers.add(approvers.size() - 1, person);
                approverAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        startPicker = null;
        endPicker = null;
    }

    @OnClick({R.id.ll_left, R.id.tv_start_date, R.id.tv_end_date, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_start_date:
                if (startPicker == null) {
                    // Stores the choice, writes it to the label and recomputes the duration shown
                    // from the current start and end.
                    startPicker = new DateTimePicker(new WeakReference<Context>(this), selected -> {
                        String dateString = CommonUtils.formatDate(selected,"yyyy-MM-dd HH:mm");
                        tvStartDate.setText(dateString);
                        startDate = selected;
                        tvOverTime.setText(CommonUtils.timeDifference(startDate,endDate));
                    });
                }
                // Opens the picker at the current selection.
                startPicker.show(startDate);
                break;
            case R.id.tv_end_date:
                if (endPicker == null) {
                    endPicker = new DateTimePicker(new WeakReference<Context>(this), selected -> {
                        String dateString = CommonUtils.formatDate(selected,"yyyy-MM-dd HH:mm");
                        tvEndDate.setText(dateString);
                        endDate = selected;
                        tvOverTime.setText(CommonUtils.timeDifference(startDate,endDate));
                    });
                }
                endPicker.show(endDate);
                break;
            case R.id.tv_right:
                if (checkInput()) {
                    submitApply();
                }
                break;
        }
    }
}
