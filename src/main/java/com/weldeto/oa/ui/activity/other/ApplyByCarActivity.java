/*
 * Builds a car-use request form. The user picks a start and a return time, fills in the reason,
 * departure and return place, adds any number of vehicle detail rows, and chooses approvers and
 * people to notify. On start, init fills the header, adds the first detail row, sets up both
 * person grids and asks LeaveApplyPresenter for the selectable people, which arrive through
 * showLeave. Both person lists end with a null entry, so every read or insert treats the last
 * element as a sentinel. The confirm button runs validateForm and then submitApply only if it
 * passes; success arrives in showLeaveDetail, which closes the screen.
 */
package com.weldeto.oa.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.entry.application_record.CarArticle;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;


//用车申请
public class ApplyByCarActivity extends BaseActivity
        implements LeaveApprovalView {


    @BindView(R.id.ll_left)
    LinearLayout llLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_post)
    TextView tvPost;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.et_apply_by_car)
    EditText etApplyByCar;

    @BindView(R.id.et_departure)
    EditText etDeparture;

    @BindView(R.id.et_return_location)
    EditText etReturnLocation;

    @BindView(R.id.tv_project_sum)
    TextView tvProjectSum;

    @BindView(R.id.ll_project)
    LinearLayout llProject;

    @BindView(R.id.tv_add_project)
    TextView tvAddProject;

    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;

    @BindView(R.id.rv_cc)
    RecyclerView rvCc;


    /**
     * Chosen people to notify and chosen approvers. Each list keeps a trailing null sentinel, so a
     * list of size 1 holds nobody.
     */
    private List<PersonBean> informList, approverList;

    private PersonSelectAdapter ccAdapter;
    private PersonSortAdapter approverAdapter;

    /**
     * Each picker is created on its first tap and then reused, so it keeps one dialog for the life
     * of the screen.
     */
    private DateTimePicker startTimePicker, endTimePicker;

    /**
     * Last picked dates, passed back to the pickers so they reopen on the previous choice. They
     * start at the screen's creation time; validateForm checks the time labels for their
     * placeholder text, not these values.
     */
    private Date startTime = new Date();
    private Date endTime = new Date();

    /**
     * Number of detail rows added to llProject. collectProjects and checkProjectsComplete read
     * children 0 to projectCount-1 by index.
     */
    private int projectCount = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.act_apply_by_car;
    }

    /********************** 初始化 *******************/

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so overriding that one method changes the presenter. The rest
        // of the class casts presenter to LeaveApplyPresenter.
        return newPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("用车申请");
        tvRight.setText("确认");
        tvRight.setVisibility(View.VISIBLE);

        // One row is added up front, so the form opens with an empty detail row and the counter
        // label reads 车辆明细（1）.
        addProjectRow();

        initAdapters();

        //请求选择的数据
        ((LeaveApplyPresenter) presenter).loadLeave(RequestBuilder.build(context, "80001", CommonUtils.singletonMap("model", "usecar")));
    }

    private void initAdapters() {

        // The cached login supplies the user's pname, which is shown in tvPost.
        LoginBean loginBean = LoginCache.getInstance(context).loadLoginBean(LoginBean.class);
        tvPost.setText(loginBean.getUser().getPname());

        informList = new ArrayList<>();
        approverList = new ArrayList<>();

        // Each list is seeded with the null sentinel before the adapters receive it. Until people
        // are loaded or picked, the grids show only that trailing slot.
        informList.add(null);
        approverList.add(null);

        rvApprover.setLayoutManager(new GridLayoutManager(context, 5));
        rvCc.setLayoutManager(new GridLayoutManager(context, 5));

        ccAdapter = new PersonSelectAdapter(context, informList, R.layout.item_leave_select_people);
        approverAdapter = new PersonSortAdapter(context, approverList, R.layout.item_leave_select_people);

        // Only the approver grid gets an ItemTouchHelper, built from a PersonDragCallback over
        // approverList, and approverAdapter is handed the same helper.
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

        // Checks run in order and the first failure sets the toast text. For example, with both
        // times picked but a blank reason, the user sees 请输入用车事由 and no later check runs. The
        // approver check uses size <= 1 because a list holding only the sentinel means no approver
        // was chosen.
        if (tvStartTime.getText().toString().equals("请选择时间"))
            msg = "请选择用车时间";
        else if (tvEndTime.getText().toString().equals("请选择时间"))
            msg = "请选择返回时间";
        else if (CommonUtils.isBlank(etApplyByCar.getText().toString()))
            msg = "请输入用车事由";
        else if (CommonUtils.isBlank(etDeparture.getText().toString()))
            msg = "请输入目的地";
        else if (CommonUtils.isBlank(etReturnLocation.getText().toString()))
            msg = "请输入返回地";
        else if (collectProjects().size() <= 0)
            msg = "请至少填写一条明细";
        else if (!checkProjectsComplete())
            msg = "请将明细填写完整";
        else if (approverList != null && approverList.size() <= 1)
            msg = "请选择审批人";
        else
            return true;

        // Reached only when a check failed, and every failing branch sets msg.
        showShortToast(msg);
        return false;
    }

    /**
     * 检查明细是否填写完成
     */
    private boolean checkProjectsComplete() {
        // A row passes when all three fields are blank or all three are filled; any partly filled
        // row fails at once. Example: name "A", number "2" and other blank returns false, and a
        // blank name with number "2" also returns false.
        for (int i = 0; i < projectCount; i++) {
            View child = llProject.getChildAt(i);
            String name = ((EditText) child.findViewById(R.id.et_name)).getText().toString();
            String number = ((EditText) child.findViewById(R.id.et_number)).getText().toString();
            String other = ((EditText) child.findViewById(R.id.et_other)).getText().toString();

            if (CommonUtils.isBlank(name) && CommonUtils.isBlank(number) && CommonUtils.isBlank(other)) {
                // let it pass
            } else if (!CommonUtils.isBlank(name) && !CommonUtils.isBlank(number)) {
                if (CommonUtils.isBlank(other)) {
                    return false;
                }
            } else
                return false;
        }
        return true;
    }

    /**
     * Gives one entry per row, rows left fully blank skipped.
     */
    private List<CarArticle> collectProjects() {
        List<CarArticle> projects = new ArrayList<>();

        for (int i = 0; i < projectCount; i++) {
            View child = llProject.getChildAt(i);
            EditText etName = child.findViewById(R.id.et_name);
            EditText etNumber = child.findViewById(R.id.et_number);
            EditText etOther = child.findViewById(R.id.et_other);
            // A row is skipped only when all three fields are blank. A partly filled row still
            // becomes an entry, which is why validateForm also calls checkProjectsComplete.
            if (CommonUtils.isBlank(etName.getText().toString()) && CommonUtils.isBlank(etNumber.getText().toString())
                    && CommonUtils.isBlank(etOther.getText().toString())) continue;

            // Field text goes into the entry as typed, without trimming.
            CarArticle project = new CarArticle(
                    etName.getText().toString(), etNumber.getText().toString(), etOther.getText().toString()
            );
            projects.add(project);
        }
        return projects;
    }


    private void submitApply() {  //提交申请用车 75011
        HashMap maps = new HashMap<>();

        // Times are sent from the label text, not from startTime and endTime. The text is parsed
        // with the same yyyy-MM-dd HH:mm pattern the picker callbacks use to format it, so the two
        // patterns have to match.
        maps.put("use_time", String.valueOf(CommonUtils.parseToEpochSeconds(tvStartTime.getText().toString(), "yyyy-MM-dd HH:mm")));
        maps.put("back_time", String.valueOf(CommonUtils.parseToEpochSeconds(tvEndTime.getText().toString(), "yyyy-MM-dd HH:mm")));
        maps.put("reason", etApplyByCar.getText().toString().trim());
        maps.put("origin", etDeparture.getText().toString().trim());
        maps.put("return_site", etReturnLocation.getText().toString().trim());


        StringBuilder informIds = new StringBuilder();
        // Joins ids with commas and skips the trailing sentinel. For [A, B, null], i=0 adds "A,"
        // and i=1 (size-2) adds "B", giving "A,B". With only the sentinel the loop does not run
        // and an empty string is sent.
        for (int i = 0; i < informList.size() - 1; i++) {
            if (i == informList.size() - 2) {
                informIds.append(informList.get(i).getId());
            } else {
                informIds.append(informList.get(i).getId()).append(",");
            }
        }
        maps.put("inform", informIds.toString());

        StringBuilder approverIds = new StringBuilder();
        // Same join for approvers; the ids go out in the order of approverList.
        for (int i = 0; i < approverList.size() - 1; i++) {
            if (i == approverList.size() - 2) {
                approverIds.append(approverList.get(i).getId());
            } else {
                approverIds.append(approverList.get(i).getId()).append(",");
            }

        }
        maps.put("approver", approverIds.toString());

        // Gson serializes the collected rows as a JSON array of CarArticle objects, with fully
        // blank rows left out.
        String detail = new Gson().toJson(collectProjects());

        maps.put("details", detail);

        LogUtil.d("请求报文", RequestBuilder.build(context, "75011", maps));

        ((LeaveApplyPresenter) presenter).applyLeave(RequestBuilder.build(context, "75011", maps));
    }

    private void addProjectRow() {
        // Passing llProject as the root attaches the new row to llProject, after the rows already
        // there.
        LayoutInflater.from(context).inflate(R.layout.include_use_car, llProject);
        llProject.setTag(projectCount);

        // The label counts the new row. With projectCount at 1 before the call it reads 车辆明细（2）,
        // and then the counter becomes 2.
        tvProjectSum.setText("车辆明细（" + (projectCount + 1) + "）");

        projectCount++;
    }


    //获取审批列表
    @Override
    public void showLeave(LeaveBean bean) {
        // A null sentinel is appended to each loaded list before it replaces the adapter data,
        // matching the layout set up in initAdapters.
        bean.getHeaders().addLast(null);
        bean.getNotice().addLast(null);
        approverAdapter.setData(bean.getHeaders());
        ccAdapter.setData(bean.getNotice());
    }

    //提交申请成功
    @Override
    public void showLeaveDetail(LeaveBean bean) {
        showShortToast("提交成功");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with RESULT_OK are handled; the chosen person comes in the "bean"
        // extra.
        if (resultCode == RESULT_OK) {

            if (requestCode == 10) { //抄送人员更新
                PersonBean person = (PersonBean) data.getSerializableExtra("bean");

                // Re-reads the adapter's current list, so the insert below lands in the list the
                // grid shows even after showLeave has replaced it.
                informList = ccAdapter.getData();

                // The duplicate check compares ids and stops before the sentinel. On a match it
                // shows a toast and leaves the list unchanged.
                for (int i = 0; i < informList.size() - 1; i++) {
                    if (person.getId().equals(informList.get(i).getId())) {
                        showShortToast("已存在该人员");
                        return;
                    }
                }


                // Inserting at size-1 puts the person just before the sentinel, so [A, null]
                // becomes [A, B, null].
                informList.add(informList.size() - 1, person);
                ccAdapter.notifyDataSetChanged();

            }

            if (requestCode == 20) { //批准人员更新
                PersonBean person = (PersonBean) data.getSerializableExtra("bean");
                // The new approver is inserted just before the trailing null of approverList.
                approverList.add(approverList.size() - 1, person);
                approverAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Factory used by createPresenter. It passes this activity as the view that receives
     * showLeave, showLeaveDetail and the loading callbacks.
     */
    protected LeaveApplyPresenter newPresenter() {
        return new LeaveApplyPresenter(this);
    }

    //点击事件处理
    @OnClick({R.id.ll_left, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_add_project, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;

            case R.id.tv_start_time:
                // The callback writes both the label and startTime, so the next show opens at the
                // last picked date.
                if (startTimePicker == null)
                    startTimePicker = new DateTimePicker(new WeakReference<Context>(this), date -> {
                        String formatDate = CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                        tvStartTime.setText(formatDate);
                        startTime = date;
                    });
                startTimePicker.show(startTime);
                break;

            case R.id.tv_end_time:
                if (endTimePicker == null)
                    endTimePicker = new DateTimePicker(new WeakReference<Context>(this), date -> {
                        String formatDate = CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                        tvEndTime.setText(formatDate);
                        endTime = date;
                    });
                endTimePicker.show(endTime);
                break;

            case R.id.tv_add_project:
                addProjectRow();
                break;

            case R.id.tv_right:
                // submitApply runs only after every check in validateForm has passed.
                if (validateForm())
                    submitApply();
                break;
        }
    }
}
