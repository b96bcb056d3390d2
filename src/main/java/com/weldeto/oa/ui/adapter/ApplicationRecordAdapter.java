/*
 * Binds application-record rows and, on tap, opens a detail screen chosen by the record's model
 * string. bindData fills the title, time, three content lines and status text, colours the status
 * through statusColor, and registers a click listener that calls openRecord with the item's model,
 * title and id. openRecord starts the chosen activity for a result, so the adapter's context must
 * be a BaseActivity.
 */
package com.weldeto.oa.ui.adapter;

import android.content.Context;
import android.content.Intent;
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

public class ApplicationRecordAdapter extends BaseAdapter<AllApplicationRecordBean.ListBean> {

    /**
     * Kept here so openRecord can cast it to BaseActivity and start detail screens for a result.
     */
    private Context context;

    public ApplicationRecordAdapter(Context context, List<AllApplicationRecordBean.ListBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        setEmptyMessage("");
    }

    /**
     * Picks the detail activity by model: each of the five named models has its own screen, and
     * any other value falls back to AllApplicationRecordViewActivity. A null model would throw
     * NullPointerException in the string switch.
     */
    private void openRecord(String model, String title, String id) {
        Intent intent = null;
        BaseActivity baseActivity;
        switch (model) {
            case "reimbursement":
                baseActivity = (BaseActivity) context;
                intent = new Intent(context, ReimburseRecordViewActivity.class);
                break;
            case "travel":
                baseActivity = (BaseActivity) context;
                intent = new Intent(context, TravelExpensesRecordViewActivity.class);
                break;
            case "procurement":
                baseActivity = (BaseActivity) context;
                intent = new Intent(context, PurchaseRecordViewActivity.class);
                break;
            case "usecar":
                baseActivity = (BaseActivity) context;
                intent = new Intent(context, UseCarRecordViewActivity.class);
                break;
            case "receive":
                baseActivity = (BaseActivity) context;
                intent = new Intent(context, ItemUseRecordViewActivity.class);
                break;
            default:
                baseActivity = (BaseActivity) context;
                intent = new Intent(context, AllApplicationRecordViewActivity.class);
                break;
        }
        // Every branch casts context, so a context that is not a BaseActivity throws
        // ClassCastException here. The extras carry the row's title and id plus view_type "1", and
        // request code 20 returns the result to that activity's onActivityResult.
        baseActivity.startActivityForResult(intent
                .putExtra("title", title)
                .putExtra("id", id)
                .putExtra("view_type", "1"), 20);
    }

    /**
     * 根据状态返回状态文字颜色
     */
    private int statusColor(String status) {
        // The default matches status "3", so any status other than "1", "2" or "4" gets
        // 0xff8dc03f; for example "2" returns 0xfff77373. A null status would throw
        // NullPointerException at the switch.
        int textColor = 0xff8dc03f;
        switch (status) {
            case "1":
                textColor = 0xfff8b551;
                break;
            case "2":
                textColor = 0xfff77373;
                break;
            case "3":
                textColor = 0xff8dc03f;
                break;
            case "4":
                textColor = 0xffb7b7b7;
                break;
        }
        return textColor;
    }

    @Override
    protected void bindData(BaseViewHolder holder, AllApplicationRecordBean.ListBean item, int position) {

        TextView tvTitle = holder.findView(R.id.tv_title);// 标题
        TextView tvTime = holder.findView(R.id.tv_time);// 时间
        TextView tvContentOne = holder.findView(R.id.tv_content_one);// 内容一
        TextView tvContentTwo = holder.findView(R.id.tv_content_two);// 内容二
        TextView tvContentThree = holder.findView(R.id.tv_content_three);// 内容三
        TextView tvStatus = holder.findView(R.id.tv_status);// 状态

        tvTitle.setText(item.getTitle());// 标题
        tvTime.setText(item.getAdd_date());// 时间
        tvContentOne.setText(item.getTxt_one());// 内容一
        tvContentTwo.setText(item.getTxt_two());// 内容二
        tvContentThree.setText(item.getTxt_three());// 内容三
        tvStatus.setText(item.getState());// 状态
        // The label comes from getState while the colour is chosen from getStatus, so the two
        // fields must agree for the colour to match the text.
        tvStatus.setTextColor(statusColor(item.getStatus()));// 状态文字颜色

        // A new listener is set on every bind and captures this item, so a recycled holder opens
        // the record it currently shows; the position argument is not used.
        holder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openRecord(item.getModel(), item.getTitle(), item.getId());
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });
    }

}
