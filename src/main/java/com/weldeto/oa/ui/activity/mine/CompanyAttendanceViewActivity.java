/*
 * Lists, page by page, the people of one department who are recorded as not attending. init reads
 * dept_id from the intent, wires the SmartRefreshLayout callbacks to this activity and requests
 * page 1. Pull-to-refresh resets page to 1, while load-more advances it and sets loadingMore; both
 * then go through loadPage. Every answer comes back through showAttendanceDetail or showError,
 * which read loadingMore to decide between appending and replacing. page and loadingMore are the
 * state these callbacks share.
 */
package com.weldeto.oa.ui.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.presenter.AttendanceViewPresenter;
import com.weldeto.oa.view.CompanyAttendanceDetailView;
import com.weldeto.oa.entry.CompanyAttendanceViewBean;
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.util.ListUtil;
import com.weldeto.oa.util.glide.GlideCircleTransform;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyAttendanceViewActivity extends BaseActivity implements CompanyAttendanceDetailView, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private UnjoinedPersonAdapter adapter;
    /**
     * Null when the intent has no dept_id extra, and it is still sent as a request parameter.
     */
    private String deptId;
    /**
     * 1-based number of the last page requested. showError rolls it back when a load-more fails.
     */
    private int page = 1;
    private boolean loadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.act_company_attendance_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createUnjoinedPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("未出勤");
        deptId = getIntent().getStringExtra("dept_id");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        // The adapter starts with an empty list, and responses fill it through setData or addData.
        adapter = new UnjoinedPersonAdapter(context, new ArrayList<PersonBean>(), R.layout.item_unjoined_details);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setAdapter(adapter);
        loadInitialData();
    }

    @Override
    public void showAttendanceDetail(CompanyAttendanceViewBean companyAttendanceViewBean) {
        // loadingMore is set only by onLoadMore and is cleared by the first response that follows. That
        // response is appended, and any other response replaces the list.
        if (loadingMore) {
            loadingMore = false;
            adapter.addData(companyAttendanceViewBean.getList());

        } else if (adapter != null) {
            if (ListUtil.isEmpty(companyAttendanceViewBean.getList())) {
                // An empty response on this path shows the no-data view over refreshLayout and
                // leaves the rows already in the adapter in place.
                getNoDataView(refreshLayout);
            } else {
                hideNoDataView();
                adapter.setData(companyAttendanceViewBean.getList());
            }
        }
        // Runs on both the append and replace paths, ending whichever refresh or load-more is
        // pending.
        setRefreshDelay(refreshLayout);

    }

    @Override
    public void showMessage(String message) {

        showLoading(message);
    }

    @Override
    public void showError(String msg) {
        if (loadingMore) {
            // The failed page is asked for again by the next load-more.
            page--;
        }
        // Cleared so a later response replaces the list rather than appending to it; the pending
        // refresh or load is ended too.
        loadingMore = false;
        setRefreshDelay(refreshLayout);
        showShortToast(msg);

    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * The first load uses the presenter's getAttendanceView. Pull-to-refresh and load-more go
     * through loadPage's loadAttendanceViewInBackground, with the same request code and
     * parameters.
     */
    private void loadInitialData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("dept_id", deptId);
        ((AttendanceViewPresenter) presenter).getAttendanceView(RequestBuilder.build(context, "60022", map));
    }

    public void loadPage() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("dept_id", deptId);
        ((AttendanceViewPresenter) presenter).loadAttendanceViewInBackground(RequestBuilder.build(context, "60022", map));
    }

    protected AttendanceViewPresenter createUnjoinedPresenter() {
        return new AttendanceViewPresenter(this);
    }
    @OnClick(R.id.ll_left)
    public void onViewClicked() {
        finish();
    }

    // load more: next page, appended to the list
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // page is advanced before the request. From page 1, the first load-more asks for page 2,
        // and if it fails showError brings page back to 1.
        page++;
        loadingMore = true;
        loadPage();
    }

    // refresh: back to the first page
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // loadingMore is left unchanged here, so the refreshed page replaces the list unless a
        // load-more is still waiting for its answer.
        page = 1;
        loadPage();
    }

    /**
     * Binds one person row. The context is kept for Glide, and the empty message is set once at
     * construction.
     */
    class UnjoinedPersonAdapter extends BaseAdapter<PersonBean> {
        private Context mContext;

        public UnjoinedPersonAdapter(Context context, List<PersonBean> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
            mContext = context;
            setEmptyMessage("无未出勤人员");
        }

        @Override
        protected void bindData(BaseViewHolder holder, PersonBean data, int position) {
            ImageView head = holder.findView(R.id.img_head);
            TextView name = holder.findView(R.id.tv_name);
            TextView number = holder.findView(R.id.tv_phone);
            TextView department = holder.findView(R.id.tv_dept);
            TextView status = holder.findView(R.id.tv_status);
            // The default head image serves as the placeholder while loading and as the fallback
            // on error. CenterCrop runs before the circle transform, so the circle is cut from a
            // filled square.
            Glide.with(mContext).
                    load(data.getFace()).
                    error(R.mipmap.ic_mine_head_man).
                    placeholder(R.mipmap.ic_mine_head_man).
                    transform(new CenterCrop(mContext), new GlideCircleTransform(mContext)).
                    into(head);
            name.setText(data.getName());
            number.setText(data.getMobile());
            department.setText(data.getP_name());
            status.setText(data.getState());
            // Status 4 gets the red background, and every other value, unknown ones included, gets
            // orange.
            status.setBackgroundResource(
                    data.getStatus()==4?
                            R.drawable.shape_punch_status_red_bg:
                            R.drawable.shape_punch_status_orange_bg);
        }

    }
}
