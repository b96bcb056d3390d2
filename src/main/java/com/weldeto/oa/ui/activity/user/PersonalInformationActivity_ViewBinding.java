/*
 * Binds the personal-information layout to PersonalInformationActivity: the constructor finds each
 * view by id in source, stores it in the activity's field and routes clicks on the back button,
 * avatar image, avatar row, sex row and birthday row to onViewClicked. unbind nulls those fields,
 * detaches the five listeners and clears target; a second call throws.
 */
package com.weldeto.oa.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldeto.oa.R;

public class PersonalInformationActivity_ViewBinding<T extends PersonalInformationActivity> implements Unbinder {
    protected T target;

    /**
     * The five clickable views are kept here so unbind can still reach them after the activity's
     * fields are nulled.
     */
    private View leftView;
    private View imgHeadView;
    private View llHeadView;
    private View llSexView;
    private View llBirthdayView;

    @UiThread
    public PersonalInformationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time with this description when an id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
        target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        this.leftView = view;
        // Debouncing drops a quick repeated click, e.g. a double tap on the sex row opens one
        // dialog, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one step by findRequiredViewAsType.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // img_head gets a listener like the rows, though onViewClicked does nothing for it; the
        // head row is what starts the picker.
        view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
        target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
        this.imgHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onViewClicked'");
        target.llHead = Utils.castView(view, R.id.ll_head, "field 'llHead'", LinearLayout.class);
        this.llHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.llNickName = Utils.findRequiredViewAsType(source, R.id.ll_nick_name, "field 'llNickName'", LinearLayout.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
        target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
        this.llSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onViewClicked'");
        target.llBirthday = Utils.castView(view, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
        this.llBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the cleared marker, so unbind may run only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All eleven view fields are nulled, so the activity no longer references the layout
        // through them.
        target.llLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.imgHead = null;
        target.llHead = null;
        target.tvNickName = null;
        target.llNickName = null;
        target.tvSex = null;
        target.llSex = null;
        target.tvBirthday = null;
        target.llBirthday = null;

        // Listeners are detached before the references are dropped, so the views no longer point
        // back to the activity.
        this.leftView.setOnClickListener(null);
        this.leftView = null;
        this.imgHeadView.setOnClickListener(null);
        this.imgHeadView = null;
        this.llHeadView.setOnClickListener(null);
        this.llHeadView = null;
        this.llSexView.setOnClickListener(null);
        this.llSexView = null;
        this.llBirthdayView.setOnClickListener(null);
        this.llBirthdayView = null;

        this.target = null;
    }
}
