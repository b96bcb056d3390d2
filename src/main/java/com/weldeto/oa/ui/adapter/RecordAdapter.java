/*
 * Lists application records and opens the detail screen for a tapped record. Each row shows the
 * title, add date and three text lines from an AllApplicationRecordBean.ListBean. The mode given
 * to the constructor decides whether a coloured status label appears and which view_type the
 * detail screen receives. startRecord picks the activity from the bean's model string, falls back
 * to the general record screen, and starts it for a result on the hosting BaseActivity.
 */
package com.weldeto.oa.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.ui.activity.application_record.AllApplicationRecordViewActivity;
import com.weldeto.oa.ui.activity.application_record.ItemUseRecordViewActivity;
import com.weldeto.oa.ui.activity.application_record.PurchaseRecordViewActivity;
import com.weldeto.oa.ui.activity.application_record.ReimburseRecordViewActivity;
import com.weldeto.oa.ui.activity.application_record.TravelExpensesRecordViewActivity;
import com.weldeto.oa.ui.activity.application_record.UseCarRecordViewActivity;

import java.util.List;

public class RecordAdapter extends BaseAdapter<AllApplicationRecordBean.ListBean> {

    private Context context;
    /**
     * Compared with equals, so it must not be null. "2" shows the status label; "3" hides it and
     * sends view_type "3"; any other value hides it and sends "2".
     */
    private String mode;

    public RecordAdapter(Context context, List<AllApplicationRecordBean.ListBean> data, int layoutId, String mode) {
        super(context, data, layoutId);
        this.context = context;
        this.mode = mode;
        this.setEmptyMessage("");
    }

    @Override
    protected void bindData(BaseViewHolder holder, final AllApplicationRecordBean.ListBean bean, int position) {
        TextView tvTitle = holder.findView(R.id.tv_title);
        TextView tvTime = holder.findView(R.id.tv_time);
        TextView tvContentOne = holder.findView(R.id.tv_content_one);
        TextView tvContentTwo = holder.findView(R.id.tv_content_two);
        TextView tvContentThree = holder.findView(R.id.tv_content_three);
        TextView tvStatus = holder.findView(R.id.tv_status);
        tvTitle.setText(bean.getTitle());
        tvTime.setText(bean.getAdd_date());
        tvContentOne.setText(bean.getTxt_one());
        tvContentTwo.setText(bean.getTxt_two());
        tvContentThree.setText(bean.getTxt_three());
        // The visibility is reset on every bind so recycled rows match the mode. INVISIBLE keeps
        // the status slot's space, so row layout is the same in every mode.
        if (mode.equals("2")) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(bean.getState());
            tvStatus.setTextColor(statusColor(bean.getStatus()));
        } else if (mode.equals("3")) {
            tvStatus.setVisibility(View.INVISIBLE);
        } else {
            tvStatus.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on each bind so the captured bean matches the row now shown. The
        // position argument is not used, and long clicks do nothing.
        holder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startRecord(bean.getModel(), bean.getTitle(), bean.getId());
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
    }

    /**
     * view_type is "3" only in mode "3" and "2" otherwise; for example, mode "1" sends "2". The
     * context must be a BaseActivity for the cast to succeed. Every branch uses request code 20,
     * so the host receives all these results under that one code.
     */
    private void startRecord(String model, String title, String id) {
        String viewType = "2";
        if (mode.equals("3")) {
            viewType = "3";
        }
        switch (model) {
            case "receive":
                ((BaseActivity) context).startActivityForResult(new Intent(context, ItemUseRecordViewActivity.class)
                        .putExtra("title", title).putExtra("id", id).putExtra("view_type", viewType), 20);
                break;
            case "usecar":
                ((BaseActivity) context).startActivityForResult(new Intent(context, UseCarRecordViewActivity.class)
                        .putExtra("title", title).putExtra("id", id).putExtra("view_type", viewType), 20);
                break;
            case "travel":
                ((BaseActivity) context).startActivityForResult(new Intent(context, TravelExpensesRecordViewActivity.class)
                        .putExtra("title", title).putExtra("id", id).putExtra("view_type", viewType), 20);
                break;
            case "reimbursement":
                ((BaseActivity) context).startActivityForResult(new Intent(context, ReimburseRecordViewActivity.class)
                        .putExtra("title", title).putExtra("id", id).putExtra("view_type", viewType), 20);
                break;
            case "procurement":
                ((BaseActivity) context).startActivityForResult(new Intent(context, PurchaseRecordViewActivity.class)
                        .putExtra("title", title).putExtra("id", id).putExtra("view_type", viewType), 20);
                break;
            // Any model not listed, including new ones, opens the general record screen with the
            // same extras.
            default:
                ((BaseActivity) context).startActivityForResult(new Intent(context, AllApplicationRecordViewActivity.class)
                        .putExtra("title", title).putExtra("id", id).putExtra("view_type", viewType), 20);
                break;
        }
    }

    /**
     * 流程状态颜色
     *
     * @param status
     * @return
     */
    private int statusColor(String status) {
        // Maps a status code to an opaque ARGB colour. "2" uses the same value NoticeAdapter uses
        // for "被驳回" text. "3" and every unknown code share one colour, so an unexpected status
        // still gets a colour.
        int color;
        switch (status) {
            case "1":
                color = 0xfff8b551;
                break;
            case "2":
                color = 0xfff77373;
                break;
            case "3":
                color = 0xff8dc03f;
                break;
            default:
                color = 0xff8dc03f;
                break;
        }
        return color;
    }
}
