/*
 * Shows the account and security screen, whose rows lead to the password-change and
 * phone-number-change screens. The title is set in init, which runs once the base class has bound
 * the views. onViewClicked either closes this screen or opens the chosen screen through
 * openActivity with no extras. No presenter is created here, and the message and loading callbacks
 * do nothing.
 */
package com.weldeto.oa.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;

public class AccountAndSecurityActivity extends BaseActivity {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_change_password)
    LinearLayout llChangePassword;
    @BindView(R.id.ll_change_phone)
    LinearLayout llChangePhone;


    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("账户与安全");
    }


    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_account_and_security;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @OnClick({R.id.ll_left, R.id.ll_change_password, R.id.ll_change_phone})
    public void onViewClicked(View view) {
        // Stays null until a row sets it. The back row and any unknown id return early, so
        // openActivity is only ever reached with a class that has been set.
        Class activityCls = null;
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                return;
            case R.id.ll_change_password:
                activityCls = ChangePasswordActivity.class;
                break;
            case R.id.ll_change_phone:
                activityCls = ChangePhoneNumberActivity.class;
                break;
            default:
                return;
        }

        openActivity(activityCls, null);
    }
}
