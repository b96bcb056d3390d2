/*
 * Shows the login form, checks that both fields are filled, hashes the password and sends the
 * login request through the presenter. A successful reply is stored, as the cached login data and
 * the session credentials, before the main screen opens and this one closes. Errors surface as
 * toasts, and progress as a loading dialog.
 */
package com.weldeto.oa.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.presenter.LoginPresenter;
import com.weldeto.oa.ui.activity.user.ForgetPasswordActivity;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.util.networkutil.entry.SessionManager;
import com.weldeto.oa.view.LoginView;

import java.util.HashMap;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    private EditText etMobile;
    private EditText etPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        disableSwipeBack();
        etMobile = findViewById(R.id.et_mobile);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_forget_password).setOnClickListener(v -> openActivity(ForgetPasswordActivity.class, null));
    }

    private void login() {
        // Only the mobile number is trimmed. Spaces in the password are kept, so they change its
        // hash.
        String mobile = etMobile.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Each empty field shows its own toast and returns before any request is built.
        if (CommonUtils.isBlank(mobile)) {
            showShortToast("请输入手机号");
            return;
        }
        if (CommonUtils.isBlank(password)) {
            showShortToast("请输入密码");
            return;
        }
        // The password travels hashed, as the change-password screen sends the old one.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", CommonUtils.md5(password));
        // The built string reaches ApiService.login as the requestData form field.
        presenter.login(RequestBuilder.build(context, "60001", params));
    }

    @Override
    public void showLogin(LoginBean data) {
        // Both stores run before MainActivity opens, so the next screen starts with the login data
        // and credentials already saved.
        LoginCache.getInstance(context).saveObject(data);
        SessionManager.getInstance(context).saveCredentials(data.getLogin_credentials());
        openActivity(MainActivity.class, null);
        // finish removes the login screen, so Back from the main screen does not return here.
        finish();
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showMessage(String message) {
        showLoading(message);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }
}
