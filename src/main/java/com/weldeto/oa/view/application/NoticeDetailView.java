/*
 * Takes the same NoticeBean type as NoticeView, through showNoticeDetail, or failure text.
 */
package com.weldeto.oa.view.application;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.NoticeBean;

public interface NoticeDetailView extends BaseView {
    void showNoticeDetail(NoticeBean noticeDetailBean);
    void showError(String msg);
}
