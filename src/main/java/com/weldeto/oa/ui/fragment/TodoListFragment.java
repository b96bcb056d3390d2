/*
 * Shows one list of application records, chosen by the "status" argument, with pull-to-refresh and
 * paged load-more. initViews reads the status, builds the adapter with it, and sends page 1
 * through fetchTodoListAgain; later refreshes and load-mores go through fetchTodoList. The
 * presenter answers through showRecordList or showError. These share page and loadingMore with the
 * listeners to decide whether results replace or extend the list. hasLoaded becomes true after the
 * first answer of either kind and can be read from outside.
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
import com.weldeto.oa.ui.adapter.RecordAdapter;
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
 * 待办列表fragment
 */
public class TodoListFragment extends BaseFragment implements ApplicationRecordListView, OnLoadMoreListener, OnRefreshListener {
	@BindView(R.id.rv_todo)
	RecyclerView rvTodo;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	/**
	 * Replaced in initViews by the argument, so the default "1" applies only before that.
	 */
	private String status = "1";
	private RecordAdapter adapter;

	private int page = 1;
	private boolean loadingMore = false;
	/**
	 * Public and never reset in this class. It is set on success and on error alike.
	 */
	public boolean hasLoaded = false;

	private void initRecycler(){
		//刷新加载
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);
		refreshLayout.setEnableAutoLoadMore(true);

		adapter = new RecordAdapter(context, new ArrayList<>(), R.layout.item_application_record, status);
		rvTodo.setLayoutManager(new LinearLayoutManager(context));
		rvTodo.setAdapter(adapter);
	}

	@Override
	public void showRecordList(AllApplicationRecordBean bean){
		hasLoaded = true;

		// An empty load-more page is still passed to addData and never shows the no-data view.
		if (loadingMore){
			loadingMore = false;
			//上拉加载更多
			adapter.addData(bean.getList());
		}else {
			if (adapter != null){
				// An empty refresh shows the no-data view instead of calling setData, and a
				// non-empty one hides that view again.
				if (ListUtil.isEmpty(bean.getList())){
					getNoDataView(refreshLayout);
				}else {
					hideNoDataView();
					adapter.setData(bean.getList());
				}
			}
		}
		//刷新加载延迟
		setRefreshDelay(refreshLayout);
	}

	//下拉刷新
	@Override
	public void onRefresh(@NonNull RefreshLayout refreshlayout) {
		page = 1;
		fetchTodoList();
	}

	//上拉加载
	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
		page += 1;
		loadingMore = true;
		fetchTodoList();
	}

	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_todo_list;
	}

	protected AllApplicationRecordPresenter newPresenter(){
		return new AllApplicationRecordPresenter(this);
	}

	@Override
	public void showMessage(String message) {
		showLoading(message);
	}

	@Override
	public void hideLoading() {
		dismissLoading();
	}

	/**
	 * Used by pull-to-refresh and load-more. It builds the same parameters as fetchTodoListAgain,
	 * which goes back to page 1 and calls loadAllRecordsWithProgress, so change both together. If
	 * status is not "1", "2" or "3", including null, no request is sent.
	 */
	public void fetchTodoList(){
		HashMap<String, String> params = new HashMap<>();
		params.put("page", page + "");
		// Status maps to a server value and an endpoint: "1" sends status "0" to "60015", "2"
		// sends "1" to "60015", and "3" sends "3" to "60019".
		if ("1".equals(status)){
			params.put("status", "0");
			//请求数据
			((AllApplicationRecordPresenter) presenter).loadAllRecords(
					RequestBuilder.build(context, "60015", params));
		}else if ("2".equals(status)){
			params.put("status", "1");
			//请求数据
			((AllApplicationRecordPresenter) presenter).loadAllRecords(
					RequestBuilder.build(context, "60015", params));
		}else if ("3".equals(status)){
			params.put("status", status);
			//请求数据
			((AllApplicationRecordPresenter) presenter).loadAllRecords(
					RequestBuilder.build(context, "60019", params));
		}
	}

	@Override
	public void showError(String error){
		hasLoaded = true;
		if (loadingMore) {
			// The failed page is asked for again by the next load-more.
			page--;
		}
		// Cleared so that the next answer is not appended. For example, a failed load of page 4
		// sets page back to 3.
		loadingMore = false;
		//刷新加载延迟
		setRefreshDelay(refreshLayout);
		showShortToast(error);
	}

	@Override
	protected void initViews() {
		// Status must be read before initRecycler, which hands it to the adapter, and before the
		// first fetch.
		this.status = getArguments().getString("status");

		initRecycler();
		// The first load uses loadAllRecordsWithProgress, while the listener-driven fetchTodoList
		// uses loadAllRecords.
		fetchTodoListAgain();
	}

	public void fetchTodoListAgain(){
		// Resets paging to page 1 before building the same parameters as fetchTodoList.
		page = 1;
		HashMap<String, String> params = new HashMap<>();
		params.put("page", page + "");
		if ("1".equals(status)){
			params.put("status", "0");
			//请求数据
			((AllApplicationRecordPresenter) presenter).loadAllRecordsWithProgress(
					RequestBuilder.build(context, "60015", params));
		}else if ("2".equals(status)){
			params.put("status", "1");
			//请求数据
			((AllApplicationRecordPresenter) presenter).loadAllRecordsWithProgress(
					RequestBuilder.build(context, "60015", params));
		}else if ("3".equals(status)){
			params.put("status", status);
			//请求数据
			((AllApplicationRecordPresenter) presenter).loadAllRecordsWithProgress(
					RequestBuilder.build(context, "60019", params));
		}
	}
}
