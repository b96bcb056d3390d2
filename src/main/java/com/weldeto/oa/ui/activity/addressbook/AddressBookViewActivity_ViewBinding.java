/*
 * Looks up the detail screen's views by id and assigns them to the AddressBookViewActivity fields.
 * It wires two views, the back button and the call row, to the shared onViewClicked handler, which
 * tells them apart by view id. Each lookup is required, so the constructor fails at once if the
 * layout lacks one of these ids. unbind may run only once: it clears every field, removes both
 * click listeners and clears target.
 */
package com.weldeto.oa.ui.activity.addressbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeto.oa.R;

public class AddressBookViewActivity_ViewBinding<T extends AddressBookViewActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * activity's fields are cleared.
     */
    private View llLeftView;
    private View rlCallPhoneView;

    @UiThread
    public AddressBookViewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error raised when the view is missing or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
        target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        llLeftView = view;
        // Debouncing ignores clicks that come in right after another one, so the activity cannot
        // be finished twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvDname = Utils.findRequiredViewAsType(source, R.id.tv_dname, "field 'tvDname'", TextView.class);
        target.tvPhoneText = Utils.findRequiredViewAsType(source, R.id.tv_phone_text, "field 'tvPhoneText'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // The call row reaches the same onViewClicked as the back button; passing v lets the
        // handler branch on its id.
        view = Utils.findRequiredView(source, R.id.rl_call_phone, "field 'rlCallPhone' and method 'onViewClicked'");
        target.rlCallPhone = Utils.castView(view, R.id.rl_call_phone, "field 'rlCallPhone'", RelativeLayout.class);
        rlCallPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing target at the end makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvDname = null;
        target.tvPhoneText = null;
        target.tvPhone = null;
        target.rlCallPhone = null;

        llLeftView.setOnClickListener(null);
        llLeftView = null;
        // The listener is removed from the view itself, because clearing the field alone would
        // leave the view holding a reference back to the activity.
        rlCallPhoneView.setOnClickListener(null);
        rlCallPhoneView = null;

        this.target = null;
    }
}
