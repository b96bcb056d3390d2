/*
 * Shows a department tree in an expandable list so the user can pick one department whose weekly
 * reports to view. On start it reads the level extra, sets up the adapter and listeners, and asks
 * the AddressBookPresenter for the tree with request code 60012. The presenter answers through
 * showAddressBook, which keeps the whole bean so that a child click can find the tapped department
 * in it. Tapping a department opens DeptmentWeeklyActivity with request code 10. When that screen
 * returns RESULT_OK, this list passes the result on and closes too, so the outcome reaches whoever
 * opened the list.
 */
package com.weldeto.oa.ui.activity.weekly;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.presenter.AddressBookPresenter;
import com.weldeto.oa.view.AddressBookView;
import com.weldeto.oa.entry.AddressBookBean;
import com.weldeto.oa.entry.AddressBookPeopleBean;
import com.weldeto.oa.ui.adapter.AddressBookAdapter;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.util.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择部门查看周报
 */
public class WeeklyDepartmentListActivity extends BaseActivity<AddressBookPresenter> implements AddressBookView, OnRefreshListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.expand_list)
    ExpandableListView expandList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_delect)
    ImageView imgDelect;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_name)
    RecyclerView rvName;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    private AddressBookAdapter adapter;
    private AddressBookBean addressBook;
    /**
     * Read once from the launching intent and reused by both the first load and every
     * pull-to-refresh; it is null if the caller sent no such extra.
     */
    private String level;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address_book;
    }

    /**
     * Only pull-to-refresh is enabled; the adapter starts empty and gets its groups in
     * showAddressBook.
     */
    private void initAdapter() {
        refreshLayout.setOnRefreshListener(this);//设置刷新监听
        refreshLayout.setEnableLoadMore(false);
        adapter = new AddressBookAdapter(context, new ArrayList<>());
        expandList.setAdapter(adapter);
    }


    private void initListeners() {
        etSearch.setVisibility(View.GONE);//搜索去掉
        //设置给组父元素点击事件
        expandList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            boolean groupExpanded = parent.isGroupExpanded(groupPosition);
            if (groupExpanded) {
                parent.collapseGroup(groupPosition);
            } else {
                parent.expandGroup(groupPosition, true);//展开分组，第二个参数表示是否使用动画
            }
            adapter.updateArrow(groupPosition, groupExpanded);//更新图标
            return true;
        });
        // 子项被单击时的回调函数//条目点击
        expandList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            Intent intent = new Intent(context, DeptmentWeeklyActivity.class);
            intent.putExtra("bean", (Serializable) addressBook.getList().get(groupPosition).getChilds().get(childPosition));
            startActivityForResult(intent, 10);//到部门周报，跳转回来处理向上返回到周报
            return true;
        });
    }


    /**
     * The delete icon only clears the search text; the back container closes the screen.
     */
    @OnClick({R.id.ll_left, R.id.img_delect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.img_delect:
                etSearch.setText("");
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("选择部门");
        // The extra is read before initAdapter and initListeners so that the request below is sent
        // with it.
        level = getIntent().getStringExtra("level");
        initAdapter();
        initListeners();
        HashMap<String, String> map = CommonUtils.singletonMap("level", level);
        // Request code 60012 with the same level is also what onRefresh sends.
        presenter.getAddressBook(RequestBuilder.build(context, "60012", map));
    }

    /**
     * The bean is stored before the adapter is filled so that child clicks resolve against the
     * data being shown. The refresh animation is ended on success here and on failure in
     * showAddressBookError.
     */
    @Override
    public void showAddressBook(AddressBookBean data) {
        this.addressBook = data;
        setRefreshDelay(refreshLayout);
        adapter.setData(data.getList());
        expandList.expandGroup(0);//默认展开第一组
    }

    /**
     * This screen sends no people request, so the callback has nothing to do.
     */
    @Override
    public void showAddressBookPeople(AddressBookPeopleBean data) {

    }

    /**
     * Reloads with request code 60012 and the same level as the first load.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        presenter.getAddressBook(RequestBuilder.build(context, "60012", CommonUtils.singletonMap("level", level)));

    }

    /**
     * The presenter's progress messages are shown in a loading dialog, which hideLoading
     * dismisses.
     */
    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * The presenter is created through an overridable factory method, passing this activity as its
     * view.
     */
    @Override
    protected AddressBookPresenter createPresenter() {
        return newPresenter();
    }

    protected AddressBookPresenter newPresenter() {
        return new AddressBookPresenter(this);
    }

    /**
     * Ending the refresh here as well keeps a failed pull-to-refresh from spinning forever.
     */
    @Override
    public void showAddressBookError(String msg) {
        showShortToast(msg);
        setRefreshDelay(refreshLayout);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Only request code 10 with RESULT_OK is passed on. A cancelled department screen leaves this
     * list open for another pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
