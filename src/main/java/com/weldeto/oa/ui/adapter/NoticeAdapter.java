/*
 * Lists work notices in a RecyclerView and routes a tapped notice to the screen for its record.
 * fillHolder fills each row with title, content, formatted add time, an icon chosen by setIcon
 * from the numeric type, a content colour chosen by keywords, and an unread badge. A tap hides the
 * badge and calls startTarget, which uses the same type code to pick an activity and passes
 * key_id, id and view_type along. replaceData and appendData change the held list for refresh and
 * paging, then redraw every row. setIcon and startTarget share the type codes, so a new type needs
 * a case in both.
 */
package com.weldeto.oa.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldeto.oa.R;
import com.weldeto.oa.entry.NoticeBean;
import com.weldeto.oa.ui.activity.MainActivity;
import com.weldeto.oa.ui.activity.application_record.AllApplicationRecordViewActivity;
import com.weldeto.oa.ui.activity.application_record.ItemUseRecordViewActivity;
import com.weldeto.oa.ui.activity.application_record.PurchaseRecordViewActivity;
import com.weldeto.oa.ui.activity.application_record.ReimburseRecordViewActivity;
import com.weldeto.oa.ui.activity.application_record.TravelExpensesRecordViewActivity;
import com.weldeto.oa.ui.activity.application_record.UseCarRecordViewActivity;
import com.weldeto.oa.ui.activity.attendance.PunchActivity;
import com.weldeto.oa.ui.activity.mine.AllAnnouncementViewActivity;
import com.weldeto.oa.util.ListUtil;
import com.weldeto.oa.util.CommonUtils;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class NoticeAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference. replaceData and appendData clear and add to this same list, so the list
     * passed in must be mutable, and the caller sees every change.
     */
    private List<NoticeBean.ListBean> notices;
    private Context context;

    public NoticeAdapter(Context context, List<NoticeBean.ListBean> list) {
        this.notices = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder produces every holder this adapter hands out.
        fillHolder((NoticeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public NoticeViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: RecyclerView adds the row itself, while parent still provides the
        // layout params.
        NoticeViewHolder holder = new NoticeViewHolder(LayoutInflater.from(context).inflate
                (R.layout.item_work_notice, parent, false));
        return holder;
    }

    /**
     * 数据填充
     *
     * @param holder
     * @param position
     */
    public void fillHolder(final NoticeViewHolder holder, final int position) {
        holder.title.setText(notices.get(position).getTitle());
        holder.content.setText(notices.get(position).getContent());
        // add_time is turned into a String before formatting. The pattern MM月dd日 HH:mm gives a
        // zero-padded month and day with Chinese markers, then 24-hour time.
        holder.time.setText(CommonUtils.formatTimestamp(String.valueOf(notices.get(position).getAdd_time()), "MM月dd日 HH:mm"));
        // The type is parsed as an integer. Codes without a case in setIcon get the generic
        // approval icon.
        setIcon(holder.icon, Integer.valueOf(notices.get(position).getType()));
        // The colour is set on every bind so a recycled view never keeps the previous row's
        // colour. "被驳回" is tested first, so content containing both phrases takes that colour.
        // Content with neither phrase gets the grey default. getContent must be non-null here.
        if (notices.get(position).getContent().contains("被驳回")) {
            holder.content.setTextColor(0xfff77373);
        } else if (notices.get(position).getContent().contains("已通过")) {
            holder.content.setTextColor(0xffaad171);
        } else {
            holder.content.setTextColor(0xff979797);
        }
        // is_read 0 gives -1, which QBadgeView draws as a plain dot. Any other value gives 0,
        // which hides the badge. Setting it on every bind stops a recycled row from showing the
        // previous row's badge.
        holder.badge.setBadgeNumber(notices.get(position).getIs_read() == 0 ? -1 : 0);
        // hide(true) animates the badge away on this view only. The bean's is_read stays as it
        // was, so a later bind of this position sets the badge again from the bean.
        holder.root.setOnClickListener(view -> {
            holder.badge.hide(true);
            // The type is parsed again at click time. key_id becomes the "id" extra and the
            // notice's own id becomes "nid".
            startTarget(context, Integer.valueOf(notices.get(position).getType()), notices.get(position).getKey_id(), notices.get(position).getId(), notices.get(position).getView_type());
        });
    }

    /**
     * Picks the target screen from the type code, and every branch starts exactly one activity.
     * Type 11 sends no extras, type 100 sends only "id", and unknown types go to MainActivity.
     */
    private void startTarget(Context context, int type, String keyId, String id, String viewType) {
        Intent intent;
        switch (type) {
            case 11:
                intent = new Intent(context, PunchActivity.class);
                // CLEAR_TOP finishes any activities above an existing PunchActivity in the task
                // and brings that one forward. NEW_TASK lets startActivity work even when context
                // is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 100:
                // An announcement needs only the key id; no nid, title or view_type is sent.
                intent = new Intent(context, AllAnnouncementViewActivity.class);
                intent.putExtra("id", keyId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            // Types 12–16, 21, 22, 32, 33 and 94 all open AllApplicationRecordViewActivity and
            // differ only in the title extra. Types 31, 34, 91, 92 and 93 each have their own screen.
            case 12:
                // Every application branch sends the same four extras: id as the record key, nid
                // as the notice id, a Chinese form title, and view_type copied unchanged from the
                // notice.
                intent = new Intent(context, AllApplicationRecordViewActivity.class);
                intent.putExtra("id", keyId);
                intent.putExtra("nid", id);
                intent.putExtra("title", "请假申请单");
                intent.putExtra("view_type", viewType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 13:
                intent = new Intent(context, AllApplicationRecordViewActivity.class);
                intent.putExtra("id", keyId);
                intent.putExtra("nid", id);
                intent.putExtra("title", "外出申请单");
                intent.putExtra("view_type", viewType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 14:
                intent = new Intent(context, AllApplicationRecordViewActivity.class);
                intent.putExtra("id", keyId);
                intent.putExtra("nid", id);
                intent.putExtra("title", "加班申请单");
                intent.putExtra("view_type", viewType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 15:
                intent = new Intent(context, AllApplicationRecordViewActivity.class);
                intent.putExtra("id", keyId);
                intent.putExtra("nid", id);
                intent.putExtra("title", "合同申请单");
                intent.putExtra("view_type", viewType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 16:
                intent = new Intent(context, AllApplicationRecordViewActivity.class);
                intent.putExtra("id", keyId);
                intent.putExtra("nid", id);
                intent.putExtra("title", "出差申请单");
                intent.putExtra("view_type", viewType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 21:
                intent = new Intent(context, AllApplicationRecordViewActivity.class);
                intent.putExtra("id", keyId);
                intent.putExtra("nid", id);
                intent.putExtra("title", "转正申请单");
                intent.putExtra("view_type", viewType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 22:
                intent = new Intent(context, AllApplicationRecordViewActivity.class);
                intent.putExtra("id", keyId);
                intent.putExtra("nid", id);
                intent.putExtra("title", "招聘申请单");
                intent.putExtra("view_type", viewType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 31:
                intent = new Intent(context, ReimburseRecordViewActivity.class);
                intent.putExtra("id", keyId);
                intent.putExtra("nid", id);
                intent.putExtra("title", "报销申请单");
                intent.putExtra("view_type", viewType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 32:
                intent = new Intent(context, AllApplicationRecordViewActivity.class);
                intent.putExtra("id", keyId);
                intent.putExtra("nid", id);
                intent.putExtra("title", "备用金申请单");
                intent.putExtra("view_type", viewType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 33:
                intent = new Intent(context, AllApplicationRecordViewActivity.class);
                intent.putExtra("id", keyId);
                intent.putExtra("nid", id);
                intent.putExtra("title", "付款申请单");
                intent.putExtra("view_type", viewType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 34:
                intent = new Intent(context, TravelExpensesRecordViewActivity.class);
                intent.putExtra("id", keyId);
                intent.putExtra("nid", id);
                intent.putExtra("title", "差旅费申请单");
                intent.putExtra("view_type", viewType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 91:
                intent = new Intent(context, PurchaseRecordViewActivity.class);
                intent.putExtra("id", keyId);
                intent.putExtra("nid", id);
                intent.putExtra("title", "采购申请单");
                intent.putExtra("view_type", viewType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 92:
                intent = new Intent(context, UseCarRecordViewActivity.class);
                intent.putExtra("id", keyId);
                intent.putExtra("nid", id);
                intent.putExtra("title", "用车申请单");
                intent.putExtra("view_type", viewType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 93:
                intent = new Intent(context, ItemUseRecordViewActivity.class);
                intent.putExtra("id", keyId);
                intent.putExtra("nid", id);
                intent.putExtra("title", "物品领用申请单");
                intent.putExtra("view_type", viewType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 94:
                intent = new Intent(context, AllApplicationRecordViewActivity.class);
                intent.putExtra("id", keyId);
                intent.putExtra("nid", id);
                intent.putExtra("title", "用章申请单");
                intent.putExtra("view_type", viewType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            default:
                // Unknown type codes fall back to the main screen with no extras and no flags. A
                // type with no case here therefore still opens something.
                intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
                break;
        }

    }

    /**
     * Uses the same type codes as startTarget. 100 gets the announcement icon and any unlisted
     * code the generic approval icon. Unlike MenuAdapter, this sets the image content, not the
     * background.
     */
    private void setIcon(ImageView icon, int type) {
        int resId;
        switch (type) {
            case 100:
                resId = R.mipmap.ic_notice_announcement;
                break;
            case 11:
                resId = R.mipmap.msg_punch;
                break;
            case 12:
                resId = R.mipmap.msg_leave;
                break;
            case 13:
                resId = R.mipmap.msg_goout;
                break;
            case 14:
                resId = R.mipmap.msg_overtime;
                break;
            case 15:
                resId = R.mipmap.msg_contractapply;
                break;
            case 16:
                resId = R.mipmap.msg_evection;
                break;
            case 21:
                resId = R.mipmap.msg_positive;
                break;
            case 22:
                resId = R.mipmap.msg_recruitment;
                break;
            case 31:
                resId = R.mipmap.msg_reimbursement;
                break;
            case 32:
                resId = R.mipmap.msg_standby;
                break;
            case 33:
                resId = R.mipmap.msg_payapply;
                break;
            case 34:
                resId = R.mipmap.msg_travel;
                break;
            case 91:
                resId = R.mipmap.msg_procurement;
                break;
            case 92:
                resId = R.mipmap.msg_usecar;
                break;
            case 93:
                resId = R.mipmap.msg_receive;
                break;
            case 94:
                resId = R.mipmap.msg_useseal;
                break;
            default:
                resId = R.mipmap.ic_notice_approval;
                break;
        }
        icon.setImageResource(resId);
    }

    /**
     * 更新数据
     *
     * @param lists
     */
    public void replaceData(List<NoticeBean.ListBean> lists) {
        // When ListUtil.isEmpty reports the new list as empty, the old notices are still cleared,
        // so an empty refresh shows an empty list rather than stale rows.
        if (ListUtil.isEmpty(lists)) {
            notices.clear();
        } else {
            notices.clear();
            notices.addAll(lists);
        }
        // A full redraw is needed on both paths because any row may have changed.
        notifyDataSetChanged();
    }

    /**
     * 加载更多数据
     *
     * @param lists
     */
    public void appendData(List<NoticeBean.ListBean> lists) {
        // An empty page adds nothing and skips the redraw, leaving the current list untouched.
        if (ListUtil.isEmpty(lists)) return;
        notices.addAll(lists);
        // Redraws every row even though only the tail grew, which also rebinds the existing click
        // listeners.
        notifyDataSetChanged();
    }

    /**
     * Views are looked up once per recycled row. The badge is bound to the icon, so its dot sits
     * on the icon's top-end corner with no extra offset.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        ImageView icon;
        RelativeLayout root;
        Badge badge;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_notice);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_message);
            time = itemView.findViewById(R.id.tv_time);
            root = itemView.findViewById(R.id.rl_root);
            badge = new QBadgeView(context).bindTarget(icon);
            badge.setBadgeGravity(Gravity.TOP | Gravity.END);
        }
    }
}
