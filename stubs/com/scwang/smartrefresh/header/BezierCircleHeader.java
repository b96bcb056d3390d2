package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Stand-in for SmartRefreshHeader's BezierCircleHeader (library not served). The stand-in
 * SmartRefreshLayout shows the support SwipeRefreshLayout's spinner when refreshing, so this header
 * is created by the default header creator but not drawn.
 */
public class BezierCircleHeader extends View implements RefreshHeader {

    public BezierCircleHeader(Context context) {
        super(context);
    }
}
