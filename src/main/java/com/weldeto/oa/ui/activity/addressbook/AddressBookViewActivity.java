/*
 * Shows one person, passed in as a serialized PersonBean "bean" extra, by displaying the name,
 * p_name and mobile. Tapping the call row asks AddressBookViewCallPermission for the call
 * permission. The result returns through onRequestPermissionsResult, and callPhone dials the
 * person's mobile. The screen has no presenter; everything it shows comes from the extra read in
 * init.
 */
package com.weldeto.oa.ui.activity.addressbook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.PersonBean;

public class AddressBookViewActivity extends BaseActivity {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_dname)
    TextView tvDname;
    @BindView(R.id.tv_phone_text)
    TextView tvPhoneText;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_call_phone)
    RelativeLayout rlCallPhone;

    /**
     * Set once in init from the extra; callPhone reads its mobile, so it must be set before any
     * call is placed.
     */
    private PersonBean person;

    @Override
    protected int getLayoutId() {
        return R.layout.act_address_book_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        // A null presenter is enough because this screen makes no requests.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        person = (PersonBean) getIntent().getSerializableExtra("bean");
        tvTitle.setText(person.getName());
        tvDname.setText(person.getP_name());
        tvPhone.setText(person.getMobile());
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }


    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @OnClick({R.id.ll_left, R.id.rl_call_phone})
    public void onViewClicked(View view) {
        // The back button and the call row share this handler, and the view id decides which
        // action runs.
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.rl_call_phone:
                // Only requests the permission; the actual call happens in callPhone once
                // permission is settled.
                AddressBookViewCallPermission.requestCallPermission(AddressBookViewActivity.this);
                break;
        }
    }

    /**
     * Dials the stored person's mobile, e.g. "12345" becomes tel:12345; ACTION_CALL requires the
     * call-phone permission.
     */
    void callPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + person.getMobile()));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the base class handling, so the permission helper receives the request
        // code and grant results.
        AddressBookViewCallPermission.onRequestPermissionsResult(AddressBookViewActivity.this, requestCode, grantResults);
    }
}
