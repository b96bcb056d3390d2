/*
 * Second step of the person picker. It receives a child department as the "bean" extra, loads that
 * department's members with request code 60005 filtered by "dept", and lists them. Tapping a
 * member puts it in a "bean" extra with RESULT_OK and finishes, so SelectPeopleFirstActivity can
 * forward the person to its own caller. It reuses the layout of the department member list.
 */
package com.weldeto.oa.ui.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.weldeto.oa.ui.adapter.people.PersonCheckAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.view.AddressBookView;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectPeopleSecondActivity extends BaseActivity implements AddressBookView {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_people)
    RecyclerView rvPeople;

    private PersonCheckAdapter personAdapter;
    private AddressBookBean.DepartmentBean.ChildsBean child;
    /**
     * Latest member list from the presenter; click positions index into it, so it must match the
     * adapter's data.
     */
    private AddressBookPeopleBean people;

    @Override
    protected int getLayoutId() {
        return R.layout.act_address_book_list;
    }

    protected AddressBookPresenter newPresenter() {
        return new AddressBookPresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The extra must be a ChildsBean; its id becomes the "dept" filter, e.g. id 7 is sent as
        // "7".
        child = (AddressBookBean.DepartmentBean.ChildsBean) getIntent().getSerializableExtra("bean");
        tvTitle.setText("选择人员");
        rvPeople.setLayoutManager(new LinearLayoutManager(this));

        //生成人员名称的列表
        personAdapter = new PersonCheckAdapter(context, new ArrayList<>(),
                R.layout.item_address_book_list, false, (position) -> {
            // The position indexes people, which was filled from the same list as the adapter in
            // showAddressBookPeople.
            Intent intent = new Intent();
            intent.putExtra("bean", (Serializable) people.getList().get(position));
            setResult(RESULT_OK, intent);
            finish();
        });

        rvPeople.setAdapter(personAdapter);

        // 请求本部门的人员数据
        ((AddressBookPresenter) presenter).getAddressBookPeople(RequestBuilder.build(context, "60005",
                CommonUtils.singletonMap("dept", child.getId() + "")));
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    @Override
    public void showAddressBookError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Only members are requested here, so the department callback does nothing.
     */
    @Override
    public void showAddressBook(AddressBookBean out) {

    }

    @Override
    public void showAddressBookPeople(AddressBookPeopleBean out) {
        // An empty list still replaces the adapter data; no no-data view is shown.
        this.people = out;
        personAdapter.setData(out.getList());
    }

    @OnClick(R.id.ll_left)
    public void onViewClicked() {
        // Finishing without setResult returns RESULT_CANCELED, so the first step's check fails and
        // it stays open.
        finish();
    }
}
