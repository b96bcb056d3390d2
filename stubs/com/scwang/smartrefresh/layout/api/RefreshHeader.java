package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader (library not served).
 */
public interface RefreshHeader {

    View getView();
}
