/*
 * Assigns each of HomeFragment's bound fields from the inflated layout by id, throwing if a view
 * is missing or has the wrong type. No click listeners are attached, so unbind only sets the
 * fields and the target back to null. Once the target is cleared, calling unbind again throws. The
 * layout must contain every id listed here, or the constructor fails at its first missing view.
 */
package com.weldeto.oa.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldeto.oa.R;

/**
 * T lets the same binding serve HomeFragment and any subclass of it.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // viewTitle and viewBackground are plain View fields, so they are looked up without a cast
        // type.
        target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
        target.viewBackground = Utils.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgWelcome = Utils.findRequiredViewAsType(source, R.id.img_welcome, "field 'imgWelcome'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.llWelcomeName = Utils.findRequiredViewAsType(source, R.id.ll_welcome_name, "field 'llWelcomeName'", LinearLayout.class);
        target.rvAttendance = Utils.findRequiredViewAsType(source, R.id.rv_attendance, "field 'rvAttendance'", RecyclerView.class);
        target.llAttendance = Utils.findRequiredViewAsType(source, R.id.ll_attendance, "field 'llAttendance'", LinearLayout.class);
        target.rvPersonnel = Utils.findRequiredViewAsType(source, R.id.rv_personnel, "field 'rvPersonnel'", RecyclerView.class);
        target.llPersonne = Utils.findRequiredViewAsType(source, R.id.ll_personne, "field 'llPersonne'", LinearLayout.class);
        target.rvFinance = Utils.findRequiredViewAsType(source, R.id.rv_finance, "field 'rvFinance'", RecyclerView.class);
        target.llFinance = Utils.findRequiredViewAsType(source, R.id.ll_finance, "field 'llFinance'", LinearLayout.class);
        target.rvOther = Utils.findRequiredViewAsType(source, R.id.rv_other, "field 'rvOther'", RecyclerView.class);
        target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every bound field is set back to null, so the fragment holds no views after unbinding.
        target.viewTitle = null;
        target.viewBackground = null;
        target.tvTitle = null;
        target.imgWelcome = null;
        target.tvName = null;
        target.llWelcomeName = null;
        target.rvAttendance = null;
        target.llAttendance = null;
        target.rvPersonnel = null;
        target.llPersonne = null;
        target.rvFinance = null;
        target.llFinance = null;
        target.rvOther = null;
        target.llOther = null;

        // Clearing target is what makes any later unbind call throw.
        this.target = null;
    }
}
