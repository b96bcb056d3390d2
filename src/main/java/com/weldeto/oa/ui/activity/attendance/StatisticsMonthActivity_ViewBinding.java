/*
 * Connects StatisticsMonthActivity's annotated fields to the views inside the given source view,
 * and routes clicks on ll_left to onViewClicked. The constructor looks up each required view and
 * assigns it to the target. unbind clears those fields and the click listener, and it can succeed
 * once only, because a second call throws.
 */
package com.weldeto.oa.ui.activity.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeto.oa.R;

public class StatisticsMonthActivity_ViewBinding<T extends StatisticsMonthActivity> implements Unbinder {
    /**
     * Held until unbind and null afterwards; that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept in its own field so unbind can still detach the click listener after target.llLeft has
     * been cleared.
     */
    private View llLeftView;

    @UiThread
    public StatisticsMonthActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method, and it is used in the error
        // raised when the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
        target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        llLeftView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvStatisticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_statistice_title, "field 'tvStatisticeTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rvStatistice = Utils.findRequiredViewAsType(source, R.id.rv_statistice, "field 'rvStatistice'", RecyclerView.class);
        target.rvStatisticeView = Utils.findRequiredViewAsType(source, R.id.rv_statistice_view, "field 'rvStatisticeView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.llLeft = null;
        target.tvTitle = null;
        target.tvStatisticeTitle = null;
        target.tvRight = null;
        target.rvStatistice = null;
        target.rvStatisticeView = null;

        // Removing the listener drops the anonymous listener's reference to the target.
        llLeftView.setOnClickListener(null);
        llLeftView = null;

        this.target = null;
    }
}
