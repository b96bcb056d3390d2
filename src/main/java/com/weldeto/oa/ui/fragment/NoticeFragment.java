/*
 * Shows a paged list of notices with pull-to-refresh and load-more. initViews wires the refresh
 * layout and the list, then loads page 1 through getNoticeDetail, while refresh and load-more use
 * loadNoticeDetailInBackground instead. page and loadingMore are shared by these calls. showNotice
 * appends when loadingMore is set, and otherwise replaces the list or shows the empty view.
 * showError steps page back after a failed load-more, and hasLoaded turns true after the first
 * reply of either kind.
 */
package com.weldeto.oa.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseFragment;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.presenter.NoticeDetailPresenter;
import com.weldeto.oa.view.NoticeView;
import com.weldeto.oa.entry.NoticeBean;
import com.weldeto.oa.ui.adapter.NoticeAdapter;
import com.weldeto.oa.util.ListUtil;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 公告（报文）
 */
public class NoticeFragment extends BaseFragment implements NoticeView, OnLoadMoreListener, OnRefreshListener {
	@BindView(R.id.rv_notice)
	RecyclerView rvNotice;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	/**
	 * The page number sent with every request; starts at 1, is raised by onLoadMore and reset to 1
	 * by onRefresh.
	 */
	private int page = 1;
	/**
	 * True only while a load-more request is outstanding; showNotice uses it to choose between
	 * append and replace.
	 */
	private boolean loadingMore = false;
	private NoticeAdapter adapter;
	public boolean hasLoaded = false;

	protected NoticeDetailPresenter newPresenter() {
		return new NoticeDetailPresenter(this);
	}

	@Override
	public void showError(String message) {
		hasLoaded = true;
		if (loadingMore) {
			// The failed page is asked for again by the next load-more.
			page--;
		}
		loadingMore = false;
		// Ends the same way as showNotice, so a failure leaves the refresh layout in the same
		// state as a success.
		setRefreshDelay(refreshLayout);
		showShortToast(message);
	}

	@Override
	public void showMessage(String message) {
		showLoading(message);
	}

	@Override
	public void hideLoading() {
		dismissLoading();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_notice;
	}

	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void initViews() {
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);
		refreshLayout.setEnableAutoLoadMore(true);
		adapter = new NoticeAdapter(context,new ArrayList<>());
		rvNotice.setLayoutManager(new LinearLayoutManager(context));
		rvNotice.setAdapter(adapter);
		loadNotices();

	}

	@Override
	public void showNotice(NoticeBean data) {
		hasLoaded = true;
		if(loadingMore){
			loadingMore = false;
			// The appended page is added even if it is empty; the empty view is only considered
			// for a first load or refresh.
			adapter.appendData(data.getList());
		}else if(adapter!=null){
			// An empty first page shows the no-data view, and a non-empty one hides it and
			// replaces all rows.
			if(ListUtil.isEmpty(data.getList())){
				getNoDataView(refreshLayout);
			}else{
				hideNoDataView();
				adapter.replaceData(data.getList());
			}
		}
		setRefreshDelay(refreshLayout);
	}

	private void loadNotices() {
		Map<String, String> map = new HashMap<>();
		map.put("page", String.valueOf(page));
		map.put("type", "notice");// 公告
		((NoticeDetailPresenter) presenter).getNoticeDetail(RequestBuilder.build(context, "99001", map));
	}

	/*
	 * 刷新或加载更多
	 */
	public void requestNotices() {
		Map<String, String> map = new HashMap<>();
		map.put("page", String.valueOf(page));
		map.put("type", "notice");// 公告
		// Logs the request built for the current page before it is sent.
		LogUtil.d("请求报文", RequestBuilder.build(context, "99001", map));
		((NoticeDetailPresenter) presenter).loadNoticeDetailInBackground(RequestBuilder.build(context, "99001", map));
	}

	/*
	 * 上拉加载更多
	 */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		// The page is raised before the request, e.g. from 1 the request asks for 2, and showError
		// takes it back to 1 if that request fails.
		page++;
		loadingMore = true;
		requestNotices();
    }
	/*
	 * 刷新
	 */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		// Restarts at page 1; the reply replaces the list unless a load-more is still marked as
		// outstanding.
		page = 1;
		requestNotices();
    }
}
