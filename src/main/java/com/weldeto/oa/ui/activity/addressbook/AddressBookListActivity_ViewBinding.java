/*
 * Looks up the list screen's views by id and stores them in the matching AddressBookListActivity
 * fields. It also wires the back button so its clicks reach onViewClicked. The constructor has to
 * run against a view tree that already holds these ids, because each lookup is required and fails
 * if its view is missing. unbind undoes the work once: it clears the fields and the click
 * listener, then clears target.
 */
package com.weldeto.oa.ui.activity.addressbook;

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

public class AddressBookListActivity_ViewBinding<T extends AddressBookListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener from this view after the field on the activity has
     * been cleared.
     */
    private View llLeftView;

    @UiThread
    public AddressBookListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
        target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        llLeftView = view;
        // DebouncingOnClickListener ignores clicks that come in right after another one, so a
        // quick double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rvPeople = null;

        llLeftView.setOnClickListener(null);
        llLeftView = null;

        this.target = null;
    }
}
