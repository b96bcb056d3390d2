/*
 * Draws one approval step per HeadersBean as a timeline row: a status-coloured dot, the person
 * line, the step time and a line joining it to the next row, with colours taken from
 * StatusColorUtils.
 */
package com.weldeto.oa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.entry.application_record.HeadersBean;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.StatusColorUtils;

import java.util.List;

public class ApprovalTimelineAdapter extends BaseAdapter<HeadersBean> {

    public ApprovalTimelineAdapter(Context context, List<HeadersBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, HeadersBean item, int position) {

        View viewCircle = holder.findView(R.id.view_circle);
        TextView tvPerson = holder.findView(R.id.tv_person);
        View viewLine = holder.findView(R.id.view_line);
        TextView tvTime = holder.findView(R.id.tv_time);

        viewCircle.setBackgroundResource(StatusColorUtils.getStatusBackground(item.getStatus()));
        // Joins the two name fields with three spaces, so p_name "A" and name "B" show as "A   B".
        tvPerson.setText(item.getP_name() + "   " + item.getName());
        tvPerson.setTextColor(StatusColorUtils.getStatusColor(item.getStatus()));
        viewLine.setBackgroundColor(StatusColorUtils.getStatusColor(item.getStatus()));

        // A blank time clears the text so a recycled row never keeps an old time.
        if (!CommonUtils.isBlank(item.getTime())) {
            tvTime.setText(CommonUtils.formatTimestamp(item.getTime(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            tvTime.setText("");
        }

        // The last row hides its connector line; with three steps, position 2 is INVISIBLE, which
        // keeps the row's layout size.
        viewLine.setVisibility(position == data.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

}
