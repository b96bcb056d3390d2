/*
 * Runs the forgot-password screen: the user asks for a verification code for a phone number, then
 * submits phone, code and new password. Every click goes through onViewClicked, which validates
 * the fields and passes a RequestBuilder payload to the PasswordPresenter from newPresenter, with
 * request code "60009" for the code and "60011" for the reset. Of the DefaultRejectView callbacks,
 * showDefaultDetail runs a 60-second countdown on the get-code button, and showDefaultList clears
 * the session and restarts at LoginActivity. countdownDisposable is shared by the countdown and
 * onDestroy.
 */
package com.weldeto.oa.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.presenter2.PasswordPresenter;
import com.weldeto.oa.ui.activity.LoginActivity;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.util.networkutil.entry.SessionManager;
import com.weldeto.oa.common.view.DefaultRejectView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ForgetPasswordActivity extends BaseActivity implements DefaultRejectView {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_get_vcode)
    TextView tvGetVcode;
    @BindView(R.id.et_vcode)
    EditText etVcode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Subscription of the running countdown; the tick handler disposes it when the count reaches
     * zero, and onDestroy disposes it if the screen closes first. It is null until the first
     * countdown starts.
     */
    private Disposable countdownDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.act_login_forget_password;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The casts to PasswordPresenter in onViewClicked and sendVerifyCode rely on newPresenter
        // returning that type, so an override must keep it.
        return newPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("忘记密码");
        // Only recolours tvNext and never enables or disables it. Example: with a phone entered,
        // typing the first code digit gives the selected background and deleting the last one
        // gives the unselected one; with the phone blank, nothing changes.
        etVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the code field is watched, so filling in the phone afterwards does not
                // update the button until the code changes again.
                if (CommonUtils.isBlank(etPhone.getText().toString())) {
                    return;
                } else {
                    if (s.length() > 0) {
                        tvNext.setBackgroundResource(R.drawable.shape_login_select_bg);
                    } else {
                        tvNext.setBackgroundResource(R.drawable.shape_login_no_select_bg);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showDefaultList(DefultBean t) {
        showShortToast("设置新密码成功");
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from the login
        // screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        SessionManager.getInstance(context).clear();
        startActivity(intent);
        finish();
    }

    @Override
    public void showDefaultDetail(DefultBean t) {

        // interval fires at once and then every second on the main thread, so count 0 shows "60秒"
        // and count 59 shows "1秒". Count 60 gives 0, which stops the stream and re-enables the
        // button as "再次获取". The null checks cover ticks that arrive after unbind has nulled
        // tvGetVcode.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    long countdown = 60 - count;
                    if (countdown <= 0) {
                        countdownDisposable.dispose();
                        if (null != tvGetVcode) {
                            tvGetVcode.setText("再次获取");
                            tvGetVcode.setEnabled(true);
                        }
                    } else {
                        if (null != tvGetVcode) {
                        	tvGetVcode.setText(String.valueOf(countdown) + "秒");
                        }

                    }
                });
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    @Override
    public void showSubmitError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
        // Re-enables the get-code button that onViewClicked disabled, so the user can ask again;
        // showSubmitError leaves it as it is.
        tvGetVcode.setEnabled(true);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    protected PasswordPresenter newPresenter() {
        return new PasswordPresenter(this);
    }

    @OnClick({R.id.ll_left, R.id.tv_get_vcode, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_get_vcode:
                // Disabling before the request keeps repeated taps from sending more codes; the
                // button comes back through showError or at the end of the countdown.
                if (CommonUtils.isPhoneNumber(etPhone.getText().toString())) {
                    tvGetVcode.setEnabled(false);
                    sendVerifyCode();
                } else {
                    showShortToast("请输入正确的手机号码");
                }

                break;
            case R.id.tv_next:
                // Checks run phone, then code, then password, and the first blank one stops with
                // its toast. The phone is only checked for blank here, not for format as on the
                // code button.
                if (CommonUtils.isBlank(etPhone.getText().toString())) {
                    showShortToast("请输入手机号");
                    return;
                }
                if (CommonUtils.isBlank(etVcode.getText().toString())) {
                    showShortToast("请输入验证码");
                    return;
                }
                if (CommonUtils.isBlank(etPassword.getText().toString())) {
                    showShortToast("请输入新密码");
                    return;
                }
                // Values are trimmed before sending, e.g. " 123456 " goes out as "123456".
                HashMap<String, Object> data = new HashMap<>();
                data.put("mobile", etPhone.getText().toString().trim());
                data.put("code", etVcode.getText().toString().trim());
                data.put("newpassword", etPassword.getText().toString().trim());
                ((PasswordPresenter) presenter).submitPassword(RequestBuilder.build(context, "60011", data));
                break;
        }
    }

    private void sendVerifyCode() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("mobile", etPhone.getText().toString().trim());
        ((PasswordPresenter) presenter).sendVerifyCode(RequestBuilder.build(context, "60009", data));
    }
}
