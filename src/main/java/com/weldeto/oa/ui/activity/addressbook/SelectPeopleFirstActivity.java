/*
 * First step of a person picker. The screen loads the department tree (request code 60012) into an
 * expandable list. Tapping a child department opens SelectPeopleSecondActivity for a result.
 * Typing in the search box hides the tree and sends a name search (request code 60005) whose hits
 * fill a flat list. Whether a person is picked from the search hits or in the second step, this
 * screen returns it to its caller as a "bean" extra with RESULT_OK and finishes. Pull-to-refresh
 * reloads the tree, and every presenter callback, including errors, stops the refresh indicator.
 */
package com.weldeto.oa.ui.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.AddressBookBean;
import com.weldeto.oa.entry.AddressBookPeopleBean;
import com.weldeto.oa.presenter.AddressBookPresenter;
import com.weldeto.oa.ui.adapter.people.AddressBookCountAdapter;
import com.weldeto.oa.ui.adapter.people.PersonCheckAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.view.AddressBookView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectPeopleFirstActivity extends BaseActivity implements AddressBookView, com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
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

    /**
     * Last department tree; child clicks index into it, so it must match what departmentAdapter
     * holds.
     */
    private AddressBookBean departments;
    /**
     * Last search result; clicks on the search list index into it by position.
     */
    private AddressBookPeopleBean people;
    private AddressBookCountAdapter departmentAdapter;
    private PersonCheckAdapter personAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address_book;
    }


    //初始化recyclerView的设置
    private void initAdapters() {
        //个人姓名列表
        rvName.setLayoutManager(new LinearLayoutManager(context));
        // Picking a search hit returns it at once as the "bean" extra, so the caller's
        // onActivityResult receives the person directly.
        personAdapter = new PersonCheckAdapter(context, new ArrayList<>(),
                R.layout.item_address_book_three, true, (position) -> {
            Intent intent = new Intent();
            intent.putExtra("bean", (Serializable) people.getList().get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        rvName.setAdapter(personAdapter);
        //加载刷新事件
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        //部门列表
        departmentAdapter = new AddressBookCountAdapter(context, new ArrayList<>());
        expandList.setAdapter(departmentAdapter);
    }

    private void initListeners() {
        //设置部门列表展开事件
        expandList.setOnGroupClickListener((parent, view, groupPosition, id) -> {
            // Returning true consumes the click, so the list does not also toggle the group; the
            // arrow is set by hand to match, with true after a collapse and false after an expand.
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
                departmentAdapter.updateArrow(groupPosition, true);
            } else {
                parent.expandGroup(groupPosition, true);
                departmentAdapter.updateArrow(groupPosition, false);
            }
            return true;
        });

        //设置寻找第二层的需要的事件
        expandList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            Intent intent = new Intent(context, SelectPeopleSecondActivity.class);
            // The group and child positions index departments from the last showAddressBook call,
            // which matches the data in departmentAdapter.
            intent.putExtra("bean", (Serializable) departments.getList().get(groupPosition).getChilds().get(childPosition));
            // Request code 10 is checked in onActivityResult, where the picked person is
            // forwarded.
            startActivityForResult(intent, 10);
            return true;
        });

        //搜索框的设置
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the tree and hides the clear icon; any other text sends a
                // new search on every change and shows the flat list.
                if (s.length() == 0) {
                    expandList.setVisibility(View.VISIBLE);
                    rvName.setVisibility(View.GONE);
                    imgDelect.setVisibility(View.INVISIBLE);
                } else {
                    imgDelect.setVisibility(View.VISIBLE);
                    searchPeople(s.toString());
                    rvName.setVisibility(View.VISIBLE);
                    expandList.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("选择部门");

        // The adapters are created before the listeners and the first load, because the callbacks
        // write into them.
        initAdapters();
        initListeners();

        ((AddressBookPresenter) presenter).getAddressBook(RequestBuilder.build(context, "60012", null));

    }

    /**
     * 搜索框查找人
     *
     * @param name 条件
     */
    private void searchPeople(String name) {
        ((AddressBookPresenter) presenter).getAddressBookPeople(RequestBuilder.build(context, "60005", CommonUtils.singletonMap("name", name)));
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    @Override
    public void showAddressBookError(String msg) {
        showShortToast(msg);
        // Error paths also call setRefreshDelay, so a failed pull-to-refresh does not leave the
        // indicator spinning.
        setRefreshDelay(refreshLayout);
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
        setRefreshDelay(refreshLayout);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    //刷新通讯录
    @Override
    public void showAddressBook(AddressBookBean out) {
        this.departments = out;
        setRefreshDelay(refreshLayout);

        departmentAdapter.setData(out.getList());
        // Expands the first department group after each load, so the first department is shown
        // open.
        expandList.expandGroup(0);
    }

    //显示搜索到的人员
    @Override
    public void showAddressBookPeople(AddressBookPeopleBean out) {
        // Each search reply replaces the list, so with several replies in flight the last one to
        // arrive wins.
        this.people = out;
        setRefreshDelay(refreshLayout);
        personAdapter.setData(out.getList());
    }

    /**
     * Reloads only the department tree, using the same 60012 request as init; the search list is
     * left as it is.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        ((AddressBookPresenter) presenter).getAddressBook(RequestBuilder.build(context, "60012", null));
    }

    @OnClick({R.id.ll_left, R.id.img_delect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.img_delect:
                // Clearing the text triggers onTextChanged with length 0, which brings the tree
                // back.
                etSearch.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A person picked in the second step is passed back with the same intent, so its "bean"
        // extra reaches this screen's caller unchanged; a cancelled second step leaves this screen
        // open.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    protected AddressBookPresenter newPresenter() {
        return new AddressBookPresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
}
