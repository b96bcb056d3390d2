/*
 * Takes one AnnouncementViewBean for display, or a failure message through showError.
 */
package com.weldeto.oa.view.application;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.AnnouncementViewBean;

public interface AnnouncementView extends BaseView {
    void showAnnouncement(AnnouncementViewBean announcementBean);
    void showError(String msg);
}
