/*
 * Wires a GoOutPunchListActivity to its inflated layout with Butter Knife helpers. The constructor
 * finds every required view by id, stores each in the target's field, and routes clicks on the
 * back, refresh-location and punch views to the target's onViewClicked. unbind nulls those fields,
 * strips the three listeners, and clears the target, which can happen only once.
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

public class GoOutPunchListActivity_ViewBinding<T extends GoOutPunchListActivity> implements Unbinder {
    /**
     * Stays set from construction until unbind; its being null is how a repeated unbind is
     * detected.
     */
    protected T target;
    /**
     * These three views are held directly so their listeners can be removed in unbind, independent
     * of the target's fields.
     */
    private View llLeftView;
    private View tvRefreshLocationView;
    private View llDownCriclePunchView;

    @UiThread
    public GoOutPunchListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing ll_left throws at bind time with a message naming the field and the click
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
        target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        this.llLeftView = view;
        // The debouncing listener drops a tap that comes while the previous one is still pending,
        // so the activity does not get back-to-back clicks, such as starting the punch screen
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tvRight is bound as a field only here; this screen gives it no click listener.
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        // The refresh view's clicks go to the same handler, which picks the action by view id.
        view = Utils.findRequiredView(source, R.id.tv_refresh_location, "field 'tvRefreshLocation' and method 'onViewClicked'");
        target.tvRefreshLocation = Utils.castView(view, R.id.tv_refresh_location, "field 'tvRefreshLocation'", TextView.class);
        this.tvRefreshLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This background view is stored as a plain View, so no cast or type check is made.
        target.viewDownStokeBg = Utils.findRequiredView(source, R.id.view_down_stoke_bg, "field 'viewDownStokeBg'");
        target.tvDownNowDate = Utils.findRequiredViewAsType(source, R.id.tv_down_now_date, "field 'tvDownNowDate'", TextView.class);
        // The punch circle is the third and last view with a click listener in this binding.
        view = Utils.findRequiredView(source, R.id.ll_down_cricle_punch, "field 'llDownCriclePunch' and method 'onViewClicked'");
        target.llDownCriclePunch = Utils.castView(view, R.id.ll_down_cricle_punch, "field 'llDownCriclePunch'", LinearLayout.class);
        this.llDownCriclePunchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining lookups are typed; a view of the wrong class makes castView throw instead
        // of returning a mistyped reference.
        target.tvPunchNumber = Utils.findRequiredViewAsType(source, R.id.tv_punch_number, "field 'tvPunchNumber'", TextView.class);
        target.llPunchNumber = Utils.findRequiredViewAsType(source, R.id.ll_punch_number, "field 'llPunchNumber'", LinearLayout.class);
        target.tvGoOutPunchListText = Utils.findRequiredViewAsType(source, R.id.tv_go_out_punch_list_text, "field 'tvGoOutPunchListText'", TextView.class);
        target.rvPunchList = Utils.findRequiredViewAsType(source, R.id.rv_punch_list, "field 'rvPunchList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, since the target is cleared at the end of the first
        // call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Every bound field is nulled so the activity keeps no view references after unbinding.
        target.llLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvLocation = null;
        target.tvRefreshLocation = null;
        target.viewDownStokeBg = null;
        target.tvDownNowDate = null;
        target.llDownCriclePunch = null;
        target.tvPunchNumber = null;
        target.llPunchNumber = null;
        target.tvGoOutPunchListText = null;
        target.rvPunchList = null;

        // Listeners are detached before their references are dropped, so the views stop holding
        // handlers that call back into the activity.
        this.llLeftView.setOnClickListener(null);
        this.llLeftView = null;
        this.tvRefreshLocationView.setOnClickListener(null);
        this.tvRefreshLocationView = null;
        this.llDownCriclePunchView.setOnClickListener(null);
        this.llDownCriclePunchView = null;

        // Cleared last, after all field and listener cleanup, since the null check at the top
        // reads it.
        this.target = null;
    }
}
