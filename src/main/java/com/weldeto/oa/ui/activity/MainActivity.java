/*
 * Hosts the five main pages in a ViewPager driven by a row of tab views. It keeps the notice badge
 * and the home page's task count current by asking for the notice summary each time the screen
 * resumes. Tab clicks move the pager, and every page change, from a click or a swipe, updates
 * which tab looks selected.
 */
package com.weldeto.oa.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.entry.NoticeSumBean;
import com.weldeto.oa.presenter.NoticeSummaryPresenter;
import com.weldeto.oa.ui.adapter.TabPagerAdapter;
import com.weldeto.oa.ui.fragment.AddressBookFragment;
import com.weldeto.oa.ui.fragment.HomeFragment;
import com.weldeto.oa.ui.fragment.MineFragment;
import com.weldeto.oa.ui.fragment.NoticeFragment;
import com.weldeto.oa.ui.fragment.WeeklyFragment;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.view.NoticeSumView;

import java.util.ArrayList;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 主页：首页、消息、通讯录、周报、我的
 */
public class MainActivity extends BaseActivity<NoticeSummaryPresenter> implements NoticeSumView {

    /**
     * The order must match the fragment order in init, since tab i opens page i.
     */
    private static final int[] TABS = {R.id.tv_tab_home, R.id.tv_tab_notice, R.id.tv_tab_address_book,
            R.id.tv_tab_weekly, R.id.tv_tab_mine};

    private ViewPager viewPager;
    private HomeFragment homeFragment;
    private Badge noticeBadge;

    @Override
    protected int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected NoticeSummaryPresenter createPresenter() {
        return new NoticeSummaryPresenter(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        disableSwipeBack();
        homeFragment = new HomeFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(new NoticeFragment());
        fragments.add(new AddressBookFragment());
        fragments.add(new WeeklyFragment());
        fragments.add(new MineFragment());
        viewPager = findViewById(R.id.vp_main);
        // A limit equal to the page count keeps all five fragments alive, so homeFragment stays
        // the instance that showNoticeSum updates.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, null));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < TABS.length; i++) {
            // A per-iteration copy, because the lambda cannot capture the changing loop variable.
            int page = i;
            // Setting the item without smooth scrolling still fires onPageSelected when the page
            // changes, and that callback updates the tab highlight.
            findViewById(TABS[i]).setOnClickListener(v -> viewPager.setCurrentItem(page, false));
        }
        // No page change has fired yet, so the first tab's highlight is set by hand.
        selectTab(0);
        noticeBadge = new QBadgeView(this).bindTarget(findViewById(R.id.tv_tab_notice));
    }

    private void selectTab(int position) {
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted to the pager, so it is sent once the pager has laid out its tabs: the home tab
        // takes the count only after its menus are built.
        viewPager.post(() -> presenter.getNoticeSummary(RequestBuilder.build(context, "99003", null)));
    }

    @Override
    public void showNoticeSum(NoticeSumBean data) {
        // Both counts come from the same reply, so the badge and the home count always change
        // together.
        noticeBadge.setBadgeNumber(data.getNotice_nums());
        homeFragment.setNoticeCount(data.getTask_nums());
    }

    @Override
    public void showResult(DefultBean data) {
    }

    @Override
    public void onBackPressed() {
        // Back calls exitApp instead of closing only this screen.
        exitApp();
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
