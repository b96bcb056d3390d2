/*
 * Builds a seal-use request form with a date, file name, copy count, file type, seal type and an
 * optional note, plus approvers and people to notify. init sets the header, prepares both person
 * grids and asks LeaveApplyPresenter for the selectable people, which arrive through showLeave.
 * Each person list ends with a null sentinel, which the loops and inserts skip or keep last.
 * Confirm runs validateForm and then submitApply, and success arrives in showLeaveDetail, which
 * closes the screen.
 */
package com.weldeto.oa.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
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
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.PersonDragCallback;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.attendance.view.LeaveApprovalView;
import com.weldeto.oa.widgets.datepicker.DateTimePicker;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

//用章申请
public class ApplyByChapterActivity extends BaseActivity
        implements LeaveApprovalView {


    @BindView(R.id.ll_left)
    LinearLayout llLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_post)
    TextView tvPost;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.et_file_name)
    EditText etFileName;

    @BindView(R.id.et_file_number)
    EditText etFileNumber;

    @BindView(R.id.et_file_type)
    EditText etFileType;

    @BindView(R.id.et_chapter_type)
    EditText etChapterType;

    @BindView(R.id.et_memo)
    EditText etMemo;

    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;

    @BindView(R.id.rv_cc)
    RecyclerView rvCc;


    /**
     * LinkedLists that each hold a trailing null sentinel; a size of 1 means nobody was chosen.
     */
    private List<PersonBean> informList, approverList;

    private PersonSelectAdapter ccAdapter;
    private PersonSortAdapter approverAdapter;

    /**
     * Created on the first tap of tvTime, reused afterwards and cleared in onDestroy.
     */
    private DateTimePicker datePicker;

    /**
     * Last picked date, passed back to the picker so it reopens on that choice. It starts at the
     * screen's creation time.
     */
    private Date useTime = new Date();


    @Override
    protected int getLayoutId() {
        return R.layout.act_apply_by_chapter;
    }

    /********************** 初始化 *******************/

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter; the rest of the class casts presenter to LeaveApplyPresenter.
        return newPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("用章");
        tvRight.setText("确认");
        tvRight.setVisibility(View.VISIBLE);

        // This form has no detail rows, so setup covers only the person grids.
        initAdapters();

        //请求选择的数据
        ((LeaveApplyPresenter) presenter).loadLeave(RequestBuilder.build(context, "80001", CommonUtils.singletonMap("model", "useseal")));
    }

    private void initAdapters() {

        // The cached login supplies the pname shown in tvPost.
        LoginBean loginBean = LoginCache.getInstance(context).loadLoginBean(LoginBean.class);
        tvPost.setText(loginBean.getUser().getPname());

        approverList = new LinkedList<>();
        informList = new LinkedList<>();

        // The null sentinel goes in before the adapters receive the lists, so the grids start with
        // only that trailing slot.
        informList.add(null);
        approverList.add(null);

        rvApprover.setLayoutManager(new GridLayoutManager(context, 5));
        rvCc.setLayoutManager(new GridLayoutManager(context, 5));

        ccAdapter = new PersonSelectAdapter(context, informList, R.layout.item_leave_select_people);
        approverAdapter = new PersonSortAdapter(context, approverList, R.layout.item_leave_select_people);

        // Only the approver grid gets an ItemTouchHelper built from PersonDragCallback, and
        // approverAdapter is handed the same helper.
        PersonDragCallback cb = new PersonDragCallback<>(approverAdapter, approverList);
        ItemTouchHelper touchHelper = new ItemTouchHelper(cb);
        touchHelper.attachToRecyclerView(rvApprover);
        approverAdapter.setItemTouchHelper(touchHelper);

        rvApprover.setAdapter(approverAdapter);
        rvCc.setAdapter(ccAdapter);
    }


    /***************************** 功能实现 **********************************/

    private boolean validateForm() {

        String msg = "";

        // The first failing check sets the toast text. Text fields are trimmed before the blank
        // check, so input made only of spaces counts as blank. etMemo is not checked and may stay
        // empty.
        if (tvTime.getText().toString().equals("请选择时间"))
            msg = "请选择日期";
        else if (CommonUtils.isBlank(etFileName.getText().toString().trim()))
            msg = "请输入用章文件名称";
        else if (CommonUtils.isBlank(etFileNumber.getText().toString().trim()))
            msg = "请输入文件份数";
        else if (CommonUtils.isBlank(etFileType.getText().toString().trim()))
            msg = "请输入文件类别";
        else if (CommonUtils.isBlank(etChapterType.getText().toString().trim()))
            msg = "请输入印章类别";
        else if (approverList != null && approverList.size() <= 1)
            msg = "请选择审批人";
        else
            return true;


        // Reached only when a check failed.
        showShortToast(msg);
        return false;
    }


    private void submitApply() {  //提交申请用章 75012
        HashMap maps = new HashMap<>();

        maps.put("file_name", etFileName.getText().toString().trim());
        // The time is parsed from the label text with the same pattern the picker callback uses to
        // format it, not taken from useTime.
        maps.put("use_time", String.valueOf(CommonUtils.parseToEpochSeconds(tvTime.getText().toString(), "yyyy-MM-dd HH:mm")));
        // Unlike the file name, these three fields and the note are sent untrimmed.
        maps.put("file_nums", etFileNumber.getText().toString());
        maps.put("file_type", etFileType.getText().toString());
        maps.put("seal_type", etChapterType.getText().toString());
        maps.put("note", etMemo.getText().toString());


        StringBuilder informIds = new StringBuilder();
        // Joins ids with commas and skips the sentinel. [A, B, null] gives "A,B", and a list
        // holding only the sentinel gives an empty string.
        for (int i = 0; i < informList.size() - 1; i++) {
            if (i == informList.size() - 2) {
                informIds.append(informList.get(i).getId());
            } else {
                informIds.append(informList.get(i).getId()).append(",");
            }
        }
        maps.put("inform", informIds.toString());

        StringBuilder approverIds = new StringBuilder();
        // Same join for approvers, in the order of approverList.
        for (int i = 0; i < approverList.size() - 1; i++) {
            if (i == approverList.size() - 2) {
                approverIds.append(approverList.get(i).getId());
            } else {
                approverIds.append(approverList.get(i).getId()).append(",");
            }

        }
        maps.put("approver", approverIds.toString());

        // The request is built once for the log and again for the presenter, with the same code
        // and map.
        LogUtil.info("报文", RequestBuilder.build(context, "75012", maps));

        ((LeaveApplyPresenter) presenter).applyLeave(RequestBuilder.build(context, "75012", maps));
    }


    //获取审批列表
    @Override
    public void showLeave(LeaveBean bean) {
        // A null sentinel is appended to each loaded list before it replaces the adapter data.
        bean.getHeaders().addLast(null);
        bean.getNotice().addLast(null);
        approverAdapter.setData(bean.getHeaders());
        ccAdapter.setData(bean.getNotice());
    }

    //提交申请成功
    @Override
    public void showLeaveDetail(LeaveBean bean) {
        showShortToast("提交申请成功");
        finish();
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    public void showTip(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showError(String errorMsg) {
        showShortToast(errorMsg);
    }

    /*******
     * 返回选择人员信息
     **********/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; the chosen person comes in the "bean" extra.
        if (resultCode == RESULT_OK) {

            if (requestCode == 10) { //抄送人员更新
                PersonBean person = (PersonBean) data.getSerializableExtra("bean");

                // Re-reads the adapter's list so the insert lands in the list the grid currently
                // shows.
                informList = ccAdapter.getData();

                // Compares ids with every entry except the trailing sentinel. A match shows a
                // toast and changes nothing.
                for (int i = 0; i < informList.size() - 1; i++) {
                    if (person.getId().equals(informList.get(i).getId())) {
                        showShortToast("已存在该人员");
                        return;
                    }
                }


                // Insert before the sentinel: [A, null] becomes [A, B, null].
                informList.add(informList.size() - 1, person);
                ccAdapter.notifyDataSetChanged();

            }

            if (requestCode == 20) { //批准人员更新
                PersonBean person = (PersonBean) data.getSerializableExtra("bean");
                // The new approver goes just before the trailing null of approverList.
                approverList.add(approverList.size() - 1, person);
                approverAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    protected LeaveApplyPresenter newPresenter() {
        return new LeaveApplyPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the picker reference with the screen; the picker was given only a WeakReference to
        // this activity.
        datePicker = null;
    }

    @OnClick({R.id.ll_left, R.id.tv_time, R.id.tv_right})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_time:
                // The callback sets both the label and useTime, so the reused picker reopens at
                // the last pick.
                if (datePicker == null)
                    datePicker = new DateTimePicker(new WeakReference<Context>(this), date -> {
                        String formatDate = CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                        tvTime.setText(formatDate);
                        useTime = date;
                    });

                datePicker.show(useTime);
                break;

            case R.id.tv_right:
                // submitApply runs only after every check in validateForm has passed.
                if (validateForm())
                    submitApply();
                break;

        }
    }
}
