/*
 * Changes the account's phone number through VerifyCodePresenter in two requests. fetchVerifyCode
 * asks for a code for the new number, and submitForm sends the password, the new number and the
 * code. Tapping the code button disables it; showDefaultDetail starts a 60-second countdown on the
 * main thread that re-enables it, while showError re-enables it at once. showDefault clears the
 * session and starts login in a fresh task. The countdown is held in countdownSubscription so
 * onDestroy can stop it.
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
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.presenter2.VerifyCodePresenter;
import com.weldeto.oa.common.view.DefaultApproveView;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.ui.activity.LoginActivity;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.util.networkutil.entry.SessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ChangePhoneNumberActivity extends BaseActivity implements DefaultApproveView {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone_new)
    EditText etPhoneNew;
    /**
     * Bound to et_phone_old, but its text is sent as the account password under the key
     * "password".
     */
    @BindView(R.id.et_phone_old)
    EditText etPassword;
    @BindView(R.id.tv_get_vcode)
    TextView tvGetVcode;
    @BindView(R.id.et_vcode)
    EditText etVcode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Set by showDefaultDetail, disposed by the countdown itself when it reaches zero or by
     * onDestroy.
     */
    private Disposable countdownSubscription;

    @Override
    protected void init(Bundle savedInstanceState) {

        tvTitle.setText("更改手机号");

        etVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The next button is only tinted when both the password and the new number are
                // filled in; otherwise its background is left as it was.
                if (!CommonUtils.isBlank(etPassword.getText().toString()) && !CommonUtils.isBlank(etPhoneNew.getText().toString())) {
                    if (charSequence.length() > 0) {
                        tvNext.setBackgroundResource(R.drawable.shape_login_select_bg);
                    } else {
                        tvNext.setBackgroundResource(R.drawable.shape_login_no_select_bg);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void showDefault(DefultBean bean) {
        showShortToast("更换手机号码成功，请重新登录");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        SessionManager.getInstance(context).clear();
        startActivity(intent);
        finish();
    }

    @Override
    public void showDefaultDetail(DefultBean bean) {

        //开启倒计时
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    // interval emits 0 first, so the label starts at "60秒" and drops by one each
                    // second. At count 60 the countdown is 0, so the timer stops and the button is
                    // enabled again.
                    long countdown = 60L - count;
                    if (countdown <= 0L) {
                        // subscribe has long returned by the final tick, so the field holds this
                        // very subscription.
                        countdownSubscription.dispose();
                        // tvGetVcode is nulled by the binding's unbind, so a tick arriving after
                        // that skips the UI update.
                        if (tvGetVcode != null) {
                            tvGetVcode.setText("再次获取");
                            tvGetVcode.setEnabled(true);
                        }
                    } else {
                        if (tvGetVcode != null) {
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
        // Re-enables the code button that onViewClicked disabled, so the user can retry without
        // waiting for a countdown.
        tvGetVcode.setEnabled(true);
        showShortToast(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_phone_number;
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected VerifyCodePresenter buildPresenter() {
        return new VerifyCodePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown still running when the screen closes. One that already reached zero
        // has disposed itself, and the isDisposed check skips it.
        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
        }
    }

    @OnClick({R.id.ll_left, R.id.tv_get_vcode, R.id.tv_next})
    public void onViewClicked(View view) {
        String message = null;
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_get_vcode:
                // Disabling before the request stops repeated taps from asking for several codes.
                // The button stays off until showError or the end of the countdown.
                if (CommonUtils.isPhoneNumber(etPhoneNew.getText().toString())) {
                    tvGetVcode.setEnabled(false);
                    //重新获取验证码
                    requestVcode();
                } else {
                    showShortToast("请输入正确的手机号码");
                }
                break;
            case R.id.tv_next:
                // Checks run in order: password, then new number, then code. Only blankness is
                // checked here; the number's format is checked only on the code button.
                if (CommonUtils.isBlank(etPassword.getText().toString())) {
                    message = "请输入密码";
                    break;
                } else if (CommonUtils.isBlank(etPhoneNew.getText().toString())) {
                    message = "请输入新手机号";
                    break;
                } else if (CommonUtils.isBlank(etVcode.getText().toString())) {
                    message = "请输入验证码";
                    break;
                }

                HashMap params = new HashMap<>();
                // All three values are trimmed before they are sent.
                params.put("password", etPassword.getText().toString().trim());
                params.put("newmobile", etPhoneNew.getText().toString().trim());
                params.put("code", etVcode.getText().toString().trim());

                ((VerifyCodePresenter) presenter).submitForm(RequestBuilder.build(context, "60010", params));

                break;
        }
        if (message != null) {
            showShortToast(message);
            return;
        }
    }

    /**
     * Reads the new number at call time; onViewClicked has already checked its format with
     * isPhoneNumber.
     */
    private void requestVcode() {
        HashMap params = new HashMap<>();
        params.put("mobile", etPhoneNew.getText().toString().trim());
        params.put("type", "2");
        ((VerifyCodePresenter) presenter).fetchVerifyCode(RequestBuilder.build(context, "60009", params));
    }
}
