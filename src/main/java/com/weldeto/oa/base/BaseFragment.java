/*
 * Base for fragments that load lazily. The presenter, the loading dialog and the subclass's
 * initViews are created only once the fragment is visible to the user and also has its view.
 * Whichever of onCreateView and setUserVisibleHint happens second triggers this. The inflated root
 * view is cached and reused across view recreations. onDestroy unbinds views, detaches the
 * presenter and resets the three flags.
 */
package com.weldeto.oa.base;

import mehdi.sakout.dynamicbox.DynamicBox;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldeto.oa.R;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 所有fragment的基类
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    /**
     * Fully qualified name of the concrete subclass, not of BaseFragment.
     */
    protected final String tag = this.getClass().getName();

    /**
     * Cast from the application context in attachContext, so the app's Application class must be a
     * BaseApplication.
     */
    protected BaseApplication application;

    protected P presenter;

    private Unbinder unbinder;

    /**
     * Starts false and only setUserVisibleHint changes it, so without a call to
     * setUserVisibleHint(true) initLazyData never runs and presenter stays null.
     */
    private boolean isVisibleToUser = false;
    private boolean isViewCreated = false;
    /**
     * Keeps initLazyData to at most one run until onDestroy clears it.
     */
    private boolean isDataLoaded = false;

    protected Context context;

    protected View rootView;

    protected Toast toast;

    private LoadingDialog loadingDialog;

    /**
     * Built on first use by getNoDataView and null until then.
     */
    DynamicBox noDataView;

    protected void setRefreshDelay(SmartRefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(300);
        refreshLayout.finishLoadMore(300);
    }

    //创建presenter
    protected abstract P createPresenter();

    //初始化视图
    protected abstract void initViews();


    /**
     * Both onAttach overloads lead here; when both are called, the second call simply overwrites
     * the same two fields.
     */
    private void attachContext(Context context) {
        this.context = context;
        application = (BaseApplication) context.getApplicationContext();
    }

    //获取布局id
    protected abstract int getLayoutId();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachContext(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once; later calls reuse the cached view along with its state.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, and the container adds the returned view itself, so a
        // cached view still attached to an old container is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebound on every onCreateView, so bound fields point into the reused rootView.
        unbinder = ButterKnife.bind(this, rootView);
        isViewCreated = true;
        // Covers the order where the fragment became visible before its view existed.
        if (isVisibleToUser && !isDataLoaded) {
            //在BaseFragment中是当前界面为可见事件且视图已经创建完成，立即加载数据
            initLazyData();
        }
        return rootView;
    }

    //初始化延迟加载数据
    private void initLazyData() {
        // presenter and loadingDialog stay null until this runs, so showLoading and dismissLoading
        // work only after lazy loading.
        presenter = createPresenter();
        loadingDialog = new LoadingDialog();
        initViews();
        isDataLoaded = true;
    }


    /**
     * Works like the BaseActivity version: the view argument counts only on the first call.
     */
    protected DynamicBox getNoDataView(View view) {
        if (noDataView ==null){
            noDataView = new DynamicBox(getActivity(), view);
            View noNewWorkView = getLayoutInflater().inflate(R.layout.include_no_data, null, false);
            noDataView.addCustomView(noNewWorkView, "noNewWork");
        }
        noDataView.showCustomView("noNewWork");

        return noDataView;
    }

    protected void hideNoDataView() {
        if (noDataView != null){
            noDataView.hideAll();
        }
    }

    public void showShortToast(String toastStr) {
        if (CommonUtils.isBlank(toastStr)) {
            return;
        }
        if (toast == null) {
            // Built with the attached context, so onAttach must have run before the first toast.
            toast = Toast.makeText(context, toastStr, Toast.LENGTH_SHORT);
        }
        toast.setText(toastStr);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public void dismissLoading() {
            loadingDialog.hideLoading();
    }

    public void showLoading(String message) {
            // Uses the host activity rather than context; getActivity() returns null once the
            // fragment is detached.
            loadingDialog.showLoading(getActivity(), message, true);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null){
            unbinder.unbind();
        }
        if (presenter != null){
            presenter.detachView();
        }
        // Clearing the flags lets this same instance run initLazyData again after a new view and a
        // new visible hint.
        isViewCreated = false;
        isVisibleToUser = false;
        isDataLoaded = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Covers the order where the view already exists and visibility arrives later.
        if (this.isVisibleToUser && isViewCreated && !isDataLoaded) {
            initLazyData();
        }
    }
}
