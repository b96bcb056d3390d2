/*
 * Takes one NoticeBean for display, or a failure message through showError.
 */
package com.weldeto.oa.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.NoticeBean;

public interface NoticeView extends BaseView {
    void showNotice(NoticeBean noticeDetailBean);
    void showError(String msg);
}
