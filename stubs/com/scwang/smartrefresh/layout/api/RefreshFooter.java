package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshFooter (library not served).
 */
public interface RefreshFooter {

    View getView();
}
