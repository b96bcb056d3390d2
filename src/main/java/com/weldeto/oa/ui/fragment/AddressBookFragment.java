/*
 * Shows an address book as an expandable list of groups and children, with a search mode that
 * swaps in a flat list of matching people. AddressBookPresenter requests the data and calls back
 * into showAddressBook, showAddressBookPeople, showAddressBookError or showToast, and each of
 * these passes refreshLayout to setRefreshDelay. The last address book and the last search result
 * are kept in fields, so click handlers can turn list positions back into entries. Tapping a
 * person opens a confirm popup that hands the saved number and the fragment to
 * CallPhonePermissionHelper. showPermissionDialog and callPhone have package access, so classes in
 * this package can reach them.
 */
package com.weldeto.oa.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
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

import permissions.dispatcher.PermissionRequest;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseFragment;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.AddressBookBean;
import com.weldeto.oa.entry.AddressBookPeopleBean;
import com.weldeto.oa.presenter.AddressBookPresenter;
import com.weldeto.oa.ui.activity.addressbook.AddressBookListActivity;
import com.weldeto.oa.ui.adapter.people.AddressBookCountAdapter;
import com.weldeto.oa.ui.adapter.people.PersonAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.view.AddressBookView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serves as the presenter's AddressBookView and as the refresh layout's own OnRefreshListener.
 */
public class AddressBookFragment extends BaseFragment implements AddressBookView, OnRefreshListener {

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
    RecyclerView rvName;//人员的
    /**
     * Shows search results; its row positions index into addressBookPeople's list, so both must
     * come from the same response.
     */
    private PersonAdapter personAdapter;
    /**
     * Last search response, read by the call click handler; null until the first search returns.
     */
    private AddressBookPeopleBean addressBookPeople;
    /**
     * Number chosen in showCallDialog, read later by the confirm callback and by
     * requestCallPermission.
     */
    private String phone;
    private AddressBookCountAdapter expandAdapter;

    /**
     * Last address book response; the child click handler indexes it with the list's group and
     * child positions, so it must match what expandAdapter shows.
     */
    private AddressBookBean addressBook;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address_book;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, which a subclass can override to supply another presenter.
        return newPresenter();
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    @Override
    public void showAddressBookError(String msg) {
        showShortToast(msg);
        setRefreshDelay(refreshLayout);
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
        setRefreshDelay(refreshLayout);
    }

