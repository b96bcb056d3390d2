/*
 * Shows the paged list of announcements and opens one when it is tapped. Paging state lives in
 * pageNumber and loadingMore: init sends the first request, pull-to-refresh resets to page 1, and
 * load-more advances one page. The presenter replies through showNoticeDetail, which appends for a
 * load-more and otherwise replaces the list or shows the empty view. On failure it calls
 * showError, which undoes a failed load-more's page step. Each row strips the HTML body to a
 * 20-character preview and hands the full body to AllAnnouncementViewActivity.
 */
package com.weldeto.oa.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.entry.NoticeBean;
import com.weldeto.oa.presenter.NoticePresenter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.ListUtil;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.view.application.NoticeDetailView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部公告
 *
 */
public class AllAnnouncementActivity extends BaseActivity implements NoticeDetailView, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    private AnnouncementAdapter adapter;
    /**
     * The 1-based page sent with each request. For example, after a refresh and two load-mores it
     * is 3, and if page 3 fails, showError sets it back to 2.
     */
    private int pageNumber = 1;
    /**
     * True from onLoadMore until its reply or error arrives; it makes showNoticeDetail append
     * rather than replace.
     */
    private boolean loadingMore = false;



    @Override
    protected int getLayoutId() {
        return R.layout.act_announcement;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("所有公告");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);

        // The adapter is created before loadAnnouncements runs, so a reply arriving after init
        // finds it set.
        adapter = new AnnouncementAdapter(context, new ArrayList<NoticeBean.ListBean>(), R.layout.item_work_notice);
        rvNotice.setLayoutManager(new LinearLayoutManager(context));
        rvNotice.setAdapter(adapter);
        loadAnnouncements();
    }


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showNoticeDetail(NoticeBean announcementBean) {
        // An appended page, even an empty one, leaves the no-data view as it was.
        if (loadingMore) {
            loadingMore = false;
            adapter.addData(announcementBean.getList());
        } else {
            if (null != adapter) {
                if (ListUtil.isEmpty(announcementBean.getList())) {
                    getNoDataView(refreshLayout);
                } else {
                    hideNoDataView();
                    adapter.setData(announcementBean.getList());
                }
            }
        }
        // Runs after both branches, and showError calls it too, so refreshLayout gets this call
        // after every reply.
        setRefreshDelay(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNumber = 1;
        // Refresh and load-more go through loadNoticeInBackground; only the first load in init
        // uses getNotice.
        reloadAnnouncements();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNumber++;
        loadingMore = true;
        reloadAnnouncements();
    }

    @Override
    public void showMessage(String text) {
        showLoading(text);
    }

    @Override
    public void showError(String text) {
        if (loadingMore) {
            // The failed page is asked for again by the next load-more.
            pageNumber--;
        }
        loadingMore = false;
        setRefreshDelay(refreshLayout);
        showShortToast(text);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * createPresenter delegates to this overridable factory. The load methods cast presenter to
     * NoticePresenter, which this return type guarantees.
     */
    protected NoticePresenter newPresenter() {
        return new NoticePresenter(this);
    }

    @OnClick(R.id.ll_left)
    public void onViewClicked() {
        finish();
    }

    /**
     * An inner class, so rows can call the activity's setNoticeIcon and startActivity.
     */
    class AnnouncementAdapter extends BaseAdapter<NoticeBean.ListBean> {

        public AnnouncementAdapter(Context context, List<NoticeBean.ListBean> datas, int layoutResId) {
            super(context, datas, layoutResId);
            this.setEmptyMessage("");
        }

        @Override
        protected void bindData(BaseViewHolder holder, final NoticeBean.ListBean item, int position) {
            TextView tvTitle = holder.findView(R.id.tv_title);
            TextView tvMessage = holder.findView(R.id.tv_message);
            TextView tvTime = holder.findView(R.id.tv_time);
            ImageView imgNotice = holder.findView(R.id.img_notice);
            setNoticeIcon(imgNotice, item.getType());
            tvTitle.setText(item.getTitle());
            tvTime.setText(CommonUtils.formatTimestamp(item.getAdd_time(), "MM月dd日 HH:mm"));
            // Html.fromHtml turns the body into plain text, whitespace is removed, and only the
            // first 20 chars are kept. A 35-char body shows chars 0 to 19; a 12-char body shows in
            // full.
            String content = Html.fromHtml(item.getContent()).toString();
            content = CommonUtils.removeWhitespace(content);
            tvMessage.setText(content.length() > 20 ? content.substring(0, 20) : content);
            holder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Passes the raw HTML under "content" and no "id", so the viewer renders it
                    // directly instead of fetching it.
                    startActivity(new Intent(AllAnnouncementActivity.this.context, AllAnnouncementViewActivity.class).putExtra("content", item.getContent()));
                }

                @Override
                public void onItemLongClick(int position) {

                }
            });

        }
    }

    /**
     * "11" and "100" each pick their own icon. Any other type gets the approval icon, including
     * null, since equals is called on the literal.
     */
    private void setNoticeIcon(ImageView imgNotice, String type) {
        if ("11".equals(type)) {
            imgNotice.setImageResource(R.mipmap.ic_work_notice);
        } else if ("100".equals(type)) {
            imgNotice.setImageResource(R.mipmap.ic_notice_announcement);


        } else {
            imgNotice.setImageResource(R.mipmap.ic_notice_approval);
        }
    }

    private void loadAnnouncements() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "affiche");
        map.put("page", String.valueOf(pageNumber));
        ((NoticePresenter) presenter).getNotice(RequestBuilder.build(context, "99001", map));
    }

    /**
     * Builds the same request as loadAnnouncements from the current pageNumber; only the presenter
     * method differs.
     */
    private void reloadAnnouncements() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "affiche");
        map.put("page", String.valueOf(pageNumber));
        ((NoticePresenter) presenter).loadNoticeInBackground(RequestBuilder.build(context, "99001", map));
    }
}
