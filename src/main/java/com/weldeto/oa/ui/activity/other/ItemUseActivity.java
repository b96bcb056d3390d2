/*
 * Item-use request screen where the user enters a purpose, detail text and item rows, and picks
 * people to notify. init adds the first item row and builds the notify grid, then asks the
 * presenter for defaults with code "80001" and model "receive"; showLeave fills the grid from that
 * reply. Tapping the right title button runs validateBasicInfo and, if it passes,
 * submitApplication sends code "75009"; showLeaveDetail is the success callback and closes the
 * screen. The notify list always ends in a null add-person tile, so every loop over it stops one
 * short of the end.
 */
package com.weldeto.oa.ui.activity.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.weldeto.oa.R;
import com.weldeto.oa.attendance.LeaveApplyPresenter;
import com.weldeto.oa.attendance.view.LeaveApprovalView;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.entry.application_record.ItemUseArticle;
import com.weldeto.oa.entry.attendance.LeaveBean;
import com.weldeto.oa.ui.adapter.people.PersonSelectAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.networkutil.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ItemUseActivity extends BaseActivity implements LeaveApprovalView{

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_project)
    LinearLayout llProject;//申请物品
    @BindView(R.id.et_type)
    EditText etType;

    /**
     * Number of rows inflated into llProject. The row loops read children 0 to projectCount-1, so
     * every inflate must be matched by one increment.
     */
    private int projectCount = 0;

    @BindView(R.id.tv_project_sum)
    TextView tvProjectSum;
    @BindView(R.id.tv_add_project)
    TextView tvAddProject;//添加物品
    @BindView(R.id.et_memo)
    EditText etMemo;//备注
    @BindView(R.id.rv_cc)
    RecyclerView rvCc;//抄送人

    /**
     * Grid adapter for the notify list; the people field is reset to its current data before
     * edits.
     */
    private PersonSelectAdapter peopleAdapter;
    private List<PersonBean> people;
    private LinkedList<Uri> attachments;//附件集合


    @Override
    protected int getLayoutId() {
        return R.layout.act_item_use;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("物品领用");
        tvRight.setText("确认");
        tvRight.setVisibility(View.VISIBLE);

        addProjectItem();//加载第一条物品信息
        initRecyclerView();
        ((LeaveApplyPresenter) presenter).loadLeave(RequestBuilder.build(context, "80001", CommonUtils.singletonMap("model", "receive")));//加载抄送人
    }


    @Override
    public void showLeave(LeaveBean leaveBean) {
        // The null becomes the trailing add tile. onActivityResult inserts before it and
        // submitApplication skips it.
        leaveBean.getNotice().addLast(null);//设置添加图标
        peopleAdapter.setData(leaveBean.getNotice());
    }

    @Override
    public void showLeaveDetail(LeaveBean bean) {
        showShortToast("提交成功");
        finish();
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

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }


    protected LeaveApplyPresenter newPresenter(){
        return new LeaveApplyPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10://添加抄送人
                    // Code 10 returns the picked person in the "bean" extra. The loop compares ids
                    // with every entry except the trailing null and rejects a duplicate with a
                    // toast.
                    PersonBean personBean = (PersonBean) data.getSerializableExtra("bean");
                    // Re-read from the adapter because showLeave may have replaced its list after
                    // initRecyclerView.
                    people = peopleAdapter.getData();
                    for (int i = 0; i < people.size() - 1; i++) {
                        String id = personBean.getId();
                        if (id.equals(people.get(i).getId())) {
                            showShortToast("已存在该人员");
                            return;
                        }
                    }
                    // Inserts before the add tile: for example, [A, null] with size 2 gets B at
                    // index 1, giving [A, B, null].
                    people.add(people.size() - 1, personBean);
                    peopleAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }



    /**
     * 初始化列表
     */

    private void initRecyclerView() {
        // The list starts with only the null add tile, so the grid shows the add icon before the
        // defaults arrive.
        people = new ArrayList();
        attachments = new LinkedList<>();
        people.add(null);
        attachments.add(Uri.parse("d"));
        // Five people per grid row.
        rvCc.setLayoutManager(new GridLayoutManager(context, 5));
        peopleAdapter = new PersonSelectAdapter(context,people, R.layout.item_leave_select_people);//人员选择adapter
        rvCc.setAdapter(peopleAdapter);
    }

    /**
     * 验证
     */
    private boolean validateBasicInfo() {

        // Checks run in order. The first one that fails shows its toast and falls through to
        // return false; true is returned only when all of them pass.
        if (CommonUtils.isBlank(etType.getText().toString()))//用途
            showShortToast("请输入用途");
        else if (CommonUtils.isBlank(etMemo.getText().toString()))//领用详情
            showShortToast("请输入领用详情");
        else if (collectProjectItems().size() <= 0)//物品明细
            showShortToast("请至少填写一条明细");
        else if (!validateProjectItems()) {//明细
            showShortToast("请将明细填写完整");
        }else
            return true;
        return false;
    }

    private boolean validateProjectItems() {

        // A row with both fields blank is skipped, but a row with only one filled fails. For
        // example, name "pen" with an empty number returns false.
        for (int i = 0; i < projectCount; i++) {//物品明细
            View child = llProject.getChildAt(i);
            String name = ((EditText) child.findViewById(R.id.et_name)).getText().toString();
            String number = ((EditText) child.findViewById(R.id.et_number)).getText().toString();
            if (CommonUtils.isBlank(name) && CommonUtils.isBlank(number)) continue;
            if (CommonUtils.isBlank(name))
                return false;
            if (CommonUtils.isBlank(number))
                return false;
        }
        return true;
    }

    /**
     * Returns one entry per row, in layout order, rows with name and number blank left out.
     */
    private List<ItemUseArticle> collectProjectItems() {

        List<ItemUseArticle> offices = new ArrayList<>();

        for (int i = 0; i < projectCount; i++) {
            View child = llProject.getChildAt(i);
            EditText et_name = child.findViewById(R.id.et_name);
            EditText et_number = child.findViewById(R.id.et_number);
            // Uses the same blank-row rule as validateProjectItems. Text is sent untrimmed.
            if (CommonUtils.isBlank(et_name.getText().toString()) && CommonUtils.isBlank(et_number.getText().toString())) continue;
            offices.add(new ItemUseArticle(et_name.getText().toString(), et_number.getText().toString()));
        }
        return offices;
    }

    private void submitApplication() {
        Map<String, String> params = new HashMap<>();

        params.put("purpose",etType.getText().toString().trim());//用途
        params.put("content", etMemo.getText().toString().trim());//备注


        // Joins the ids of real entries with commas. The entry at size-2 gets none, so [A, B,
        // null] gives "A,B". A list holding only the null tile gives an empty string.
        StringBuilder informer = new StringBuilder();
        for (int i = 0; i < people.size() - 1; i++) {
            String id = (i == people.size() - 2) ? people.get(i).getId() : people.get(i).getId() + ",";
            informer.append(id);
        }
        params.put("inform", informer.toString());//抄送人
        // Details are sent as a JSON array built from the collected rows.
        params.put("details",new Gson().toJson(collectProjectItems()));
        // The request is built twice, once for the log and once for the presenter.
        LogUtil.d("请求报文", RequestBuilder.build(context, "75009", params));
        ((LeaveApplyPresenter) presenter).applyLeave(RequestBuilder.build(context, "75009", params));
    }

    private void addProjectItem() {
        // Passing llProject as the root attaches the inflated row to it, so it becomes the next
        // child read by the row loops.
        LayoutInflater.from(context).inflate(R.layout.include_item_use_item, llProject);
        // The tag is set before the increment, so it holds the index of the newest row.
        llProject.setTag(projectCount);
        // Shows the count including the new row; the second call shows 2.
        tvProjectSum.setText("物品明细（" +(projectCount+1) +"）");
        projectCount++;
    }

    @OnClick({R.id.ll_left, R.id.tv_add_project, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_add_project:
                addProjectItem();
                break;
            case R.id.tv_right:
                // Submits only after validation passes; a failed check has already shown its
                // toast.
                if (validateBasicInfo())
                    submitApplication();
                break;
        }
    }
}
