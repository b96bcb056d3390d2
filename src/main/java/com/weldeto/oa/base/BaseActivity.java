/*
 * Base for activities. onCreate sets a transparent status bar and inflates the subclass layout. It
 * then binds views, builds the presenter, registers with EventBus and ActivityStack and enables
 * left-edge swipe-back, and only then calls init, so subclasses find all of that ready. onDestroy
 * unregisters from EventBus, unbinds views, detaches the presenter and leaves ActivityStack. The
 * other methods are shared helpers: starting activities, one reused toast, a dim mask added on
 * first use, a no-data view built on first use, a loading dialog, hiding the keyboard and a
 * double-press exit.
 */
package com.weldeto.oa.base;

import mehdi.sakout.dynamicbox.DynamicBox;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldeto.oa.R;
import com.weldeto.oa.entry.NoticeBean;
import com.weldeto.oa.util.ActivityStack;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LoadingDialog;
import com.weldeto.oa.util.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 所有activity的基类
 */

public abstract class BaseActivity<P extends BasePresenter> extends SwipeBackActivity implements BaseView {

    /**
     * Built by createPresenter during onCreate and null before that; onDestroy detaches it only if
     * it is non-null.
     */
    protected P presenter;

    protected Context context;

    private Unbinder unbinder;

    /**
     * One Toast reused by showShortToast, so repeated calls replace the shown text instead of
     * queuing more toasts.
     */
    protected Toast toast;
    private SwipeBackLayout swipeBackLayout;
    /**
     * Time in ms of the previous exitApp press; it starts at 0, so the first press is always more
     * than 2000 ms later and only shows the hint.
     */
    private long lastExitTime;
    /**
     * Created in onCreate; showLoading and dismissLoading rely on it and must not be called before
     * then.
     */
    private LoadingDialog loadingDialog;
    private View maskView;
    private DynamicBox noDataView;

    /**
     * Keeps the library's swipe layout so its edge can be set; subclasses can turn swiping off
     * again with disableSwipeBack.
     */
    private void initSwipeBack() {
        setSwipeBackEnable(true);
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT); //仅支持左边缘右滑返回
    }

    /**
     * The box wraps the view passed on the first call only; later calls ignore the argument and
     * reuse that box. Each call switches it to the "noNewWork" layout inflated from
     * include_no_data, and hideNoDataView hides it again.
     */
    protected DynamicBox getNoDataView(View view) {
        if (noDataView == null) {
            noDataView = new DynamicBox(this, view);
            View noNewWorkView = getLayoutInflater().inflate(R.layout.include_no_data, null, false);
            noDataView.addCustomView(noNewWorkView, "noNewWork");
        }
        noDataView.showCustomView("noNewWork");
        return noDataView;
    }

    protected void disableSwipeBack() {
        setSwipeBackEnable(false);
    }

    /**
     * Schedules both the refresh and the load-more of the layout to finish 300 ms from now.
     */
    protected void setRefreshDelay(SmartRefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(300);
        refreshLayout.finishLoadMore(300);
    }

    //获取布局id
    protected abstract int getLayoutId();

    //创建Presenter对象
    protected abstract P createPresenter();

    //初始化数据
    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        context = this;
        // setContentView must come before ButterKnife.bind, which looks up the annotated views in
        // the inflated layout.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        // EventBus throws on register if a class has no @Subscribe method; onMessageEvent below
        // gives every subclass at least one.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().addActivity(this);
        initSwipeBack();
        loadingDialog = new LoadingDialog();
        // Runs last, so subclasses see presenter, loadingDialog, context and swipe-back already
        // set up.
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * Empty by default; subclasses override it to react to NoticeBean events posted on the default
     * EventBus.
     */
    @Subscribe
    public void onMessageEvent(NoticeBean noticeBean) {

    }

    //跳转活动
    public void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, null, requestCode);
    }



    /**
     * With null extras a plain Intent is started; otherwise the bundle's entries are added to the
     * Intent.
     */
    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * The result comes back through onActivityResult tagged with requestCode.
     */
    public void openActivityForResult(Class<?> cls, Bundle extras,
                                      int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    //吐司显示
    public void showShortToast(String toastStr) {
        // Blank text is ignored. The toast is created once with this activity; after that only its
        // text and duration change.
        if (CommonUtils.isBlank(toastStr)) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(this, toastStr, Toast.LENGTH_SHORT);
        }
        toast.setText(toastStr);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The mask is created and added to the content FrameLayout on the first call only. As the last
     * child it covers the content in black at 60% opacity. Later calls only toggle it between
     * VISIBLE and GONE.
     */
    public void setMaskVisible(boolean visible) {
        if (maskView == null) {
            maskView = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            maskView.setLayoutParams(lp);
            maskView.setVisibility(View.VISIBLE);
            maskView.setBackgroundColor(getResources().getColor(R.color.black));
            maskView.setAlpha(0.6f);
            ((FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content)).addView(maskView);
        }
        if (visible) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until getNoDataView has built the box.
     */
    protected void hideNoDataView() {
        if (noDataView != null) {
            noDataView.hideAll();
        }
    }

    //显示加载中
    public void showLoading(String message) {
        loadingDialog.showLoading(this, message, true);
    }

    //退出APP
    protected void exitApp() {
        // Example: a first press at t=10000 (previous 0) shows the hint. A second press at t=11500
        // gives 1500, not over 2000, so the activity finishes and System.exit(0) ends the process.
        // Had it come at t=12001, the gap of 2001 would only show the hint again.
        if ((System.currentTimeMillis() - lastExitTime) > 2000) {
            showShortToast("再按一次退出云帆办公");
        } else {
            finish();
            System.exit(0);
        }
        // Updated after every press, so the 2000 ms window is measured from the most recent press.
        lastExitTime = System.currentTimeMillis();
    }

    //隐藏软键盘
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token identifies this whole window, so no focused view has to be found
        // first.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void dismissLoading() {
        loadingDialog.hideLoading();
    }



}
