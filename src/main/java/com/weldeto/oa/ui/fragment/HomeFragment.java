/*
 * Builds the home screen: a greeting and a company name from the cached login, and four grids of
 * menu entries for work, personnel, finance and other items. Each entry pairs a title with the
 * icon at the same array index and starts with a count of 0. The work grid uses MenuAdapter, and
 * setNoticeCount updates the count on its last entry; the other three grids use MainMenuAdapter.
 * No presenter is created and no request is made.
 */
package com.weldeto.oa.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseFragment;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.entry.MainMenuBean;
import com.weldeto.oa.ui.adapter.MainMenuAdapter;
import com.weldeto.oa.ui.adapter.MenuAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LoginCache;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    private List<MainMenuBean> workMenus;
    private List<MainMenuBean> otherMenus;
    private List<MainMenuBean> financeMenus;
    private List<MainMenuBean> personnelMenus;

    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.view_background)
    View viewBackground;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_welcome)
    ImageView imgWelcome;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_welcome_name)
    LinearLayout llWelcomeName;
    @BindView(R.id.rv_attendance)
    RecyclerView rvAttendance;
    @BindView(R.id.ll_attendance)
    LinearLayout llAttendance;
    @BindView(R.id.rv_personnel)
    RecyclerView rvPersonnel;
    @BindView(R.id.ll_personne)
    LinearLayout llPersonne;
    @BindView(R.id.rv_finance)
    RecyclerView rvFinance;
    @BindView(R.id.ll_finance)
    LinearLayout llFinance;
    @BindView(R.id.rv_other)
    RecyclerView rvOther;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    /**
     * Last count given to setNoticeCount; it starts at 0, the count every entry is built with, so
     * a first call with 0 changes nothing.
     */
    private int noticeCount=0;

    /**
     * Titles and icons are paired by index, so each title array must be no longer than its icon
     * array; the last work entry is the one setNoticeCount changes.
     */
    private String[] workTitles = {"打卡", "请假", "外出", "加班", "合同申请", "出差", "待办事项"};
    private int[] workIcons = {R.mipmap.home_punch, R.mipmap.home_leave, R.mipmap.home_goout, R.mipmap.home_overtime, R.mipmap.home_contractapply, R.mipmap.home_evection, R.mipmap.home_todo};

    private String[] personnelTitles = {"转正", "招聘"};
    private int[] personnelIcons = {R.mipmap.home_positive, R.mipmap.home_recruitment};

    private String[] financeTitles = {"报销", "备用金申请", "付款申请", "差旅费"};
    private int[] financeIcons = {R.mipmap.home_reimbursement, R.mipmap.home_standby, R.mipmap.home_payapply, R.mipmap.home_travel};

    private String[] otherTitles = {"采购", "用车申请", "物品领用", "用章"};
    private int[] otherIcons = {R.mipmap.home_procurement, R.mipmap.home_usecar, R.mipmap.home_receive, R.mipmap.home_useseal};
    private MenuAdapter menuAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, since this fragment loads nothing through a presenter.
        return null;
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    @Override
    protected void initViews() {
        // Greeting and title are only set when a login is cached; otherwise the layout's own text
        // stays.
        LoginBean loginBean=LoginCache.getInstance(context).loadLoginBean(LoginBean.class);
        if (loginBean!=null){
            // The text is the greeting, a comma, the user name and an exclamation mark, so
            // greeting G and name N show as G,N!
            String hint= CommonUtils.getGreeting()+",";
            tvName.setText(hint+loginBean.getUser().getName()+"!");
            tvTitle.setText(loginBean.getUser().getCname());
        }
        initLazyData();
    }

    /**
     * Only when the count differs from the stored one is the last work entry changed and that one
     * item redrawn; the stored count is updated either way. It relies on initViews having built
     * workMenus and menuAdapter. With seven work titles the index is 6.
     */
    public void setNoticeCount(int noticeCount) {
        if (noticeCount!=this.noticeCount&&workMenus.get(workTitles.length-1)!=null){
            workMenus.get(workTitles.length-1).setNoticeSum(noticeCount);
            menuAdapter.notifyItemChanged(workTitles.length-1);
        }
        this.noticeCount = noticeCount;
    }

    private void initLazyData() {
        // Lists are rebuilt from the arrays on each call, so counts set earlier go back to 0.
        workMenus = new ArrayList<>();
        personnelMenus = new ArrayList<>();
        financeMenus = new ArrayList<>();
        otherMenus = new ArrayList<>();
        for (int i = 0; i < workTitles.length; i++) {
            workMenus.add(new MainMenuBean(workTitles[i], workIcons[i], 0));
        }
        for (int i = 0; i < personnelTitles.length; i++) {
            personnelMenus.add(new MainMenuBean(personnelTitles[i], personnelIcons[i],0));
        }
        for (int i = 0; i < financeTitles.length; i++) {
            financeMenus.add(new MainMenuBean(financeTitles[i], financeIcons[i],0));
        }
        for (int i = 0; i < otherTitles.length; i++) {
            otherMenus.add(new MainMenuBean(otherTitles[i], otherIcons[i],0));
        }
        ((SimpleItemAnimator)rvAttendance.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations on the work grid are turned off, so the single-item refresh in
        // setNoticeCount redraws without a cross-fade; each grid is four columns wide.
        rvAttendance.setLayoutManager(new GridLayoutManager(context, 4));
        rvPersonnel.setLayoutManager(new GridLayoutManager(context, 4));
        rvFinance.setLayoutManager(new GridLayoutManager(context, 4));
        rvOther.setLayoutManager(new GridLayoutManager(context, 4));

        // Only the work grid's adapter is kept in a field, because it is the only one
        // setNoticeCount needs.
        menuAdapter = new MenuAdapter(context, workMenus);
        rvAttendance.setAdapter(menuAdapter);
        rvPersonnel.setAdapter(new MainMenuAdapter(context, personnelMenus, R.layout.item_home_menu));
        rvFinance.setAdapter(new MainMenuAdapter(context, financeMenus, R.layout.item_home_menu));
        rvOther.setAdapter(new MainMenuAdapter(context, otherMenus, R.layout.item_home_menu));
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }
}