    protected AddressBookPresenter newPresenter() {
        return new AddressBookPresenter(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText("通讯录");
        // INVISIBLE hides the back area but keeps its space in the title bar; onViewClicked still
        // handles its id.
        llLeft.setVisibility(View.INVISIBLE);
        initRecycler();//初始化列表
        // Adapters are built before the listeners are set and before the first request, because
        // the group click handler and showAddressBook both use expandAdapter.
        initListeners();
        ((AddressBookPresenter) presenter).getAddressBook(RequestBuilder.build(context, "60012", null));
    }

    private void initListeners() {
        // Toggles the group itself and returns true, so the list's default toggle does not run as
        // well; updateArrow gets the state from before the toggle, so a group that is collapsing
        // passes true.
        expandList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            boolean groupExpanded = parent.isGroupExpanded(groupPosition);
            if (groupExpanded) {
                parent.collapseGroup(groupPosition);
            } else {
                parent.expandGroup(groupPosition, true);
            }
            expandAdapter.updateArrow(groupPosition, groupExpanded);
            return true;
        });
        // Opens the list activity for the tapped child, passing the child object from addressBook
        // as a Serializable extra under the key bean.
        expandList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            Intent intent = new Intent(context, AddressBookListActivity.class);
            intent.putExtra("bean", (Serializable) addressBook.getList().get(groupPosition).getChilds().get(childPosition));
            context.startActivity(intent);
            return true;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text switches back to the grouped list and hides the clear icon; any other
                // text sends a new search on every change and shows the flat result list.
                if (s.length() == 0) {
                    expandList.setVisibility(View.VISIBLE);
                    rvName.setVisibility(View.GONE);
                    imgDelect.setVisibility(View.INVISIBLE);
                } else {
                    imgDelect.setVisibility(View.VISIBLE);
                    searchPeople(s.toString());//请求搜索人员的接口

                    rvName.setVisibility(View.VISIBLE);
                    expandList.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends the key as the single name parameter; the result arrives in showAddressBookPeople.
     */
    private void searchPeople(String key) {
        ((AddressBookPresenter) presenter).getAddressBookPeople(RequestBuilder.build(context, "60005", CommonUtils.singletonMap("name", key)));
    }

    private void initRecycler() {
        rvName.setLayoutManager(new LinearLayoutManager(context));
        // Starts with an empty list; the row callback gives a position that is looked up in
        // addressBookPeople, not in the adapter.
        personAdapter = new PersonAdapter(context, new ArrayList(), R.layout.item_address_book_three, position -> {
            //打电话
            showCallDialog(addressBookPeople.getList().get(position).getName(),addressBookPeople.getList().get(position).getMobile());
        });
        rvName.setAdapter(personAdapter);
        // Only pull-to-refresh is used; load-more is off and no load-more listener is set.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        expandAdapter = new AddressBookCountAdapter(context, new ArrayList<>());
        expandList.setAdapter(expandAdapter);
    }

    /**
     * 下拉刷新时重新请求通讯录
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ((AddressBookPresenter) presenter).getAddressBook(RequestBuilder.build(context, "60012", null));
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }


    @Override
    public void showAddressBook(AddressBookBean addressBook) {
        // Stored before the adapter gets the list, so child clicks resolve against the same data
        // that is shown.
        this.addressBook = addressBook;
        setRefreshDelay(refreshLayout);
        expandAdapter.setData(addressBook.getList());
        // Opens the first group after each load, including after a pull-to-refresh.
        expandList.expandGroup(0);
    }

    @Override
    public void showAddressBookPeople(AddressBookPeopleBean addressBookPeople) {
        // Replaces the previous results; set before the adapter because the call handler reads
        // from this field.
        this.addressBookPeople = addressBookPeople;
        setRefreshDelay(refreshLayout);
        personAdapter.setData(addressBookPeople.getList());
    }

    /**
     * Uses the number last saved by showCallDialog.
     */
    public void requestCallPermission() {
        CallPhonePermissionHelper.callPhone(this, phone);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the fragment and the grant results on to CallPhonePermissionHelper after the base
        // handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CallPhonePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showCallDialog(String name, String phone) {
        // A blank number shows no dialog and leaves the saved phone unchanged.
        if (CommonUtils.isBlank(phone)) return;
        // Saved in the field so the confirm callback and requestCallPermission use the same
        // number.
        this.phone = phone;
        View view = View.inflate(context, R.layout.item_pop_call_phone, null);
        TextView tvMessage = view.findViewById(R.id.pop_tv_message);
        tvMessage.setText("联系人：" + name + "\n\n电话：" + phone);
        // Confirming hands the fragment and the saved number to CallPhonePermissionHelper.
        PopupDialogHelper.newInstance().showConfirmPopup(context, view, () -> CallPhonePermissionHelper.callPhone(this, this.phone));
    }

    /**
     * Reuses the call popup layout with its title, message and button text replaced; confirming
     * calls proceed on the PermissionRequest so the permission request goes on.
     */
    void showPermissionDialog(PermissionRequest request) {
        View view = View.inflate(context, R.layout.item_pop_call_phone, null);
        TextView title = view.findViewById(R.id.pop_tv_title);
        TextView message = view.findViewById(R.id.pop_tv_message);
        TextView tvOk = view.findViewById(R.id.pop_tv_ok);
        title.setText(R.string.permission_title);
        message.setText("没有电话权限可不能打电话哦");
        tvOk.setText("申请");
        PopupDialogHelper.newInstance().showConfirmPopup(context, view, () -> request.proceed());
    }

    /**
     * Starts ACTION_CALL with a tel: URI, so 123 becomes tel:123; Android requires the CALL_PHONE
     * permission for this intent at runtime.
     */
    void callPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @OnClick({R.id.ll_left, R.id.img_delect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                getActivity().finish();
                break;
            case R.id.img_delect:
                etSearch.setText("");
                break;
        }
    }
}
