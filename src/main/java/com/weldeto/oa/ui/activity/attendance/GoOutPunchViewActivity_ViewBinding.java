/*
 * Connects GoOutPunchViewActivity's annotated fields to the views in its layout and routes clicks
 * on ll_left and tv_right to onViewClicked. The constructor looks up each required view by id and
 * casts it to the field's type. It keeps the two clickable views so that unbind can detach their
 * listeners. unbind may run only once; it clears the activity's view fields, the listeners and its
 * own target.
 */
package com.weldeto.oa.ui.activity.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeto.oa.R;

public class GoOutPunchViewActivity_ViewBinding<T extends GoOutPunchViewActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    protected T target;

    private View llLeftView;
    private View tvRightView;

    @UiThread
    public GoOutPunchViewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
        target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        llLeftView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
        target.tvSignAddress = Utils.findRequiredViewAsType(source, R.id.tv_sign_address, "field 'tvSignAddress'", TextView.class);
        target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
        target.rvCheckPhoto = Utils.findRequiredViewAsType(source, R.id.rv_check_photo, "field 'rvCheckPhoto'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvSignTime = null;
        target.tvSignAddress = null;
        target.etMemo = null;
        target.rvCheckPhoto = null;

        // Removing the listeners breaks the reference each anonymous listener holds to the
        // activity.
        llLeftView.setOnClickListener(null);
        llLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;

        this.target = null;
    }
}
