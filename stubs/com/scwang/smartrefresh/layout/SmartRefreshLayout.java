package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (library not served). It holds one content child (from XML or
 * added in code). Pull-to-refresh is handed on to the support library's SwipeRefreshLayout, which
 * wraps the content, so the default header is created (its creator sets the primary colours, which
 * tint the spinner and the footer) but not shown. Load-more shows the
 * footer below the content and calls the load-more listener when the content is pulled up at its
 * end, or (auto load-more) scrolled to its end.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;

    private SwipeRefreshLayout swipe;
    private View content;
    private RefreshFooter footer;
    private int[] primaryColors;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
        if (enableAutoLoadMore && content != null && content.canScrollVertically(-1)
                && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUp();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUp();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Moves the content child into the SwipeRefreshLayout and adds the footer under it, once.
     */
    private void setUp() {
        if (swipe != null) {
            return;
        }
        // Only the first child becomes the content, and any later children stay below it in this
        // vertical layout, whereas the library takes up to three XML children as header, content
        // and footer.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        swipe = new SwipeRefreshLayout(getContext());
        if (content != null) {
            removeView(content);
            swipe.addView(content, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(swipe, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        swipe.setOnRefreshListener(this::startRefresh);
        if (headerCreator != null) {
            headerCreator.createRefreshHeader(getContext(), this);
        }
        footer = footerCreator != null ? footerCreator.createRefreshFooter(getContext(), this)
                : new ClassicsFooter(getContext());
        View footerView = footer.getView();
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyPrimaryColors();
    }

    private void applyPrimaryColors() {
        if (primaryColors == null || swipe == null) {
            return;
        }
        // The first colour fills the spinner's disc and the footer background, and the rest become
        // the spinner's arc colours, while the library uses the first as header and footer
        // background and the second as their text and icon colour.
        swipe.setProgressBackgroundColorSchemeColor(primaryColors[0]);
        if (primaryColors.length > 1) {
            int[] accents = new int[primaryColors.length - 1];
            System.arraycopy(primaryColors, 1, accents, 0, accents.length);
            swipe.setColorSchemeColors(accents);
        }
        if (footer != null) {
            footer.getView().setBackgroundColor(primaryColors[0]);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Watches the gesture without taking it: a drag upwards while the content is at its end
        // starts load-more.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY - ev.getY() > touchSlop && content != null && !content.canScrollVertically(1)) {
                    startLoadMore();
                }
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && swipe != null
                && swipe.isRefreshing()) {
            startRefresh();
        }
        return handled;
    }

    /**
     * Called when SwipeRefreshLayout's spinner has settled, and already on release of a pull that
     * has set it refreshing, so the listener does not wait for the spinner's animation.
     */
    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh(0);
        }
    }

    private void startLoadMore() {
        if (!enableLoadMore || loadMoreListener == null || loading || refreshing) {
            return;
        }
        loading = true;
        footer.getView().setVisibility(VISIBLE);
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // Setting the listener turns load-more on unless the app set it explicitly.
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(() -> {
            refreshing = false;
            if (swipe != null) {
                swipe.setRefreshing(false);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(() -> {
            loading = false;
            if (footer != null) {
                footer.getView().setVisibility(GONE);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        if (colors.length > 0) {
            primaryColors = colors;
            applyPrimaryColors();
        }
        return this;
    }
}
