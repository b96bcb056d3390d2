/*
 * Lists the weekly reports fetched from WeeklyPresenter with get_now set to "1", or a create
 * button when there are none. The request runs on every onResume and on pull-to-refresh, and
 * showWeekly switches between the list and the button. The inner adapter fills each row from a
 * report and the cached login. Tapping a row opens LookWeeklyActivity when the report's status is
 * "2" and CreateWeeklyActivity otherwise.
 */
package com.weldeto.oa.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BaseFragment;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.presenter.WeeklyPresenter;
import com.weldeto.oa.view.WeeklyView;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.entry.WeeklyBean;
import com.weldeto.oa.ui.activity.weekly.CreateWeeklyActivity;
import com.weldeto.oa.ui.activity.weekly.LookWeeklyActivity;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.ListUtil;
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 本周周报
 */
public class ReportThisWeekFragment extends BaseFragment implements WeeklyView, OnRefreshListener {
    @BindView(R.id.rv_weekly)
    RecyclerView rvWeekly;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_create_weekly)
    TextView tvCreateWeekly;

    private WeeklyAdapter adapter;
    /**
     * Read once in initViews; the adapter reads it for every row title, so it must be set before
     * data arrives.
     */
    private LoginBean loginBean;

    protected WeeklyPresenter newPresenter() {
        return new WeeklyPresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showMessage(String message) {
        showLoading(message);
    }

    @Override
    public void showError(String message) {
        // The refresh indicator is ended after a 300 ms delay on failure, the same as on success.
        refreshLayout.finishRefresh(300);
        showShortToast(message);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_this_week;
    }

    @Override
    protected void initViews() {
        loginBean = LoginCache.getInstance(context).loadLoginBean(LoginBean.class);
        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used, because this list is not paged.
        refreshLayout.setEnableLoadMore(false);
        // Request code 20 is attached to the create screen; returning from it triggers onResume,
        // which reloads the list in any case.
        tvCreateWeekly.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), CreateWeeklyActivity.class), 20));
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvWeekly.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and is filled by showWeekly.
        adapter = new WeeklyAdapter(context, new ArrayList<>(), R.layout.item_this_week_list);
        rvWeekly.setAdapter(adapter);
    }

    @Override
    public void showWeekly(WeeklyBean data) {
        refreshLayout.finishRefresh(300);
        // An empty result hides the list and shows the create button, then returns before touching
        // the adapter, so the old rows are kept but not visible.
        if (ListUtil.isEmpty(data.getList())) {
            rvWeekly.setVisibility(View.GONE);
            tvCreateWeekly.setVisibility(View.VISIBLE);
            return;
        } else {
            rvWeekly.setVisibility(View.VISIBLE);
            tvCreateWeekly.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setData(data.getList());
        }
    }

    private void loadWeeklyData() {
        Map<String, String> map = CommonUtils.singletonMap("get_now", "1");
        ((WeeklyPresenter) presenter).getWeekly(RequestBuilder.build(context, "71002", map));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, which covers the first display and returning from the create
        // or look screens.
        loadWeeklyData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadWeeklyData();
    }

    /**
     * Inner rather than static so rows can read the outer fragment's loginBean and context.
     */
    class WeeklyAdapter extends BaseAdapter<WeeklyBean.ListBean> {
        public WeeklyAdapter(Context context, List<WeeklyBean.ListBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        protected void bindData(BaseViewHolder holder, WeeklyBean.ListBean bean, int position) {
            LinearLayout llWeek = holder.findView(R.id.ll_week);
            TextView tvName = holder.findView(R.id.tv_name);
            TextView tvTime = holder.findView(R.id.tv_time);
            TextView tvThisWeekFinishJob = holder.findView(R.id.tv_this_week_finish_job);
            TextView tvThisWeekNoFinishJob = holder.findView(R.id.tv_this_week_no_finish_job);
            TextView tvLastWeekJob = holder.findView(R.id.tv_last_week_job);
            TextView tvStatus = holder.findView(R.id.tv_status);
            // The title comes from the cached user's name, not from the report itself.
            tvName.setText(loginBean.getUser().getName() + "周报");
            String time;
            // Status "1" shows the status label and uses add_time; any other status hides the
            // label with INVISIBLE, which keeps its space, and uses submit_time.
            if ("1".equals(bean.getStatus())) {
                tvStatus.setVisibility(View.VISIBLE);
                time = bean.getAdd_time();
            } else {
                tvStatus.setVisibility(View.INVISIBLE);
                time = bean.getSubmit_time();
            }
            // The chosen timestamp string is formatted with the pattern yyyy-MM-dd HH:mm:ss by
            // CommonUtils.formatTimestamp.
            tvTime.setText(CommonUtils.formatTimestamp(time,"yyyy-MM-dd HH:mm:ss"));
            tvThisWeekFinishJob.setText(bean.getContent_compelte());
            tvThisWeekNoFinishJob.setText(bean.getContent_undone());
            tvLastWeekJob.setText(bean.getNext_content());
            llWeek.setOnClickListener(v -> {
                Intent intent;
                // Only status "2" opens LookWeeklyActivity; every other status, "1" included,
                // opens CreateWeeklyActivity with the same bean.
                if ("2".equals(bean.getStatus())) {
                    intent = new Intent(ReportThisWeekFragment.this.context, LookWeeklyActivity.class);
                } else {
                    intent = new Intent(ReportThisWeekFragment.this.context, CreateWeeklyActivity.class);
                }
                // The whole bean is passed as an extra, so ListBean must be a type that putExtra
                // accepts.
                intent.putExtra("bean", bean);
                ReportThisWeekFragment.this.startActivity(intent);
            });
        }
    }
}
