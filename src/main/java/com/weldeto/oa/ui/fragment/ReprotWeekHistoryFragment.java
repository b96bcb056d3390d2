/*
 * Shows the current user's past weekly reports in a list with pull-to-refresh and paged load-more.
 * initViews loads the cached login, builds the adapter with the user's name, and asks
 * WeeklyPresenter for page 1. The presenter answers through showWeekly or showError. page and
 * loadingMore are shared between the listeners and the callbacks: a refresh resets page to 1 and
 * replaces the list, while a load-more moves to the next page and appends to it.
 */
package com.weldeto.oa.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseFragment;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.entry.WeeklyBean;
import com.weldeto.oa.presenter.WeeklyPresenter;
import com.weldeto.oa.ui.adapter.WeeklyAdapter;
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.view.WeeklyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ReprotWeekHistoryFragment extends BaseFragment implements WeeklyView, OnLoadMoreListener, OnRefreshListener {

	@BindView(R.id.rv_weekly)
	RecyclerView rvWeekly;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	private LoginBean loginBean;
	private WeeklyAdapter adapter;
	/**
	 * Next page to ask for, starting at 1. Each request sends it as the "page" parameter.
	 */
	private int page = 1;
	/**
	 * Set only by onLoadMore and cleared by the next answer. It decides whether that answer is
	 * appended or replaces the list.
	 */
	private boolean loadingMore = false;

	@Override
	protected void initViews() {

		// Must run before the adapter is built, because the adapter is given the user's name from
		// it.
		loginBean = LoginCache.getInstance(context).loadLoginBean(LoginBean.class);

		initRefreshLayout();

		rvWeekly.setLayoutManager(new LinearLayoutManager(context));
		adapter = new WeeklyAdapter(context, new ArrayList<>(), R.layout.item_this_week_list, loginBean.getUser().getName());
		rvWeekly.setAdapter(adapter);

		requestWeeklyList();
	}

	private void initRefreshLayout() {
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);
		refreshLayout.setEnableAutoLoadMore(true);
	}

	private void requestWeeklyList(){
		HashMap<String, String> params = new HashMap<>();
		params.put("get_now", "0");
		params.put("page", String.valueOf(page));
		((WeeklyPresenter) presenter).getWeekly(RequestBuilder.build(context, "71002", params));
	}

	@Override
	public void showWeekly(WeeklyBean list){
		if (loadingMore){
			loadingMore = false;
			//上拉加载更多
			adapter.addData(list.getList());
		}else {
			if (adapter != null){
				adapter.setData(list.getList());
			}
		}
		//刷新加载延迟
		setRefreshDelay(refreshLayout);
	}

	@Override
	public void showError(String error){
		if (loadingMore) {
			// The failed page is asked for again by the next load-more.
			page--;
		}
		// Cleared so that a later refresh answer replaces the list instead of being appended. For
		// example, a failed load of page 3 leaves page at 2 and loadingMore false.
		loadingMore = false;
		//刷新加载延迟
		setRefreshDelay(refreshLayout);
		showShortToast(error);
	}

	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_report_week_history;
	}

	protected WeeklyPresenter newPresenter(){
		return new WeeklyPresenter(this);
	}

	@Override
	public void showMessage(String message) {
		showLoading(message);
	}

	@Override
	public void hideLoading() {
		dismissLoading();
	}

	//下拉刷新
	@Override
	public void onRefresh(@NonNull RefreshLayout refreshlayout) {
		page = 1;
		requestWeeklyList();
	}

	//上拉加载
	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
		page++;
		loadingMore = true;
		requestWeeklyList();
	}
}
