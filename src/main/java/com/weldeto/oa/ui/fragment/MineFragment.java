/*
 * Shows the signed-in user's profile card and a menu of entries that open other screens, and
 * handles sign-out. On setup it draws the profile from the login held by LoginCache, then asks
 * AuthPresenter to log in again. When that succeeds, showLogin saves the new LoginBean to the
 * cache and redraws the card. Sign-out goes through a popup, then the presenter's logout; on
 * success, showLogout clears the session, stops JPush and restarts at the login screen. While the
 * fragment is started, an UpdateUserEvent on the default EventBus redraws the name and avatar from
 * the cache.
 */
package com.weldeto.oa.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseFragment;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.presenter.AuthPresenter;
import com.weldeto.oa.view.AuthView;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.entry.PersonLevelEnum;
import com.weldeto.oa.entry.SexEnum;
import com.weldeto.oa.entry.event.UpdateUserEvent;
import com.weldeto.oa.ui.activity.LoginActivity;
import com.weldeto.oa.ui.activity.application_record.AllApplicationRecordActivity;
import com.weldeto.oa.ui.activity.application_record.MineApplicationActivity;
import com.weldeto.oa.ui.activity.mine.AllAnnouncementActivity;
import com.weldeto.oa.ui.activity.mine.CompanyAttendanceActivity;
import com.weldeto.oa.ui.activity.user.AccountAndSecurityActivity;
import com.weldeto.oa.ui.activity.user.PersonalInformationActivity;
import com.weldeto.oa.ui.activity.weekly.DeptmentWeeklyActivity;
import com.weldeto.oa.util.glide.GlideRoundTransform;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.util.networkutil.entry.SessionManager;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.LoginCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements AuthView {
    /**
     * The view fields below are filled in by MineFragment_ViewBinding from the root view it is
     * given, and set back to null by its unbind, so they are usable only between those two points.
     */
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_job_title)
    TextView tvJobTitle;
    @BindView(R.id.img_info_go)
    ImageView imgInfoGo;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.rl_mine_data)
    RelativeLayout rlMineData;
    @BindView(R.id.ll_application)
    LinearLayout llApplication;
    @BindView(R.id.ll_leave)
    LinearLayout llLeave;
    @BindView(R.id.ll_reimburse)
    LinearLayout llReimburse;
    @BindView(R.id.ll_look_weekly)
    LinearLayout llLookWeekly;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    @BindView(R.id.ll_security)
    LinearLayout llSecurity;
    @BindView(R.id.ll_all_announcement)
    LinearLayout llAllAnnouncement;
    @BindView(R.id.ll_company_attendance)
    LinearLayout llCompanyAttendance;

    /**
     * Set once in initViews; showLogin and updateUserData never update it, because they draw from
     * the bean they are given or reload one from the cache.
     */
    private LoginBean loginBean;

    /**
     * Every cast of presenter to AuthPresenter in this class depends on createPresenter returning
     * this instance.
     */
    protected AuthPresenter newPresenter() {
        return new AuthPresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showLogin(LoginBean data) {
        // Cached before drawing so that later reads through LoginCache, such as loadUserInfo after
        // an UpdateUserEvent, see the refreshed user rather than the one from startup.
        LoginCache.getInstance(context).saveObject(data);
        showUserInfo(data);
    }

    @Override
    public void showLogout(LoginBean data) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the current task, so Back
        // from the login screen cannot return to this screen or any screen under it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        showShortToast("您已退出登录");
        // The session is cleared and push stopped before the login screen starts, so nothing from
        // the old session is still active when it appears.
        SessionManager.getInstance(context).clear();
        JPushInterface.stopPush(context);   //  -->  当退出登录后停止终端推送
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @OnClick({R.id.rl_mine_data, R.id.ll_application, R.id.ll_leave, R.id.ll_reimburse, R.id.ll_look_weekly,
            R.id.tv_login_out, R.id.ll_security, R.id.ll_all_announcement, R.id.ll_company_attendance
    })
    public void onViewClicked(View view) {
        // Stays null for the logout entry, which opens a popup instead, and for any id not listed,
        // so only the navigation cases reach startActivity below.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_mine_data:
                intent = new Intent(context, PersonalInformationActivity.class);
                break;
            case R.id.ll_application:
                intent = new Intent(context, MineApplicationActivity.class);
                break;
            case R.id.ll_leave:
                // Leave and reimbursement open the same list screen and differ only in their two
                // extras, e.g. module "leave" with title 我的请假 for ll_leave.
                intent = new Intent(context, AllApplicationRecordActivity.class)
                        .putExtra("title", "我的请假")
                        .putExtra("module", "leave");
                break;
            case R.id.ll_reimburse:
                intent = new Intent(context, AllApplicationRecordActivity.class)
                        .putExtra("title", "我的报销")
                        .putExtra("module", "reimbursement");

                break;
            case R.id.ll_look_weekly:
                intent = new Intent(context, DeptmentWeeklyActivity.class);
                break;
            case R.id.tv_login_out:
                showLogoutDialog();
                break;
            case R.id.ll_security:
                intent = new Intent(context, AccountAndSecurityActivity.class);
                break;
            case R.id.ll_all_announcement:
                intent = new Intent(context, AllAnnouncementActivity.class);
                break;
            case R.id.ll_company_attendance:
                intent = new Intent(context, CompanyAttendanceActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void showLogoutDialog() {
        // The lambda is the popup's callback, so the logout request is built and sent only when
        // the popup calls it; the result comes back through showLogout or showLogoutError.
        PopupDialogHelper.newInstance().showMessagePopup(context, "您确定要退出登录吗？", () -> {
            ((AuthPresenter) presenter).logout(RequestBuilder.build(context, "60098", null));
        });
    }

    @Override
    public void showError(String message) {
        showShortToast(message);
    }

    @Override
    public void showMessage(String message) {
        // Shows a loading indicator with the presenter's text; hideLoading removes it again.
        showLoading(message);
    }

    @Override
    public void showLogoutError(String message) {
        // The message from the presenter is not shown; the user always sees the same fixed
        // network-error toast.
        showShortToast("网络错误，请重试");
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected void initViews() {
        // The cached login is drawn at once so the card is filled before the auto-login reply
        // arrives; showUserInfo dereferences the bean and its user, so a cached login must exist
        // when this runs.
        loginBean = LoginCache.getInstance(context).loadLoginBean(LoginBean.class);
        showUserInfo(loginBean);
        ((AuthPresenter) presenter).autoLogin(RequestBuilder.build(context, "60002", null));
    }

    private void showUserInfo(LoginBean loginBean) {
        // ORDINARY level hides the weekly and attendance entries. Nothing in this class makes them
        // VISIBLE again, so once hidden they stay hidden for this view, even if a later showLogin
        // carries another level.
        if (PersonLevelEnum.ORDINARY.getIndex().equals(loginBean.getUser().getLevel())) {
            llLookWeekly.setVisibility(View.GONE);
            llCompanyAttendance.setVisibility(View.GONE);
        }
        tvCompanyName.setText(loginBean.getUser().getCname());
        DrawableRequestBuilder<String> glideRequest;
        // Any sex value not equal to MAN's index, an unset one included, falls to the woman
        // placeholder branch.
        if (loginBean.getUser().getSex() == SexEnum.MAN.getIndex()) {
            glideRequest = Glide.with(this)
                    .load(loginBean.getUser().getFace())
                    .error(R.mipmap.ic_mine_head_man)
                    .placeholder(R.mipmap.ic_mine_head_man);
            // CenterCrop is listed before GlideRoundTransform with radius 10, so the picture first
            // fills the view and is then given rounded corners.
            glideRequest.transform(new CenterCrop(context), new GlideRoundTransform(context, 10)).into(imgHead);
        } else {
            glideRequest = Glide.with(this)
                    .load(loginBean.getUser().getFace())
                    .error(R.mipmap.ic_mine_head_woman)
                    .placeholder(R.mipmap.ic_mine_head_woman);
            glideRequest.transform(new CenterCrop(context), new GlideRoundTransform(context, 10)).into(imgHead);
        }
        tvJobTitle.setText(loginBean.getUser().getPname());
        tvName.setText(loginBean.getUser().getName());
    }

    /**
     * Redraws only the name and avatar from the cache, always with the man placeholder; company,
     * job title and menu visibility keep what showUserInfo last set.
     */
    private void loadUserInfo() {
        LoginBean bean = LoginCache.getInstance(context).loadLoginBean(LoginBean.class);
        tvName.setText(bean.getUser().getName());
        Glide.with(this)
                .load(bean.getUser().getFace())
                .error(R.mipmap.ic_mine_head_man)
                .placeholder(R.mipmap.ic_mine_head_man)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 10))
                .into(imgHead);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop pair up. Events posted while the
        // fragment is stopped are therefore not delivered here, and EventBus refuses a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);   //  -->  注册EventBus
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);   //  -->  取消注册EventBus
    }

    /**
     * MAIN mode delivers on the UI thread, which loadUserInfo needs because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserData(UpdateUserEvent event) {
        loadUserInfo();
    }
}
