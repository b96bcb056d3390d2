/*
 * Binds weekly report entries to list rows showing a title, a formatted time and three content
 * fields. Tapping a row opens LookWeeklyActivity with the entry and the isHistory flag as extras.
 * The two constructors differ only in isHistory, which defaults to false and is used only as that
 * extra.
 */
package com.weldeto.oa.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.entry.WeeklyBean;
import com.weldeto.oa.ui.activity.weekly.LookWeeklyActivity;
import com.weldeto.oa.util.CommonUtils;

import java.util.List;

public class WeeklyAdapter extends BaseAdapter<WeeklyBean.ListBean> {
    private Context context;
    /**
     * When empty, each row is titled with its own entry's name; otherwise every row shares this
     * title. It must be non-null because equals is called on it.
     */
    private String title;
    private boolean isHistory = false;

    public WeeklyAdapter(Context context, List<WeeklyBean.ListBean> data, int layoutId, String title) {
        super(context, data, layoutId);
        this.context = context;
        this.title = title;
        setEmptyMessage("");
    }

    public WeeklyAdapter(Context context, List<WeeklyBean.ListBean> data, int layoutId, String title, boolean isHistory) {
        super(context, data, layoutId);
        this.context = context;
        this.title = title;
        this.isHistory = isHistory;
        setEmptyMessage("");
    }

    @Override
    protected void bindData(BaseViewHolder holder, WeeklyBean.ListBean bean, int position) {
        LinearLayout llWeek = holder.findView(R.id.ll_week);
        TextView tvName = holder.findView(R.id.tv_name);
        TextView tvTime = holder.findView(R.id.tv_time);
        TextView tvThisWeekFinishJob = holder.findView(R.id.tv_this_week_finish_job);
        TextView tvThisWeekNoFinishJob = holder.findView(R.id.tv_this_week_no_finish_job);
        TextView tvLastWeekJob = holder.findView(R.id.tv_last_week_job);
        TextView tvStatus = holder.findView(R.id.tv_status);

        // With title "" the entry's name comes before 周报; with title "Team" every row reads
        // "Team周报".
        tvName.setText((title.equals("") ? bean.getName() : title) + "周报");
        String status = bean.getStatus();
        // drafts show the creation time, submitted reports the submission time
        String dateStr = "1".equals(status) ? bean.getAdd_time() : bean.getSubmit_time();
        // The chosen raw value is turned into a full date-time string with pattern yyyy-MM-dd
        // HH:mm:ss.
        tvTime.setText(CommonUtils.formatTimestamp(dateStr, "yyyy-MM-dd HH:mm:ss"));
        tvThisWeekFinishJob.setText(bean.getContent_compelte());
        tvThisWeekNoFinishJob.setText(bean.getContent_undone());
        tvLastWeekJob.setText(bean.getNext_content());

        // The entry and the flag travel under the keys "bean" and "isHistory", which the opened
        // activity has to read back with the same keys.
        llWeek.setOnClickListener(v -> {
            Intent intent = new Intent(context, LookWeeklyActivity.class);
            intent.putExtra("bean", bean);
            intent.putExtra("isHistory", isHistory);
            context.startActivity(intent);
        });
    }
}
