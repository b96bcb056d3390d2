/*
 * Paged list of weekly reports for review, optionally limited to a department passed as the "bean"
 * extra. Pull-to-refresh resets to page 1 and load-more advances the page; both go through
 * loadWeeklyList, which sends operation 71005 via WeeklyPresenter. The loadingMore flag is set
 * before the request and tells showWeekly whether to append or replace, and tells showError
 * whether to step the page back. When no department was passed, the header's right action opens
 * WeeklyDepartmentListActivity with request code 10.
 */
package com.weldeto.oa.ui.activity.weekly;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.presenter.WeeklyPresenter;
import com.weldeto.oa.view.WeeklyView;
import com.weldeto.oa.entry.AddressBookBean;
import com.weldeto.oa.entry.WeeklyBean;
import com.weldeto.oa.ui.adapter.WeeklyAdapter;
import com.weldeto.oa.util.ListUtil;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class DeptmentWeeklyActivity extends BaseActivity implements WeeklyView,
        OnLoadMoreListener, OnRefreshListener {
    /**
     * Page numbers start at 1 and reset to 1 on refresh.
     */
    private int page = 1;
    @BindView(R.id.rv_weekly)
    RecyclerView rvWeekly;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private WeeklyAdapter weeklyAdapter;
    /**
     * True only while a load-more request is in flight; both result callbacks clear it.
     */
    private boolean loadingMore = false;
    /**
     * Null means no department filter, so no "dept" parameter is sent.
     */
    private AddressBookBean.DepartmentBean.ChildsBean department;

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Lets the layout call onLoadMore by itself when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    private void loadWeeklyList() {
        HashMap<String, String> params = new HashMap<>();
        // The page number, and the department when one was picked, are sent with operation 71005.
        params.put("page", String.valueOf(page));
        if (department != null) {
            params.put("dept", department.getId());
        }
        ((WeeklyPresenter) presenter).getWeekly(RequestBuilder.build(context, "71005", params));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        department = (AddressBookBean.DepartmentBean.ChildsBean) getIntent().getSerializableExtra("bean");
        tvTitle.setText("审查周报");
        llLeft.setOnClickListener(view -> {
            // WeeklyDepartmentListActivity closes too on RESULT_OK, so back leads to the review list.
            setResult(RESULT_OK);
            finish();
        });
        // The department picker is offered only when no department came in with the intent.
        if (department == null) {
            tvRight.setText("选择部门");
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(view -> openActivityForResult(WeeklyDepartmentListActivity.class, 10));
        }
        initRefreshLayout();
        rvWeekly.setLayoutManager(new LinearLayoutManager(context));
        weeklyAdapter = new WeeklyAdapter(context,
                new ArrayList<>(), R.layout.item_this_week_list, "", true
        );
        rvWeekly.setAdapter(weeklyAdapter);
        // The first page is requested right away, with loadingMore false, so its result replaces
        // the empty adapter data.
        loadWeeklyList();
    }

    @Override
    public void showWeekly(WeeklyBean bean) {
        // A load-more page is appended as it comes, so an empty page adds nothing and shows no
        // empty-state view.
        if (loadingMore) {
            loadingMore = false;
            weeklyAdapter.addData(bean.getList());
        } else if (weeklyAdapter != null) {
            // On a first load or a refresh, an empty list shows the no-data view instead of
            // replacing the data.
            if (ListUtil.isEmpty(bean.getList())) {
                getNoDataView(refreshLayout);
            } else {
                hideNoDataView();
                weeklyAdapter.setData(bean.getList());
            }
        }
        // Runs on every path, so the refresh or load-more indicator is settled after each
        // response.
        setRefreshDelay(refreshLayout);
    }

    // 下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadWeeklyList();
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // For example, with page 2 shown, load-more asks for page 3.
        page++;
        loadingMore = true;
        loadWeeklyList();
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    @Override
    public void showError(String errorMsg) {
        // For example, a failed load-more of page 3 sets page back to 2.
        if (loadingMore) {
            // The failed page is asked for again by the next load-more.
            page--;
        }
        // Cleared on every error, so the next successful response is treated as a replace unless
        // another load-more sets it again.
        loadingMore = false;
        setRefreshDelay(refreshLayout);
        showShortToast(errorMsg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_deptment_weekly;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    protected WeeklyPresenter newPresenter() {
        return new WeeklyPresenter(this);
    }
}
