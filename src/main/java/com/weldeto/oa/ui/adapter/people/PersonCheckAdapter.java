/*
 * Shows people as selectable rows with a round avatar, name, mobile number and either the
 * department name or the p_name field. Tapping a row passes its position to the optional click
 * listener, and the caller maps it back to its own list. With no data, the empty message 无可选人员 is
 * handed to BaseAdapter.
 */
package com.weldeto.oa.ui.adapter.people;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.util.glide.GlideCircleTransform;

import java.util.List;

public class PersonCheckAdapter extends BaseAdapter<PersonBean> {
    private Context context;
    private OnItemClickListener listener;
    /**
     * When true, the department text comes from dept_name instead of p_name. It is fixed for the
     * adapter's lifetime.
     */
    private boolean showDeptName = false;

    public PersonCheckAdapter(Context context, List<PersonBean> data, int layoutId, boolean showDeptName, OnItemClickListener listener) {
        super(context, data, layoutId);
        this.context = context;
        this.showDeptName = showDeptName;
        this.listener = listener;
        setEmptyMessage("无可选人员");
    }

    @Override
    protected void bindData(BaseViewHolder holder, final PersonBean personBean, final int position) {
        ImageView imgHead = holder.findView(R.id.img_head);
        TextView tvName = holder.findView(R.id.tv_name);
        TextView tvPhone = holder.findView(R.id.tv_phone);
        TextView tvDepartment = holder.findView(R.id.tv_department);
        RelativeLayout rlLine = holder.findView(R.id.rl_line);
        // Uses the selection screen's default head both as the loading placeholder and as the
        // error image. The image is cropped to fill, then clipped to a circle.
        Glide.with(context).load(personBean.getFace()).error(R.mipmap.ic_select_people_defult_head).placeholder(R.mipmap.ic_select_people_defult_head)
                .transform(new CenterCrop(context), new GlideCircleTransform(context))
                .into(imgHead);
        tvName.setText(personBean.getName());
        tvPhone.setText(personBean.getMobile());
        tvDepartment.setText(showDeptName ? personBean.getDept_name() : personBean.getP_name());
        // With no listener, rows get no click handler, and tapping them does nothing.
        if (listener != null) {
            // The position is captured at bind time, so a list change must be followed by a
            // refresh before the positions sent to the listener are correct again.
            rlLine.setOnClickListener(v -> listener.onItemClick(position));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
