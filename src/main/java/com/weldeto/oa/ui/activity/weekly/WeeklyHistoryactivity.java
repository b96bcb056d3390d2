/*
 * Lists the user's past weekly reports a page at a time, with pull-to-refresh and load-more. Each
 * request goes through the WeeklyPresenter with request code 71002, get_now set to 0 and the
 * current page number. The shared pageNum and loadingMore fields decide what happens to a
 * response: showWeekly appends it after a load-more and otherwise replaces the list. showError
 * undoes the page step of a failed load-more.
 */
package com.weldeto.oa.ui.activity.weekly;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.presenter.WeeklyPresenter;
import com.weldeto.oa.view.WeeklyView;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.entry.WeeklyBean;
import com.weldeto.oa.ui.adapter.WeeklyAdapter;
import com.weldeto.oa.util.ListUtil;
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 历史周报
 */
public class WeeklyHistoryactivity extends BaseActivity<WeeklyPresenter> implements WeeklyView, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_weekly)
    RecyclerView rvWeekly;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private WeeklyAdapter adapter;
    /**
     * Pages start at 1; refresh resets to it and load-more moves one page forward.
     */
    private int pageNum = 1;
    /**
     * Set by onLoadMore and cleared by the next showWeekly or showError, so it tells the callbacks
     * which kind of request just finished.
     */
    private boolean loadingMore = false;
    private LoginBean loginBean;

    @Override
    protected int getLayoutId() {
        return R.layout.act_week_history;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("历史周报");
        // The cached login supplies the user's name, which is passed to the adapter.
        loginBean = LoginCache.getInstance(context).loadLoginBean(LoginBean.class);
        //关闭本界面
        llLeft.setOnClickListener(v -> finish());
        initRefresh();//刷新加载
        rvWeekly.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WeeklyAdapter(context, new ArrayList(), R.layout.item_this_week_list, loginBean.getUser().getName());
        rvWeekly.setAdapter(adapter);
        //请求周报
        loadWeeklyList();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);//刷新监听指向this
        refreshLayout.setOnLoadMoreListener(this);//加载监听指向this
        // Load-more fires on its own when the list is scrolled to the end.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    /**
     * 请求周报数据
     */
    private void loadWeeklyList() {
        // The page is read at call time. For example, after one refresh and two load-mores the
        // request carries page 3.
        HashMap<String, String> ext = new HashMap<>();
        ext.put("get_now", "0");
        ext.put("page", String.valueOf(pageNum));
        presenter.getWeekly(RequestBuilder.build(context, "71002", ext));
    }

    @Override
    public void showWeekly(WeeklyBean data) {
//到这里周报数据请求成功，展示周报数据了
        if (loadingMore) {
            loadingMore = false;
            adapter.addData(data.getList());
        } else {
            // A first load or refresh replaces the whole list, and an empty result shows the
            // no-data view in its place.
            if (adapter != null) {
                if (ListUtil.isEmpty(data.getList())) {//判断是否为空
                    getNoDataView(refreshLayout);
                } else {
                    hideNoDataView();
                    adapter.setData(data.getList());
                }
            }
        }
        // Ends whichever refresh or load-more animation is running, whether the data was appended
        // or replaced.
        setRefreshDelay(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resetting to page 1 makes the response replace the list rather than extend it.
        pageNum = 1;
        loadWeeklyList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page is advanced before the request is built, so the new value is the one sent.
        pageNum++;
        loadingMore = true;
        loadWeeklyList();
    }


    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    /**
     * The flag is cleared on every error, so the next success is not mistaken for a page to
     * append.
     */
    @Override
    public void showError(String msg) {
        if (loadingMore) {
            // The failed page is asked for again by the next load-more.
            pageNum--;
        }
        loadingMore = false;
        setRefreshDelay(refreshLayout);
        showShortToast(msg);
    }

    /**
     * The presenter comes from an overridable factory method and receives this activity as its
     * view.
     */
    @Override
    protected WeeklyPresenter createPresenter() {
        return newPresenter();
    }

    protected WeeklyPresenter newPresenter() {
        return new WeeklyPresenter(this);
    }


    @Override
    public void hideLoading() {
        dismissLoading();
    }
}
