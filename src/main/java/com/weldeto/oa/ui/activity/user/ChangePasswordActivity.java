/*
 * Collects the old and new password, checks them, asks the user to confirm in a popup, and then
 * sends the change through DataPresenter. On success it clears the session and starts the login
 * screen in a fresh task. The watcher on the new-password field tints the submit button only while
 * the old password is filled in. onViewClicked validates in a fixed order: old password present,
 * new password present, then new length from 6 to 20, and the first failure becomes a toast.
 * showResult, showMessage, showError and hideLoading are the DefaultView callbacks of the view
 * that DataPresenter is built with.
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
import com.weldeto.oa.presenter2.DataPresenter;
import com.weldeto.oa.view.DefaultView;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.ui.activity.LoginActivity;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.util.networkutil.entry.SessionManager;

import java.util.HashMap;

public class ChangePasswordActivity extends BaseActivity implements DefaultView {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("更改密码");

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When the old password is blank, the background is left as it was. The tint is
                // only a hint, because onViewClicked checks every field again on submit.
                if (!CommonUtils.isBlank(etOldPassword.getText().toString())) {
                    if (charSequence.length() > 0) {
                        tvSubmit.setBackgroundResource(R.drawable.shape_login_select_bg);
                    } else {
                        tvSubmit.setBackgroundResource(R.drawable.shape_login_no_select_bg);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    public void showResult(DefultBean bean) {
        showShortToast("密码更改成功，请重新登录系统");
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity, so Back cannot return
        // to screens of the ended session. The session is cleared before login starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        SessionManager.getInstance(context).clear();
        startActivity(intent);
        finish();
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_password;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through buildPresenter so the presenter is a DataPresenter; the confirm action
        // casts presenter back to that type.
        return buildPresenter();
    }

    protected DataPresenter buildPresenter() {
        return new DataPresenter(this);
    }

    @OnClick({R.id.ll_left, R.id.tv_submit})
    public void onViewClicked(View view) {
        String message = null;
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_submit:
                if (CommonUtils.isBlank(etOldPassword.getText().toString())) {
                    message = "请输入原密码";
                    break;
                } else if (CommonUtils.isBlank(etNewPassword.getText().toString())) {
                    message = "请输入新密码";
                    break;
                } else if (etNewPassword.getText().toString().length() < 6 || etNewPassword.getText().toString().length() > 20) {
                    message = "密码长度需在6-20之间";
                    break;
                }
                // Reached only when every check passed. The popup reuses an existing layout with
                // its texts overwritten, and the request is sent only when its confirm action
                // runs.
                View popRoot = View.inflate(context, R.layout.item_pop_call_phone, null);
                TextView popTitle = popRoot.findViewById(R.id.pop_tv_title);
                TextView popMessage = popRoot.findViewById(R.id.pop_tv_message);
                TextView popOk = popRoot.findViewById(R.id.pop_tv_ok);
                popTitle.setText("修改密码");
                popMessage.setText("您的原密码为：" + etOldPassword.getText().toString() + "\n" + "您的新密码为：" + etNewPassword.getText().toString());
                popOk.setText("确定更改");
                PopupDialogHelper.newInstance().showConfirmPopup(context, popRoot, () -> {

                    // The fields are read again when the user confirms, so the values sent are
                    // those present at that moment. The old password is hashed with
                    // CommonUtils.md5, and the new one is put in as entered.
                    HashMap params = new HashMap<>();
                    params.put("oldpass", CommonUtils.md5(etOldPassword.getText().toString()));
                    params.put("newpass", etNewPassword.getText().toString());
                    ((DataPresenter) presenter).fetchData(RequestBuilder.build(this, "60003", params));
                });
                break;
        }

        // message is set only by a failed check. That check's break skips the popup, so a toast is
        // the only outcome.
        if (message != null) {
            showShortToast(message);
            return;
        }
    }
}
