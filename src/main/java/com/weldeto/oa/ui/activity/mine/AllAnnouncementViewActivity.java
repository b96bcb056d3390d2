/*
 * Displays one announcement body as HTML, choosing the source from the intent in init. A non-blank
 * "id" is sent to AnnouncementPresenter, whose reply arrives in showAnnouncement; otherwise the
 * "content" extra is rendered directly. Either path shows a fixed error text when the body is
 * blank.
 */
package com.weldeto.oa.ui.activity.mine;

import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.AnnouncementViewBean;
import com.weldeto.oa.presenter.AnnouncementPresenter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.view.application.AnnouncementView;

/**
 * 全部公告查看
 *
 */
public class AllAnnouncementViewActivity extends BaseActivity implements AnnouncementView {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.act_announcement_view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("公告");
        String content = getIntent().getStringExtra("content");
        String id = getIntent().getStringExtra("id");
        // The id wins over content: when both extras are set, content is ignored and the body
        // comes from the request built with "99002".
        if (!CommonUtils.isBlank(id)) {
            ((AnnouncementPresenter) presenter).getAnnouncement(RequestBuilder.build(context, "99002", CommonUtils.singletonMap("id", id)));
        } else if (CommonUtils.isBlank(content)) {
            tvContent.setText("公告展示异常！");
        } else {
            tvContent.setText(Html.fromHtml(content));
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showAnnouncement(AnnouncementViewBean announcementViewBean) {
        // The body is read through getDatail() on the reply; a blank body gets the same fallback
        // text as a blank extra.
        if (CommonUtils.isBlank(announcementViewBean.getDatail().getContent())) {
            tvContent.setText("公告展示异常！");
        } else {
            tvContent.setText(Html.fromHtml(announcementViewBean.getDatail().getContent()));
        }

    }

    @Override
    public void showMessage(String text) {
        showLoading(text);
    }

    @Override
    public void showError(String text) {
        showShortToast(text);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * The factory used by createPresenter; init casts presenter to AnnouncementPresenter, which
     * this return type provides.
     */
    protected AnnouncementPresenter newPresenter() {
        return new AnnouncementPresenter(this);
    }

    @OnClick(R.id.ll_left)
    public void onViewClicked() {
        finish();
    }
}
