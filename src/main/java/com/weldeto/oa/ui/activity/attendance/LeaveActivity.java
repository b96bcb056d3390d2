/*
 * Fills in and submits a leave request. init loads the leave configuration through
 * LeaveApplyPresenter with code 80001 and model leave. showLeave then builds the leave type picker
 * and fills the approver and copy-to grids, each list ending in a null placeholder. The user picks
 * a type and start and end times, enters a reason under a 500-character counter, and adds people,
 * whose picks return through onActivityResult (code 10 for copy-to, 20 for approvers). The confirm
 * button runs validateForm and then submitLeave, which sends code 72002 with the times as epoch
 * seconds and the people as comma-joined ids; showLeaveDetail closes the screen on success.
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
import com.weldeto.oa.widgets.singlepicker.SinglePicker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class LeaveActivity extends BaseActivity implements LeaveApprovalView {

    //view
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.et_leave)
    EditText etLeave;
    @BindView(R.id.tv_sum_one)
    TextView tvSumOne;
    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;
    @BindView(R.id.rv_cc)
    RecyclerView rvCc;


    private PersonSelectAdapter ccAdapter;
    /**
     * initRecyclerViews attaches drag reordering to this grid through PersonDragCallback.
     */
    private PersonSortAdapter approverAdapter;
    private List<PersonBean> ccPeople;
    private List<PersonBean> approvers;
    /**
     * Types sent by the server; setLeaveTypes replaces this list, and a picker index maps to the
     * same index here.
     */
    private List<LeaveBean.TypesBean> leaveTypes = new ArrayList<>();
    private SinglePicker<String> typePicker;
    private DateTimePicker startPicker;
    private DateTimePicker endPicker;

    /**
     * Titles kept in the same order as leaveTypes and shown by typePicker.
     */
    private List<String> typeNames;
    /**
     * Type id sent if the user never picks one; each pick overwrites it with the chosen type's id.
     */
    private int leaveTypeId = 1;

    /**
     * Called from showLeave; until then typePicker is null, so tapping the type row does nothing.
     */
    private void setLeaveTypes(List<LeaveBean.TypesBean> types) {
        typeNames = new ArrayList<>();
        leaveTypes = types;
        for (int i = 0; i < leaveTypes.size(); i++) {
            typeNames.add(leaveTypes.get(i).getTitle());
        }
        typePicker = new SinglePicker<>(this, typeNames);
        typePicker.setItemWidth(200);
        typePicker.setTitleText("请选择");
        typePicker.setOnItemPickListener((index, item) -> {
            // The index comes from the picker over typeNames, so it looks up the matching entry in
            // leaveTypes.
            leaveTypeId = leaveTypes.get(index).getId();
            tvLeaveType.setText(item);
        });
    }

    @OnClick({R.id.ll_left, R.id.tv_right, R.id.tv_leave_type, R.id.tv_start_date, R.id.tv_end_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_leave_type:
                showTypePicker();
                break;
            case R.id.tv_right:
                if (validateForm()) {
                    submitLeave();
                }
                break;
            case R.id.tv_start_date:
                // Each date picker is created on the first tap and reused; its callback updates
                // both the label and the date field that validateForm compares.
                if (startPicker == null)
                    startPicker = new DateTimePicker(new WeakReference<Context>(this), date -> {
                        String showDate = CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                        tvStartDate.setText(showDate);
                        this.startDate = date;
                    });
                // Opens at the last chosen start time, or at the screen's creation time if none
                // has been picked yet.
                startPicker.show(this.startDate);
                break;
            case R.id.tv_end_date:
                if (endPicker == null)
                    endPicker = new DateTimePicker(new WeakReference<Context>(this), date -> {
                        String showDate = CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                        tvEndDate.setText(showDate);
                        this.endDate = date;
                    });
                endPicker.show(this.endDate);
                break;
        }
    }

    /**
     * Both lists start with a single null placeholder, and later inserts keep real people before
     * it.
     */
    private void initRecyclerViews() {
        approvers = new LinkedList<>();
        ccPeople = new LinkedList<>();
        // 末尾占位项
        ccPeople.add(null);
        approvers.add(null);
        rvApprover.setLayoutManager(new GridLayoutManager(context, 5));
        rvCc.setLayoutManager(new GridLayoutManager(context, 5));
        ccAdapter = new PersonSelectAdapter(context, ccPeople, R.layout.item_leave_select_people);
        approverAdapter = new PersonSortAdapter(context, approvers,
            R.layout.item_leave_select_people);
        // The drag callback gets the same approvers list the adapter was built on, so moves
        // reorder that list.
        PersonDragCallback<PersonBean> callback =
            new PersonDragCallback<>(approverAdapter, approvers);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rvApprover);
        approverAdapter.setItemTouchHelper(helper);
        rvApprover.setAdapter(approverAdapter);
        rvCc.setAdapter(ccAdapter);
    }

    /**
     * Both dates default to the moment the screen was built, so validateForm checks the labels,
     * not these fields, to tell whether a time was chosen.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();

    private boolean validateForm() {
        // A label still showing the placeholder text means no time was picked.
        if (tvStartDate.getText().toString().equals("请选择时间")) {
            showShortToast("请选择开始时间");
            return false;
        }
        if (tvEndDate.getText().toString().equals("请选择时间")) {
            showShortToast("请选择结束时间");
            return false;
        }
        // Equal times pass; only a start strictly after the end is rejected.
        if (startDate.getTime() > endDate.getTime()) {
            showShortToast("开始时间不能大于结束时间");
            return false;
        }
        if (CommonUtils.isBlank(etLeave.getText().toString().trim())) {
            showShortToast("请输入请假原因");
            return false;
        }
        if (approvers != null) {
            // A size of 1 is only the placeholder, which means no approver was added.
            if (approvers.size() <= 1) {
                showShortToast("请选择审批人");
                return false;
            }
        }
        return true;
    }

    private void showTypePicker() {
        if (typePicker != null) {
            typePicker.show();
        }
    }

    private void submitLeave() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(leaveTypeId));
        // Times are parsed back from the label text at minute precision instead of being taken
        // from startDate and endDate.
        params.put("start_time", String.valueOf(CommonUtils.parseToEpochSeconds(tvStartDate.getText().toString(), "yyyy-MM-dd HH:mm")));
        params.put("end_time", String.valueOf(CommonUtils.parseToEpochSeconds(tvEndDate.getText().toString(), "yyyy-MM-dd HH:mm")));
        params.put("note", etLeave.getText().toString());

        StringBuilder ccBuilder = new StringBuilder();
        // Joins ids and skips the placeholder: for [A, B, null] the loop visits indexes 0 and 1,
        // appending A with a comma and then B, which gives A,B; a list holding only the
        // placeholder gives an empty string.
        for (int p = 0; p < ccPeople.size() - 1; p++) {
            ccBuilder.append(p != ccPeople.size() - 2 ? ccPeople.get(p).getId() + "," : ccPeople.get(p).getId());
        }

        params.put("inform", ccBuilder.toString());//抄送人

        StringBuilder approverBuilder = new StringBuilder();
        // Uses the same join as for copy-to people, so the approver order in the string follows
        // the list order.
        for (int i = 0; i < approvers.size() - 1; i++) {
            approverBuilder.append(i != approvers.size() - 2 ? approvers.get(i).getId() + "," : approvers.get(i).getId());
        }
        params.put("approver", approverBuilder.toString());//审批人

        // The request is built twice, once for the log and once for the presenter.
        LogUtil.d("报文", RequestBuilder.build(context, "72002", params));
        ((LeaveApplyPresenter) presenter).applyLeave(RequestBuilder.build(context, "72002", params));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("请假");
        tvRight.setText("确认");
        tvRight.setVisibility(View.VISIBLE);


        etLeave.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The counter stops updating past 500 characters and keeps the last value it
                // showed.
                if (charSequence.length() <= 500) {
                    tvSumOne.setText(String.valueOf(charSequence.length()) + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The grids must exist before the reply to loadLeave reaches showLeave, which calls
        // setData on both adapters.
        initRecyclerViews();
        ((LeaveApplyPresenter) presenter)
            .loadLeave(RequestBuilder.build(context, "80001",
                CommonUtils.singletonMap("model", "leave")));
    }

    @Override
    public void showLeave(LeaveBean leaveBean) {
        // The server's approver and copy-to lists get the trailing null placeholder before they
        // replace the adapters' data.
        setLeaveTypes(leaveBean.getTypes());
        leaveBean.getHeaders().addLast(null);
        leaveBean.getNotice().addLast(null);
        approverAdapter.setData(leaveBean.getHeaders());
        ccAdapter.setData(leaveBean.getNotice());
    }

    @Override
    public void showLeaveDetail(LeaveBean leaveBean) {
        // Submit success callback: confirms the submission and closes the screen.
        showShortToast("提交申请成功");
        finish();
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    public void showToastMessage(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_leave;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Factory behind createPresenter; the presenter is cast to LeaveApplyPresenter in init and
     * submitLeave.
     */
    protected LeaveApplyPresenter newPresenter() {
        return new LeaveApplyPresenter(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                // A successful result is expected to carry the picked person under the bean extra.
                PersonBean person = (PersonBean) data.getSerializableExtra("bean");
                // Re-reads the list from the adapter, so the duplicate check sees the data shown
                // after showLeave.
                ccPeople = ccAdapter.getData();
                for (int i = 0; i < ccPeople.size() - 1; i++) {
                    // Ids are compared with equals, skipping the placeholder at the end; a match
                    // cancels the add.
                    if (person.getId().equals(ccPeople.get(i).getId())) {
                        showShortToast("已存在该人员");
                        return;
                    }
                }
                // Inserted at size - 1 so the placeholder stays last.
                ccPeople.add(ccPeople.size() - 1, person);
                ccAdapter.notifyDataSetChanged();
            }
            if (requestCode == 20) {
                PersonBean person = (PersonBean) data.getSerializableExtra("bean");
                // Placed before the placeholder, as copy-to people are.
                approvers.add(approvers.size() - 1, person);
                approverAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the picker references when the screen is destroyed.
        typePicker = null;
        startPicker = null;
        endPicker = null;
    }
}
