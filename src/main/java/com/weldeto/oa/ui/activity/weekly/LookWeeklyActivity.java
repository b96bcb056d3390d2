/*
 * Read-only detail screen for a single weekly report. init takes the report id from the "bean"
 * extra, or from the "id" string extra when there is no bean, asks for operation 71006 through
 * WeeklyListPresenter, and disables the three text fields. The response arrives in showWeeklyItem,
 * which fills the title, fields and counters and builds a five-column grid of notified people. The
 * header's right action opens WeeklyHistoryactivity.
 */
package com.weldeto.oa.ui.activity.weekly;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.presenter.WeeklyListPresenter;
import com.weldeto.oa.view.WeeklyListView;
import com.weldeto.oa.entry.WeeklyBean;
import com.weldeto.oa.ui.adapter.people.PersonSimpleAdapter;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.util.CommonUtils;

public class LookWeeklyActivity extends BaseActivity implements WeeklyListView {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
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
    @BindView(R.id.rv_cc)
    RecyclerView rvCc;
    private String weeklyId;
    private WeeklyBean.ListBean weekly;
    private PersonSimpleAdapter noticeAdapter;


    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("详情");
        weekly = (WeeklyBean.ListBean) getIntent().getSerializableExtra("bean");
        // The bean wins when both extras are present; when neither is present, the request is sent
        // with a null id.
        weeklyId = weekly != null ? weekly.getId() : getIntent().getStringExtra("id");
        ((WeeklyListPresenter) presenter).getWeeklyList(RequestBuilder.build(context, "71006", CommonUtils.singletonMap("id", weeklyId)));
        // The fields are disabled so they only display text; nothing on this screen edits the
        // report.
        etThisWeekFinish.setEnabled(false);
        etLastWeekFinish.setEnabled(false);
        etThisWeekNoFinish.setEnabled(false);
    }

    @Override
    public void showWeeklyItem(WeeklyBean.ListBean weekly) {
        // The title changes from the placeholder set in init to the author's name once the data
        // has arrived.
        tvTitle.setText(weekly.getName() + "的周报");
        etThisWeekFinish.setText(weekly.getContent_compelte());
        etThisWeekNoFinish.setText(weekly.getContent_undone());
        etLastWeekFinish.setText(weekly.getNext_content());
        // No watchers exist here, so the counters are set once for each response and show the full
        // length without the 500 cap used on the edit screen.
        tvSumOne.setText(String.valueOf(etThisWeekFinish.getText().toString().length()) + "/500");
        tvSumTwo.setText(String.valueOf(etThisWeekNoFinish.getText().toString().length()) + "/500");
        tvSumThree.setText(String.valueOf(etLastWeekFinish.getText().toString().length()) + "/500");
        // Each response builds a new adapter and layout manager, replacing any grid from an
        // earlier response.
        noticeAdapter = new PersonSimpleAdapter(context,
                weekly.getNotice(), R.layout.item_leave_select_people);
        rvCc.setLayoutManager(new GridLayoutManager(context,5));
        rvCc.setAdapter(noticeAdapter);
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
        return R.layout.act_look_weekly;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    protected WeeklyListPresenter newPresenter() {
        return new WeeklyListPresenter(this);
    }

    @OnClick({R.id.ll_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_right:
                // The history screen is opened with an empty bundle, so it receives no report id
                // from here.
                Bundle bundle = new Bundle();
                openActivity(WeeklyHistoryactivity.class, bundle);
                break;
        }
    }
}
