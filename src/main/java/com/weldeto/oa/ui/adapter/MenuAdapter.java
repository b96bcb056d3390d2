/*
 * Shows the home menu as RecyclerView cells and opens the matching screen when a cell is tapped.
 * Each cell takes its label, background icon and badge count from a MainMenuBean.
 * onCreateViewHolder and onBindViewHolder only hand off to createHolder and fillHolder. Navigation
 * in openMenu compares the bean's display name against fixed Chinese labels, so the names in the
 * data and the cases in the switch must match exactly.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldeto.oa.R;
import com.weldeto.oa.entry.MainMenuBean;
import com.weldeto.oa.ui.activity.attendance.ContractApplicationActivity;
import com.weldeto.oa.ui.activity.attendance.GoOutActivity;
import com.weldeto.oa.ui.activity.attendance.LeaveActivity;
import com.weldeto.oa.ui.activity.attendance.OvertimeActivity;
import com.weldeto.oa.ui.activity.attendance.PunchActivity;
import com.weldeto.oa.ui.activity.attendance.TodoListActivity;
import com.weldeto.oa.ui.activity.attendance.TravelActivity;
import com.weldeto.oa.ui.activity.finance.PaymentRequestActivity;
import com.weldeto.oa.ui.activity.finance.ReimburseActivity;
import com.weldeto.oa.ui.activity.finance.ReserveApplicationActivity;
import com.weldeto.oa.ui.activity.finance.TravelExpensesActivity;
import com.weldeto.oa.ui.activity.other.ApplyByCarActivity;
import com.weldeto.oa.ui.activity.other.ApplyByChapterActivity;
import com.weldeto.oa.ui.activity.other.DocumentActivity;
import com.weldeto.oa.ui.activity.other.ItemUseActivity;
import com.weldeto.oa.ui.activity.personnel.RecruitmentActivity;
import com.weldeto.oa.ui.activity.personnel.TurnPositiveActivity;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MenuAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference rather than copied. getItemCount and every bind read it directly, so any
     * change to it must be followed by a notify call on this adapter.
     */
    private List<MainMenuBean> menus;
    /**
     * Used both to inflate rows and to start activities. The intents started from it carry no
     * flags.
     */
    private Context context;

    public MenuAdapter(Context context, List<MainMenuBean> list) {
        this.menus = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds every holder, and it returns a MenuViewHolder
        // for any view type.
        fillHolder((MenuViewHolder) holder, position);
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
    public MenuViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        MenuViewHolder holder = new MenuViewHolder(LayoutInflater.from(context).inflate
                (R.layout.item_home_menu, parent, false));
        return holder;
    }

    /**
     * 数据填充
     *
     * @param holder
     * @param position
     */
    public void fillHolder(final MenuViewHolder holder, final int position) {
        holder.name.setText(menus.get(position).getName());
        // The icon is set as the view's background rather than as its image, so getImgBackground
        // must return a drawable resource id.
        holder.icon.setBackgroundResource(menus.get(position).getImgBackground());
        // The badge was created once in MenuViewHolder; each bind only updates its number, and for
        // QBadgeView zero hides it.
        holder.badge.setBadgeNumber(menus.get(position).getNoticeSum());
        // The click reads the bean again at the captured position, so the tap uses whatever entry
        // sits at that index when it happens.
        holder.root.setOnClickListener(view -> openMenu(menus.get(position).getName()));
    }

    /**
     * Maps a menu label to its activity by exact string match. A label not listed here falls into
     * default, and the tap then does nothing.
     */
    private void openMenu(String name) {
        switch (name) {
            case "待办事项":
                context.startActivity(new Intent(context, TodoListActivity.class));
                break;
            case "请假":
                context.startActivity(new Intent(context, LeaveActivity.class));
                break;
            case "外出":
                context.startActivity(new Intent(context, GoOutActivity.class));
                break;
            case "加班":
                context.startActivity(new Intent(context, OvertimeActivity.class));
                break;
            case "出差":
                context.startActivity(new Intent(context, TravelActivity.class));
                break;
            case "转正":
                context.startActivity(new Intent(context, TurnPositiveActivity.class));
                break;
            case "招聘":
                context.startActivity(new Intent(context, RecruitmentActivity.class));
                break;
            case "采购":
                context.startActivity(new Intent(context, DocumentActivity.class));
                break;
            case "用车申请":
                context.startActivity(new Intent(context, ApplyByCarActivity.class));
                break;
            case "物品领用":
                context.startActivity(new Intent(context, ItemUseActivity.class));
                break;
            case "用章":
                context.startActivity(new Intent(context, ApplyByChapterActivity.class));
                break;
            case "打卡":
                context.startActivity(new Intent(context, PunchActivity.class));
                break;
            case "备用金申请":
                context.startActivity(new Intent(context, ReserveApplicationActivity.class));
                break;
            case "报销":
                context.startActivity(new Intent(context, ReimburseActivity.class));
                break;
            case "差旅费":
                context.startActivity(new Intent(context, TravelExpensesActivity.class));
                break;
            case "付款申请":
                context.startActivity(new Intent(context, PaymentRequestActivity.class));
                break;
            case "合同申请":
                context.startActivity(new Intent(context, ContractApplicationActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Built once per recycled row view. The badge is attached here rather than in fillHolder so
     * each row owns exactly one badge.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView icon;
        LinearLayout root;
        Badge badge;

        public MenuViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.tv_img);
            name = itemView.findViewById(R.id.tv_name);
            root = itemView.findViewById(R.id.ll_root);
            // The badge is bound to the whole cell. It sits at the top-end corner, shifted by 12
            // and 8, and true marks those offsets as dp values.
            badge = new QBadgeView(context).bindTarget(root);
            badge.setBadgeGravity(Gravity.TOP | Gravity.END);
            badge.setGravityOffset(12, 8, true);
        }
    }
}
