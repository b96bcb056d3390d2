/*
 * Hosts two weekly-report pages in a ViewPager with tabs: the current week's report and the
 * history list. initViews builds both child fragments, pairs them with two tab titles in the same
 * order, and links the TabLayout to the pager so that tabs and pages stay in step. The child
 * fragments are handed to the child fragment manager, which ties them to this fragment's
 * lifecycle.
 */
package com.weldeto.oa.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseFragment;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.ui.adapter.TabPagerAdapter;

import java.util.ArrayList;

/**
 * 周报
 */
public class WeeklyFragment extends BaseFragment {
    @BindView(R.id.tl_title)
    TabLayout tlTitle;
    @BindView(R.id.vp_weekly)
    ViewPager vpWeekly;
    private ArrayList<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void initViews() {

        //数据初始化
        fragments = new ArrayList<>();
        // Order matters here, because the titles array below is matched to this list by position.
        fragments.add(new ReportThisWeekFragment());
        fragments.add(new ReprotWeekHistoryFragment());

        pagerAdapter = new TabPagerAdapter(
                getChildFragmentManager(),
                fragments,
                new String[]{"我的周报", "历史周报"});
        vpWeekly.setAdapter(pagerAdapter);

        // Must come after setAdapter, since the tabs take their count and titles from the pager's
        // adapter.
        tlTitle.setupWithViewPager(vpWeekly);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so no presenter is built for this fragment.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weekly;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void hideLoading() {

    }
}
