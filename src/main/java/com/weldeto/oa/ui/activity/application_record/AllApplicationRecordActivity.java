/*
 * Shows a paged list of application records for one module, which comes in the intent along with
 * the screen title. Requests go through AllApplicationRecordPresenter with request code "60017"
 * and module and page parameters, and the presenter answers through showRecordList or showError.
 * The page counter and the loadingMore flag are shared between the refresh callbacks and those
 * answers. A load-more bumps the page and marks the answer as appending, while a refresh or the
 * first load resets to page 1 and replaces the list. A return with request and result code 20
 * reloads from page 1.
 */
package com.weldeto.oa.ui.activity.application_record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.presenter.application.AllApplicationRecordPresenter;
import com.weldeto.oa.ui.adapter.ApplicationRecordAdapter;
import com.weldeto.oa.util.ListUtil;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.view.application.ApplicationRecordListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全部模块
 */
public class AllApplicationRecordActivity extends BaseActivity
                                          implements ApplicationRecordListView, OnLoadMoreListener, OnRefreshListener {
    
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView     tvTitle;
    @BindView(R.id.tv_right)
    TextView     tvRight;
    @BindView(R.id.rv_all_application)
    RecyclerView rvAllApplication;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    
    private ApplicationRecordAdapter recordAdapter;
    
    /**
     * Set once in init from the "module" extra and sent with every request; it is null if the
     * extra is missing.
     */
    private String  module;
    private int     page        = 1;
    /**
     * True while a load-more answer is pending, so that showRecordList appends instead of
     * replacing and showError can roll the page back; either answer clears it.
     */
    private boolean loadingMore = false;
    
    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        recordAdapter = new ApplicationRecordAdapter(context, new ArrayList<>(),
                R.layout.item_application_record);
        rvAllApplication.setLayoutManager(new LinearLayoutManager(this));
        rvAllApplication.setAdapter(recordAdapter);
    }
    
    /**
     * Sends the current page to "60017"; requestFirstPage goes back to page 1 and shows progress.
     */
    private void requestList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("module", module);
        params.put("page", page + "");
        ((AllApplicationRecordPresenter) presenter).loadAllRecords(RequestBuilder.build(context, "60017", params));
    }
    
    private void requestFirstPage() {
        page = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("module", module);
        params.put("page", page + "");
        ((AllApplicationRecordPresenter) presenter)
                .loadAllRecordsWithProgress(RequestBuilder.build(context, "60017", params));
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        module = getIntent().getStringExtra("module");
        tvTitle.setText(title);
        // initViews must run before the first request so that the adapter and refresh listeners
        // exist when the answer arrives.
        initViews();
        requestFirstPage();
    }
    
    @Override
    public void showRecordList(AllApplicationRecordBean recordBean) {
        // An appended page is added even when it is empty; only a full reload chooses between the
        // no-data view and new data.
        if (loadingMore) {
            loadingMore = false;
            recordAdapter.addData(recordBean.getList());
        } else {
            if (recordAdapter != null) {
                if (ListUtil.isEmpty(recordBean.getList())) {
                    getNoDataView(refreshLayout);
                } else {
                    hideNoDataView();
                    recordAdapter.setData(recordBean.getList());
                }
            }
        }
        setRefreshDelay(refreshLayout);
    }
    
    @Override
    public void showError(String message) {
        // Example: on page 2, a load-more sets page 3; if that fails, page drops back to 2, and
        // the next load-more asks for 3 again.
        if (loadingMore) {
            // The failed page is asked for again by the next load-more.
            page--;
        }
        loadingMore = false;
        setRefreshDelay(refreshLayout);
        showShortToast(message);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.act_all_application_record;
    }
    
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
    
    @Override
    public void hideLoading() {
        dismissLoading();
    }
    
    protected AllApplicationRecordPresenter newPresenter() {
        return new AllApplicationRecordPresenter(this);
    }
    
    // pull to refresh: reload from the first page
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Resets only the page, not loadingMore, and goes through requestList, so no progress
        // indicator is shown during the pull.
        page = 1;
        requestList();
    }
    
    // load the next page
    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        page++;
        loadingMore = true;
        requestList();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 20 is what AllApplicationRecordViewActivity sets after a successful action; the
        // screen must also be started with request code 20 for this reload to happen.
        if (requestCode == 20 && resultCode == 20) {
            requestFirstPage();
        }
    }
    
    @Override
    public void showMessage(String msg) {
        // Presenter messages are shown as a loading indicator with that text; hideLoading
        // dismisses it.
        showLoading(msg);
    }
    
    @OnClick(R.id.ll_left)
    public void onViewClicked() {
        finish();
    }
}
