/*
 * Shows the user's own applications in two tabs backed by a ViewPager. Each tab is a
 * MineApplicationFragment whose "status" argument is "1" or "2", and the tab titles come from an
 * array in the same order. The activity has no presenter and sends no requests itself; the
 * fragments do the loading. When a detail screen returns result 20 for request 20, it reloads the
 * visible tab and, if already loaded, the second tab.
 */
package com.weldeto.oa.ui.activity.application_record;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.ui.adapter.TabPagerAdapter;
import com.weldeto.oa.ui.fragment.MineApplicationFragment;

import java.util.ArrayList;

/**
 * @ClassName: MineApplicationActivity
 * @Description: 我的申请
 */
public class MineApplicationActivity extends BaseActivity {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tl_title)
    TabLayout tlTitle;
    @BindView(R.id.vp_application)
    ViewPager vpApplication;

    private TabPagerAdapter pagerAdapter;
    /**
     * The order matters: index 0 is status "1" and index 1 is status "2", and onActivityResult
     * reaches the second tab by index 1.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("我的申请");
        fragments = new ArrayList<>();
        MineApplicationFragment inProgressFragment = new MineApplicationFragment();
        Bundle inProgressArgs = new Bundle();
        // Each fragment reads this argument to decide which set of applications it lists.
        inProgressArgs.putString("status", "1");
        inProgressFragment.setArguments(inProgressArgs);
        MineApplicationFragment completedFragment = new MineApplicationFragment();
        Bundle completedArgs = new Bundle();
        completedArgs.putString("status", "2");
        completedFragment.setArguments(completedArgs);

        fragments.add(inProgressFragment);
        fragments.add(completedFragment);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                fragments, new String[]{"进行中", "已完成"});
        vpApplication.setAdapter(pagerAdapter);
        // The tabs take their titles from the pager adapter and stay in sync with swipes.
        tlTitle.setupWithViewPager(vpApplication);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_application;
    }

    @Override
    protected BasePresenter createPresenter() {
        // A null presenter is returned because this screen makes no requests of its own.
        return null;
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Bound to the back view by the generated binding, and closes the screen.
     */
    @OnClick(R.id.ll_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 20 is set by ItemUseRecordViewActivity after a successful action, and the
        // request code must also be 20. The visible tab reloads from page 1. The second tab also
        // reloads, but only if it has loaded before. If it is the visible tab, both calls
        // run on it. Index 1 assumes exactly the two tabs built in init.
        if (requestCode == 20 && resultCode == 20) {
            MineApplicationFragment mineApplicationFragment = (MineApplicationFragment) fragments.get(vpApplication.getCurrentItem());
            mineApplicationFragment.reload();
            if (((MineApplicationFragment) fragments.get(1)).loaded) {
                ((MineApplicationFragment) fragments.get(1)).reload();
            }
        }
    }
}
