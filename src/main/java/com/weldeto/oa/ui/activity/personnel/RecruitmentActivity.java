/*
 * Recruitment request form that collects position, needed and current headcount, a desired start
 * time from a date picker, and duty text with a live counter. It also holds an approver list that
 * can be dragged and a list of people to notify. init wires the counter and both grids, then asks
 * the presenter for defaults with code "80001" and model "recruitment"; showLeave adds a null add
 * tile to each list. Picked people return through onActivityResult, code 20 for approvers and 10
 * for notify. Confirm validates, then sends code "75008"; showLeaveDetail is the success callback
 * and closes the screen.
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
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.PersonDragCallback;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.widgets.datepicker.DateTimePicker;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RecruitmentActivity extends BaseActivity implements LeaveApprovalView {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_post)
    EditText etPost;//岗位
    @BindView(R.id.et_need_number)
    EditText etNeedNumber;//需求人数
    @BindView(R.id.et_existing_number)
    EditText etExistingNumber;//现有人数
    @BindView(R.id.tv_duty_time)
    TextView tvDutyTime;//希望到岗时间
    /**
     * Created on the first tap of the duty-time field, reused after that, and dropped in
     * onDestroy.
     */
    private DateTimePicker dateTimePicker;
    /**
     * Starts at now and is replaced by each pick; it is passed to the picker as its initial
     * selection.
     */
    private Date dutyTime = new Date();//到岗时间
    private Date createdDate = new Date();
    @BindView(R.id.et_memo)
    EditText etMemo;
    @BindView(R.id.tv_sum_one)
    TextView tvSumOne;
    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;//审批人
    @BindView(R.id.rv_cc)
    RecyclerView rvCc;//抄送人

    /**
     * Approver adapter; rvApprover also gets an ItemTouchHelper tied to it.
     */
    private PersonSortAdapter approverAdapter;
    private PersonSelectAdapter ccAdapter;
    private List<PersonBean> approvers;
    private List<PersonBean> ccPeople;



    @Override
    protected int getLayoutId() {
        return R.layout.act_recruitment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("招聘");
        tvRight.setText("确认");
        tvRight.setVisibility(View.VISIBLE);
        etMemo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter updates only up to 1000 characters. Longer text leaves the last
                // value shown. For example, 12 characters shows "12/1000".
                if (s.length() <= 1000)
                    tvSumOne.setText(s.length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        initRecyclerViews();
        //请求审批头和抄送图标
        ((LeaveApplyPresenter) presenter).loadLeave(RequestBuilder.build(context, "80001", CommonUtils.singletonMap("model", "recruitment")));//加载审批头
    }


    @Override
    public void showLeave(LeaveBean leaveBean) {
        // Both lists get a trailing null as the add tile, which the loops in submitRecruitment
        // skip.
        leaveBean.getHeaders().addLast(null);//设置添加图标
        leaveBean.getNotice().addLast(null);
        approverAdapter.setData(leaveBean.getHeaders());
        ccAdapter.setData(leaveBean.getNotice());
    }

    @Override
    public void showLeaveDetail(LeaveBean bean) {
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
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    protected LeaveApplyPresenter newPresenter(){
        return new LeaveApplyPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10://抄送人
                    PersonBean personBean = (PersonBean) data.getSerializableExtra("bean");
                    // Same handling as the other screen: check against every real entry, then
                    // insert before the trailing add tile.
                    ccPeople = ccAdapter.getData();
                    for (int i = 0; i < ccPeople.size() - 1; i++) {
                        String id = personBean.getId();
                        if (id.equals(ccPeople.get(i).getId())) {
                            showShortToast("已存在该人员");
                            return;
                        }
                    }
                    ccPeople.add(ccPeople.size() - 1, personBean);
                    ccAdapter.notifyDataSetChanged();
                    break;
                case 20://审批人
                    PersonBean approver = (PersonBean) data.getSerializableExtra("bean");
                    // Inserts before the trailing null, so [X, null] becomes [X, Y, null].
                    approvers.add(approvers.size() - 1, approver);
                    approverAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * 初始化数据
     */
    private void initRecyclerViews() {
        // The returned bean is not stored.
        LoginCache.getInstance(context).loadLoginBean(LoginBean.class);
        approvers = new LinkedList<>();
        ccPeople = new LinkedList<>();
        // Each list starts with only its add tile, so both grids show an add icon before the
        // defaults arrive.
        ccPeople.add(null);//人员添加图标
        approvers.add(null);
        rvApprover.setLayoutManager(new GridLayoutManager(context, 5));
        rvCc.setLayoutManager(new GridLayoutManager(context, 5));
        ccAdapter = new PersonSelectAdapter(context, ccPeople, R.layout.item_leave_select_people);//人员选择adapter
        approverAdapter = new PersonSortAdapter(context, approvers, R.layout.item_leave_select_people);//审批人
        // The drag callback gets the adapter and the same approvers list, and the helper is
        // attached to rvApprover and passed to the adapter. The list's order is the order joined
        // into "approver".
        ItemTouchHelper.Callback callback = new PersonDragCallback<>(approverAdapter, approvers);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rvApprover);
        approverAdapter.setItemTouchHelper(helper);
        rvApprover.setAdapter(approverAdapter);
        rvCc.setAdapter(ccAdapter);
    }


    /**
     * 验证
     */
    private boolean validateBasicInfo() {
        // Checks run in order. The first failure shows its toast and returns false.
        if (CommonUtils.isBlank(etPost.getText().toString().trim()))//需求岗位
            showShortToast("请输入需求岗位");
        else if (CommonUtils.isBlank(etNeedNumber.getText().toString().trim()))//需求人数
            showShortToast("请输入需求人数");
        else if (CommonUtils.isBlank(etExistingNumber.getText().toString().trim()))//现有人数
            showShortToast("请输入现有人数");
        else if (tvDutyTime.getText().toString().equals("请选择时间"))//希望到岗时间
            showShortToast("请选择希望到岗时间");
        else if (CommonUtils.isBlank(etMemo.getText().toString().trim()))//岗位职责要求
            showShortToast("请输入岗位职责要求");
        else if (approvers != null && approvers.size() <= 1)//审批人
            showShortToast("请选择审批人");
        else
            return true;
        return false;
    }


    /**
     * 提交
     */
    private void submitRecruitment() {
        Map<String, String> params = new HashMap<>();
        // The shown text is converted with the same yyyy-MM-dd HH:mm pattern that the picker
        // callback writes.
        params.put("work_time", String.valueOf(CommonUtils.parseToEpochSeconds(tvDutyTime.getText().toString(), "yyyy-MM-dd HH:mm")));//希望到岗时间
        params.put("position", etPost.getText().toString().trim());//需求岗位
        params.put("neet_nums",etNeedNumber.getText().toString().trim());//需求人数
        params.put("now_nums",etExistingNumber.getText().toString().trim());//现有人数
        // Unlike the other fields, the duty text is sent untrimmed.
        params.put("work_duty", etMemo.getText().toString());//岗位职责要求

        // Joins real entries with commas; the one at size-2 gets none, so [A, B, null] gives
        // "A,B".
        StringBuilder informer = new StringBuilder();
        for (int i = 0; i < ccPeople.size() - 1; i++) {
            String id = (i == ccPeople.size() - 2) ? ccPeople.get(i).getId() : ccPeople.get(i).getId() + ",";
            informer.append(id);
        }
        params.put("inform", informer.toString());//抄送人

        // Approver ids are joined the same way, in list order.
        StringBuilder approverId = new StringBuilder();
        for (int j = 0; j < approvers.size() - 1; j++) {
            String id = (j == approvers.size() - 2) ? approvers.get(j).getId() : approvers.get(j).getId() + ",";
            approverId.append(id);
        }
        params.put("approver", approverId.toString());//审批人
        LogUtil.info("报文",RequestBuilder.build(context, "75008", params));
        ((LeaveApplyPresenter) presenter).applyLeave(RequestBuilder.build(context, "75008", params));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the picker, which reaches the activity only through a WeakReference.
        dateTimePicker = null;
    }


    @OnClick({R.id.ll_left, R.id.tv_right, R.id.tv_duty_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_duty_time:
                if (dateTimePicker == null) {
                    // The callback writes the formatted label that validateBasicInfo and
                    // submitRecruitment read, and it also stores the Date.
                    dateTimePicker = new DateTimePicker(new WeakReference<Context>(this), date -> {
                        String beginTime = CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                        //选择好日期之后调用，date为Date类型
                        tvDutyTime.setText(beginTime);
                        dutyTime = date;
                    });
                }
                // Opens at the last picked time, or at now if none was picked.
                dateTimePicker.show(dutyTime);
                break;
            case R.id.tv_right:
                if (validateBasicInfo())
                    submitRecruitment();
                break;
        }
    }
}
