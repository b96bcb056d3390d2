/*
 * A form for an outing request: the user picks start and end times, types a reason and builds a
 * list of people to notify, then submits. init sets up the reason counter and the notify grid and
 * asks the presenter for defaults with code 80001 and model goout; showLeave fills the grid from
 * the reply. People picked elsewhere come back through onActivityResult and are inserted into the
 * same list. The confirm click runs checkInput, then submitLeave, which sends code 75004;
 * showLeaveDetail reports success and closes the screen.
 */
package com.weldeto.oa.ui.activity.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.entry.attendance.LeaveBean;
import com.weldeto.oa.ui.adapter.people.PersonSelectAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.widgets.datepick.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

/**
 * @Description:  外出
 */
public class GoOutActivity extends BaseActivity<LeaveApplyPresenter> implements LeaveApprovalView {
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
    @BindView(R.id.et_go_out)
    EditText etGoOut;
    @BindView(R.id.tv_sum_one)
    TextView tvSumOne;
    @BindView(R.id.rv_cc)
    RecyclerView rvCc;

    /**
     * Notify list shared with ccAdapter; its last element is kept as a null placeholder, so loops
     * over real people stop at size - 1.
     */
    private LinkedList<PersonBean> ccList;
    private PersonSelectAdapter ccAdapter;

