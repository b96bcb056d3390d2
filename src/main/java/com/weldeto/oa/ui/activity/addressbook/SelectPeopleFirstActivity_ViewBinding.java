/*
 * Looks up the picker's views by id and assigns them to the SelectPeopleFirstActivity fields,
 * covering the tree, the refresh layout, the search box and the search result list. It wires the
 * back button and the clear-search icon to the shared onViewClicked handler. Each lookup is
 * required, so a layout without one of these ids fails in the constructor. unbind runs once: it
 * clears all eight fields, removes both listeners and clears target.
 */
package com.weldeto.oa.ui.activity.addressbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeto.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectPeopleFirstActivity_ViewBinding<T extends SelectPeopleFirstActivity> implements Unbinder {
    protected T target;

    /**
     * Only views with click handlers are kept, so that unbind can detach their listeners.
     */
    private View llLeftView;
    private View imgDelectView;

    @UiThread
    public SelectPeopleFirstActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error raised when the view is missing or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
        target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        llLeftView = view;
        // Debouncing ignores clicks that come in right after another one, so one double tap cannot
        // run two handler calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.expandList = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expandList'", ExpandableListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The clear icon shares onViewClicked with the back button; the handler clears the search
        // text when it sees this id.
        view = Utils.findRequiredView(source, R.id.img_delect, "field 'imgDelect' and method 'onViewClicked'");
        target.imgDelect = Utils.castView(view, R.id.img_delect, "field 'imgDelect'", ImageView.class);
        imgDelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The text watcher on this field is attached later by the activity, not here, so this only
        // fills the field.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.rvName = Utils.findRequiredViewAsType(source, R.id.rv_name, "field 'rvName'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end, so a second unbind throws instead of clearing views a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.expandList = null;
        target.refreshLayout = null;
        target.imgDelect = null;
        target.etSearch = null;
        target.rvName = null;

        // The listeners are removed from the views themselves, so the views stop referring back to
        // the activity.
        llLeftView.setOnClickListener(null);
        llLeftView = null;
        imgDelectView.setOnClickListener(null);
        imgDelectView = null;

        this.target = null;
    }
}
