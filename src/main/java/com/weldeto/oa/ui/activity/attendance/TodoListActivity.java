package com.weldeto.oa.ui.activity.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.weldeto.oa.ui.fragment.TodoListFragment;

import java.util.ArrayList;

public class TodoListActivity extends BaseActivity {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tl_layout)
    TabLayout tlLayout;
    @BindView(R.id.vp_todo)
    ViewPager vpTodo;

    /**
     * Index order matches the tab titles. onActivityResult relies on index 1 holding the second
     * tab's fragment.
     */
    private ArrayList<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_todo_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("待办事项");

        fragments = new ArrayList<>();

        // Each fragment reads its list type from the status argument, which is set before the
        // fragment is attached.
        TodoListFragment fragment1 = new TodoListFragment();
        Bundle args1 = new Bundle();
        args1.putString("status", "1");
        fragment1.setArguments(args1);

        TodoListFragment fragment2 = new TodoListFragment();
        Bundle args2 = new Bundle();
        args2.putString("status", "2");
        fragment2.setArguments(args2);

        TodoListFragment fragment3 = new TodoListFragment();
        Bundle args3 = new Bundle();
        args3.putString("status", "3");
        fragment3.setArguments(args3);


        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        // Title order must match fragment order, so status 1, 2 and 3 go with the first, second
        // and third titles.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"待处理", "已完成", "抄送我"});
        vpTodo.setAdapter(pagerAdapter);

        tlLayout.setupWithViewPager(vpTodo);
    }


    @Override
    public void showMessage(String message) {
        showLoading(message);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * No presenter; this screen only hosts fragments.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child screen returns request code 20 with result code 20, the page currently on
        // screen fetches its list again.
        if (requestCode == 20 && resultCode == 20) {
            ((TodoListFragment) fragments.get(vpTodo.getCurrentItem())).fetchTodoListAgain();
        }
        // Separately from the check above, the second tab refetches after any returned result, but
        // only when its hasLoaded flag is set.
        if (((TodoListFragment)fragments.get(1)).hasLoaded) {
            ((TodoListFragment)fragments.get(1)).fetchTodoListAgain();
        }
    }

    @OnClick(R.id.ll_left)
    public void onViewClicked() {
        // Returns result code 20, the same value that this class's onActivityResult checks, so a
        // caller following that convention can refresh.
        setResult(20);
        finish();
    }
}