    /**
     * Each picker is created on the first tap of its date label and destroyed in onDestroy.
     */
    private CustomDatePicker startDatePicker, endDatePicker;
    /**
     * Both times start at the device's current time, and the pickers open on them; checkInput
     * compares these strings, while submitLeave reads the label text.
     */
    private String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    private String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());


    /**
     * Starts the grid, five cells per row, with only the null placeholder until showLeave replaces
     * the data.
     */
    private void initCcList() {
        ccList = new LinkedList<>();
        ccList.add(null);
        rvCc.setLayoutManager(new GridLayoutManager(context, 5));
        ccAdapter = new PersonSelectAdapter(context, ccList, R.layout.item_leave_select_people);
        rvCc.setAdapter(ccAdapter);
    }

    /**
     * 判断输入是否合法
     */
    private boolean checkInput() {
        // Stops at the first failing check, in the order start label, end label, time order and
        // blank reason, and shows its message; the date checks compare each label with its
        // placeholder text, so that text must match the layout's initial text.
        String data = "";
        if (tvStartDate.getText().toString().equals("请选择时间")) {
            data = "请选择开始时间";
        } else if (tvEndDate.getText().toString().equals("请选择时间")) {
            data = "请选择结束时间";
        } else if (CommonUtils.isLaterThan(startTime, endTime)) {
            data = "开始时间不能大于结束时间";
        } else if (CommonUtils.isBlank(etGoOut.getText().toString().trim())) {
            data = "请输入外出事由";
        } else {
            return true;
        }
        showShortToast(data);
        return false;
    }

    private void submitLeave() {
        // Times are sent as epoch seconds, parsed from the labels with the same pattern the
        // pickers write.
        HashMap itemLeave = new HashMap();
        itemLeave.put("reason", etGoOut.getText().toString());
        itemLeave.put("start_time", String.valueOf(CommonUtils.parseToEpochSeconds(tvStartDate.getText().toString(), "yyyy-MM-dd HH:mm")));
        itemLeave.put("end_time", String.valueOf(CommonUtils.parseToEpochSeconds(tvEndDate.getText().toString(), "yyyy-MM-dd HH:mm")));
        StringBuilder inform = new StringBuilder();
        // Joins ids with commas and skips the trailing placeholder: [A, B, null] gives 'A,' at i =
        // 0, then 'B' at i = 1 (equal to size - 2), so 'A,B'; a list holding only the placeholder
        // sends an empty string.
        for (int i = 0; i < ccList.size() - 1; i++) {
            inform.append(i == ccList.size() - 2 ? ccList.get(i).getId() : ccList.get(i).getId() + ",");
        }
        itemLeave.put("inform", inform.toString());
        // The request is built twice, once for the log and once for the presenter.
        LogUtil.d("报文", RequestBuilder.build(context, "75004", itemLeave));
        presenter.applyLeave(RequestBuilder.build(context, "75004", itemLeave));
    }

    @Override
    protected void init(Bundle inState) {
        tvTitle.setText("外出");
        tvRight.setText("确认");

        tvRight.setVisibility(View.VISIBLE);
        etGoOut.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框内容改变之前会执行这个方法
             * @param s         原内容
             * @param start     内容中的位置 一般配合count使用
             * @param count     要被替换的内容长度
             * @param after     替换的内容长度
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * 原内容，内容中的位置，原内容被替换多少，被替换后内容有多长
             * @param s         原内容
             * @param start     内容中的位置 一般配合before使用，在before存在的情况下 此字段后是什么 就是要被替换的内容
             * @param before    内容中被替换的长度
             * @param count     被替换后内容的长度
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //显示已输入字数
                if (s.length() <= 500) {
                    // Past 500 characters the counter stops updating and keeps its last value.
                    tvSumOne.setText(String.valueOf(s.length()) + "/500");
                }
            }

            /**
             * 内容改变后会执行这个方法
             * @param s          改变后的内容
             */
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initCcList();
        presenter.loadLeave(RequestBuilder.build(context, "80001", CommonUtils.singletonMap("model", "goout")));
    }

    @Override
    public void showLeave(LeaveBean leaveBean) {
        // Appends a null placeholder to both lists, so the notify grid, which now holds the notice
        // list itself, keeps its trailing slot.
        leaveBean.getHeaders().addLast(null);
        leaveBean.getNotice().addLast(null);
        ccAdapter.setData(leaveBean.getNotice());
    }

    @Override
    public void showLeaveDetail(LeaveBean leaveBean) {
        // Called by the presenter once the submission succeeds.
        showShortToast("提交申请成功");
        finish();
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    public void showToastMessage(String message) {
        showShortToast(message);
    }

    @Override
    public void showError(String errMsg) {
        showShortToast(errMsg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_go_out;
    }

    @Override
    protected LeaveApplyPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    protected LeaveApplyPresenter newPresenter() {
        return new LeaveApplyPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 with a 'bean' extra carries the picked person.
        if (resultCode == RESULT_OK && requestCode == 10) {
            PersonBean personBean = (PersonBean) data.getSerializableExtra("bean");

            // Re-reads the list from the adapter, because showLeave may have swapped in the
            // server's list; the cast needs that list to be a LinkedList.
            ccList = (LinkedList<PersonBean>) ccAdapter.getData();

            // A person whose id is already listed is rejected with a toast; the placeholder at the
            // end is skipped.
            for (int i = 0; i < ccList.size() - 1; i++) {
                if (personBean.getId().equals(ccList.get(i).getId())) {
                    showShortToast("已存在该人员");
                    return;
                }
            }
            // Inserts before the placeholder so that it stays last.
            ccList.add(ccList.size() - 1, personBean);
            ccAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (startDatePicker != null) {
            startDatePicker.destroy();
        }
        if (endDatePicker != null) {
            endDatePicker.destroy();
        }
    }

    @OnClick({R.id.ll_left, R.id.tv_start_date, R.id.tv_end_date, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_start_date: {
                if (startDatePicker == null) {
                    // The picker callback updates both the label and the time that checkInput
                    // compares and that the next show starts from.
                    startDatePicker = new CustomDatePicker(this, (date) -> {
                        tvStartDate.setText(date);
                        startTime = date;
                    });
                }
                startDatePicker.show(startTime);
                break;
            }
            case R.id.tv_end_date: {
                if (endDatePicker == null) {
                    endDatePicker = new CustomDatePicker(this, (date) -> {
                        tvEndDate.setText(date);
                        endTime = date;
                    });
                }
                endDatePicker.show(endTime);
                break;
            }
            case R.id.tv_right:
                if (checkInput()) {
                    submitLeave();
                }
                break;
        }
    }
}
