/*
 * Takes a plain DefultBean result or a NoticeSumBean, and declares no error method.
 */
package com.weldeto.oa.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.entry.NoticeSumBean;

public interface NoticeSumView extends BaseView {
    void showResult(DefultBean data);
    void showNoticeSum(NoticeSumBean data);
}
