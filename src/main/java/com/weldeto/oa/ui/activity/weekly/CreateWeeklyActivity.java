/*
 * Form screen for writing or editing a weekly report, with three text fields that have live
 * character counters, a draft checkbox and a grid of people to copy. When an existing report
 * arrives as the "bean" extra, init fills the fields and the draft state from it before the
 * watchers and the people list are set up. People returned with request code 10 are checked for a
 * duplicate id and inserted before a trailing null placeholder. Submit builds a parameter map for
 * operation 71001 and hands it to SubmitPresenter, and a successful response closes the screen
 * with result code 20.
 */
package com.weldeto.oa.ui.activity.weekly;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.presenter.SubmitPresenter;
import com.weldeto.oa.view.DefaultView;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.entry.WeeklyBean;
import com.weldeto.oa.ui.adapter.people.PersonSelectAdapter;
import com.weldeto.oa.util.ListUtil;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.util.CommonUtils;

import java.util.HashMap;
import java.util.LinkedList;

public class CreateWeeklyActivity extends BaseActivity implements DefaultView {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_this_week_finish)
    EditText etThisWeekFinish;
    @BindView(R.id.tv_sum_one)
    TextView tvSumOne;
    @BindView(R.id.et_this_week_no_finish)
    EditText etThisWeekNoFinish;
    @BindView(R.id.tv_sum_two)
    TextView tvSumTwo;
    @BindView(R.id.et_last_week_finish)
    EditText etLastWeekFinish;
    @BindView(R.id.tv_sum_three)
    TextView tvSumThree;
    @BindView(R.id.ll_draft)
    LinearLayout llDraft;
    @BindView(R.id.cb_is_draft)
    CheckBox cbIsDraft;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rv_cc)
    RecyclerView rvCc;
    /**
     * Chosen people followed by one trailing null slot; real entries sit at indexes 0 to size()-2,
     * so every loop over it stops before the last element.
     */
    private LinkedList<PersonBean> selectedPeople;
    private PersonSelectAdapter peopleAdapter;
    /**
     * Report being edited, or null when a new one is created; when set, its id is sent on submit.
     */
    private WeeklyBean.ListBean existingWeekly;

    /**
     * Must run after existingWeekly is assigned, because it starts from that report's notice list
     * when the list is non-empty and from an empty list otherwise.
     */
    private void initCcList() {
        selectedPeople = new LinkedList<>();
        rvCc.setLayoutManager(new GridLayoutManager(context, 5));
        if (existingWeekly != null && !ListUtil.isEmpty(existingWeekly.getNotice())) {
            selectedPeople = existingWeekly.getNotice();
        }
        // The null goes last as the placeholder cell; for example, two existing people give a size
        // of 3 with null at index 2.
        selectedPeople.addLast(null);
        peopleAdapter = new PersonSelectAdapter(context, selectedPeople, R.layout.item_leave_select_people);
        rvCc.setAdapter(peopleAdapter);
    }

    private void initTextWatchers() {
        etThisWeekFinish.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter only updates up to 500 characters, so longer text leaves the label
                // at the last count that was at or below 500.
                if (s.length() <= 500) {
                    tvSumOne.setText(String.valueOf(s.length()) + "/500");
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        etThisWeekNoFinish.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 500) {
                    tvSumTwo.setText(String.valueOf(s.length()) + "/500");
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        etLastWeekFinish.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 500) {
                    tvSumThree.setText(String.valueOf(s.length()) + "/500");
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // A checked box labels the button as save (draft) and an unchecked one as submit;
        // onViewClicked maps this to status "1" or "2".
        cbIsDraft.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {

                btnSubmit.setText("保存");
            } else {
                btnSubmit.setText("提交");

            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("周报");
        existingWeekly = (WeeklyBean.ListBean) getIntent().getSerializableExtra("bean");
        if (existingWeekly != null) {
            etThisWeekFinish.setText(existingWeekly.getContent_compelte());
            // Places the cursor at the end of the first field; the completed-work text must be
            // non-null here, because its length is read.
            etThisWeekFinish.setSelection(existingWeekly.getContent_compelte().length());
            etThisWeekNoFinish.setText(existingWeekly.getContent_undone());
            etLastWeekFinish.setText(existingWeekly.getNext_content());
            // The counters are set by hand because the watchers are attached only later, in
            // initTextWatchers, so these setText calls do not fire them.
            tvSumOne.setText(String.valueOf(etThisWeekFinish.length()) + "/500");
            tvSumTwo.setText(String.valueOf(etThisWeekNoFinish.length()) + "/500");
            tvSumThree.setText(String.valueOf(etLastWeekFinish.length()) + "/500");
            // Status "1" means draft, the same value onViewClicked sends when the box is checked.
            if ("1".equals(existingWeekly.getStatus())) {
                cbIsDraft.setChecked(true);
                btnSubmit.setText("保存");
            } else {
                cbIsDraft.setChecked(false);
                btnSubmit.setText("提交");

            }
        }
        // Watchers come after the prefill above, and the people list after existingWeekly is
        // known.
        initTextWatchers();
        initCcList();
    }

    @Override
    public void showResult(DefultBean bean) {
        showShortToast("提交成功");
        // Result code 20 tells the launching screen that a report was saved or submitted.
        setResult(20);
        finish();
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    @Override
    public void showError(String errorMsg) {
        showShortToast(errorMsg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_create_weekly;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    protected SubmitPresenter newPresenter() {
        return new SubmitPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for request code 10 carries a PersonBean to add.
        if (resultCode == RESULT_OK && requestCode == 10) {
            PersonBean bean = (PersonBean) data.getSerializableExtra("bean");
            // Reads the list back from the adapter, so the check and the insert below act on the
            // data being shown.
            selectedPeople = (LinkedList<PersonBean>) peopleAdapter.getData();
            // Stops at size()-1 to skip the trailing null; a matching id aborts the insert with a
            // toast.
            for (int i = 0; i < selectedPeople.size() - 1; i++) {
                if (bean.getId().equals(selectedPeople.get(i).getId())) {
                    showShortToast("已存在该人员");
                    return;
                }
            }
            // Inserting at size()-1 keeps the null last; for example, [A, null] becomes [A, B,
            // null].
            selectedPeople.add(selectedPeople.size() - 1, bean);
            peopleAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.ll_left, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.btn_submit:
                // Only the completed-work field is required; the other two may be empty.
                if (CommonUtils.isBlank(etThisWeekFinish.getText().toString())) {
                    showShortToast("本周已完成工作不能为空");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("content_compelte", etThisWeekFinish.getText().toString());
                    params.put("content_undone", etThisWeekNoFinish.getText().toString());
                    params.put("next_content", etLastWeekFinish.getText().toString());
                    params.put("status", cbIsDraft.isChecked() ? "1" : "2");
                    StringBuilder ids = new StringBuilder();
                    // Joins the ids with commas and no comma after the last one; for example, [A,
                    // B, null] gives "A," when i=0, then "B" when i=1 (which equals size-2), so
                    // "A,B". With only the null present it sends "".
                    for (int i = 0; i < selectedPeople.size() - 1; i++) {
                        ids.append(i != selectedPeople.size() - 2 ? selectedPeople.get(i).getId() + "," : selectedPeople.get(i).getId());
                    }
                    params.put("reviewer", ids.toString());
                    // An edited report names itself, so the server updates it instead of adding one.
                    if (existingWeekly != null) {
                        params.put("id", existingWeekly.getId());
                    }
                    Log.e("周报报文", RequestBuilder.build(context, "71001", params));
                    ((SubmitPresenter) presenter).submitData(RequestBuilder.build(context, "71001", params));
                }
                break;
        }
    }
}
