/*
 * Shows the user's application records for one status as a paged list with pull-to-refresh and
 * automatic load-more. The status comes from the fragment arguments. reload and onRefresh both
 * start at page 1, while onLoadMore moves to the next page and sets loadingMore so that
 * showRecordList appends instead of replacing. AllApplicationRecordPresenter returns results to
 * showRecordList and failures to showError, and page and loadingMore are the state shared between
 * these requests and their callbacks.
 */
package com.weldeto.oa.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseFragment;
import com.weldeto.oa.base.BasePresenter;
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

public class MineApplicationFragment extends BaseFragment implements ApplicationRecordListView, OnLoadMoreListener, OnRefreshListener {
    /**
     * Set true once any response or error arrives; nothing here resets it.
     */
    public boolean loaded = false;
    @BindView(R.id.rv_all_application)
    RecyclerView rvAllApplication;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ApplicationRecordAdapter applicationAdapter;
    /**
     * Default value, replaced in initViews by the argument.
     */
    private String status="1";
    /**
     * Next page to request, counting from 1.
     */
    private int page=1;
    /**
     * True while a load-more request is out; it decides append versus replace, and whether an
     * error steps page back.
     */
    private boolean loadingMore=false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_application;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    protected AllApplicationRecordPresenter newPresenter() {
        return new AllApplicationRecordPresenter(this);
    }

    @Override
    protected void initViews() {
        // The arguments must be set; if the key is missing, getString gives null and that null
        // becomes the status.
        status=getArguments().getString("status");
        initRecycler();
        // The first load goes through reload, not onRefresh.
        reload();
    }

    private void initRecycler() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        applicationAdapter=new ApplicationRecordAdapter(context,new ArrayList<>(),R.layout.item_application_record);
        rvAllApplication.setLayoutManager(new LinearLayoutManager(context));
        rvAllApplication.setAdapter(applicationAdapter);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showError(String message) {
        loaded=true;
        if (loadingMore){
            // The failed page is asked for again by the next load-more.
            page--;
        }
        loadingMore=false;
        setRefreshDelay(refreshLayout);
        showShortToast(message);
    }

    @Override
    public void showRecordList(AllApplicationRecordBean allRecord) {
        loaded=true;
        // A response following onLoadMore is appended. Any other response replaces the list, and an empty
        // list shows the no-data view instead.
        if (loadingMore){
            loadingMore=false;
            applicationAdapter.addData(allRecord.getList());
        }else {
            if (applicationAdapter!=null){
                if (ListUtil.isEmpty(allRecord.getList())){
                    getNoDataView(refreshLayout);
                }else{
                    hideNoDataView();
                    applicationAdapter.setData(allRecord.getList());
                }
            }
        }
        setRefreshDelay(refreshLayout);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        page=1;
        requestPage();
    }

    /**
     * Sends the status and the current page as strings, so page 3 goes out as "3".
     */
    public void requestPage(){
        HashMap<String,String> params=new HashMap<>();
        params.put("status",status);
        params.put("page",page+"");
        ((AllApplicationRecordPresenter) presenter).loadAllRecords(RequestBuilder.build(context, "60017",params));
    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // After page 2 has loaded, page becomes 3 and is requested; if that fails, showError puts
        // it back to 2.
        page++;
        loadingMore=true;
        requestPage();
    }

    /**
     * Reloads from page 1, through loadAllRecordsWithProgress.
     */
    public void reload(){
        // Builds the same parameters as requestPage but calls a different presenter method.
        page=1;
        HashMap<String,String> params=new HashMap<>();
        params.put("status",status);
        params.put("page",page+"");
        ((AllApplicationRecordPresenter) presenter).loadAllRecordsWithProgress(RequestBuilder.build(context, "60017",params));
    }
}
