/*
 * Connects AddressBookFragment's bound fields to views in its inflated layout and wires the back
 * area and the clear icon to onViewClicked. The constructor looks each view up by id, throwing if
 * one is missing or has the wrong type. unbind reverses this by nulling every field, removing both
 * click listeners and clearing the target, and a second call throws.
 */
package com.weldeto.oa.ui.fragment;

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

/**
 * T lets the same binding serve AddressBookFragment and any subclass of it.
 */
public class AddressBookFragment_ViewBinding<T extends AddressBookFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach this view's click listener.
     */
    private View viewLlLeft;

    private View viewImgDelect;

    @UiThread
    public AddressBookFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A single lookup supplies both the field and the view that gets the click listener.
        view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
        target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        viewLlLeft = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap runs onViewClicked once.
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
        view = Utils.findRequiredView(source, R.id.img_delect, "field 'imgDelect' and method 'onViewClicked'");
        target.imgDelect = Utils.castView(view, R.id.img_delect, "field 'imgDelect'", ImageView.class);
        viewImgDelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.rvName = Utils.findRequiredViewAsType(source, R.id.rv_name, "field 'rvName'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.expandList = null;
        target.refreshLayout = null;
        target.imgDelect = null;
        target.etSearch = null;
        target.rvName = null;

        // Listeners are removed so the detached views no longer call into the fragment.
        viewLlLeft.setOnClickListener(null);
        viewLlLeft = null;
        viewImgDelect.setOnClickListener(null);
        viewImgDelect = null;

        // Clearing target is what makes any later unbind call throw.
        this.target = null;
    }
}
