/*
 * Shows the members of one department, which arrives as a serialized "bean" extra, and lets the
 * user phone any of them. init asks AddressBookPresenter for the department's members, and the
 * reply lands in showAddressBookPeople, which fills the list. Tapping a row opens a confirm popup
 * with the contact's name and number. Confirming hands the number to
 * AddressBookListCallPermission. The permission result comes back through
 * onRequestPermissionsResult, and callPhone starts the dial intent. The phone field carries the
 * number from the popup to the permission step, and people keeps the loaded list so row positions
 * can be mapped back to members.
 */
package com.weldeto.oa.ui.activity.addressbook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.weldeto.oa.ui.adapter.people.PersonAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.ListUtil;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.view.AddressBookView;

import java.util.ArrayList;

import permissions.dispatcher.PermissionRequest;

public class AddressBookListActivity extends BaseActivity implements AddressBookView {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_people)
    RecyclerView rvPeople;

    /**
     * Number from the last popup that opened; requestCallPermission reads it later, so a popup
     * must have set it before the user confirms.
     */
    private String phone;
    private PersonAdapter peopleAdapter;
    /**
     * Latest non-empty member list; row clicks index into it, and this works because the adapter
     * was filled from the same list.
     */
    private AddressBookPeopleBean people;
    private AddressBookBean.DepartmentBean.ChildsBean department;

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
        // The extra must be a ChildsBean; if it is missing, getName on the next line fails.
        department = (AddressBookBean.DepartmentBean.ChildsBean) getIntent().getSerializableExtra("bean");
        tvTitle.setText(department.getName());
        rvPeople.setLayoutManager(new LinearLayoutManager(this));
        //设置每个成员的内容和事件
        peopleAdapter = new PersonAdapter(context, new ArrayList<>(),
                R.layout.item_address_book_list, (position) -> {
            // The clicked position indexes people, not the adapter, so the two must always be
            // updated from the same out.getList() call.
            showCallPopup(people.getList().get(position).getName(), people.getList().get(position).getMobile());
        });

        // Once the adapter is attached, the member request is sent with code 60005 and a "dept"
        // filter set to the department id as a string, e.g. id 7 gives "7"; the reply arrives in
        // showAddressBookPeople.
        rvPeople.setAdapter(peopleAdapter);
        //获取本部门人员
        ((AddressBookPresenter) presenter).getAddressBookPeople(RequestBuilder.build(context, "60005",
                CommonUtils.singletonMap("dept", department.getId() + "")));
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
     * This screen never shows the department tree, so this callback does nothing.
     */
    @Override
    public void showAddressBook(AddressBookBean out) {

    }

    @Override
    public void showAddressBookPeople(AddressBookPeopleBean out) {
            // An empty member list shows the no-data view and returns early, so people and the
            // adapter keep their previous contents.
            if (ListUtil.isEmpty(out.getList())) {
                getNoDataView(rvPeople);
                return;
            } else {
                hideNoDataView();
            }
        this.people = out;
        peopleAdapter.setData(out.getList());
    }

    //设置人员被点击后弹出的事件窗口
    private void showCallPopup(String name, String phone) {
        // A blank number opens no popup and leaves the stored phone unchanged.
        if (CommonUtils.isBlank(phone))
            return;
        this.phone = phone;

        View contentView = View.inflate(context, R.layout.item_pop_call_phone, null);
        TextView pop_tv_message = contentView.findViewById(R.id.pop_tv_message);

        pop_tv_message.setText("联系人：" + name + "\n\n电话：" + phone);

        // Confirming runs requestCallPermission, which passes the phone stored just above to the
        // permission helper.
        PopupDialogHelper.newInstance().showConfirmPopup(context, contentView, this::requestCallPermission);
    }

    public void requestCallPermission() {
        AddressBookListCallPermission.callPhone(AddressBookListActivity.this, phone);
    }

    //提示需要电话权限，确认后继续申请
    void showCallPermissionTip(PermissionRequest callback) {
        // Reuses the call popup layout, replacing its title, message and button text. Its confirm
        // button calls callback.proceed, so the pending permission request goes on only if the
        // user agrees.
        View contentView = View.inflate(context, R.layout.item_pop_call_phone, null);
        TextView pop_tv_title = contentView.findViewById(R.id.pop_tv_title);
        TextView pop_tv_message = contentView.findViewById(R.id.pop_tv_message);
        TextView pop_tv_ok = contentView.findViewById(R.id.pop_tv_ok);

        pop_tv_title.setText(R.string.permission_title);
        pop_tv_message.setText("没有电话权限可不能打电话哦");
        pop_tv_ok.setText("申请");

        PopupDialogHelper.newInstance().showConfirmPopup(context, contentView, callback::proceed);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the base class handling, so the permission helper receives the request code
        // and grant results.
        AddressBookListCallPermission.onRequestPermissionsResult(AddressBookListActivity.this, requestCode, grantResults);
    }

    /**
     * Builds a tel: URI from the given number, e.g. "12345" becomes tel:12345. ACTION_CALL dials
     * directly rather than opening the dialer, so it needs the call-phone permission to have been
     * granted.
     */
    void callPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @OnClick(R.id.ll_left)
    public void onViewClicked() {
        finish();
    }
}
