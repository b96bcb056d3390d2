/*
 * Shows the main menu grid, one icon and label per MainMenuBean, and opens a feature screen when a
 * cell is tapped. bindData sets the label and icon and registers a click listener that passes the
 * item's name to openFunction, which maps that label to an activity in the attendance, finance,
 * personnel or other packages. The label text therefore doubles as the routing key, so display
 * names and switch cases must stay in step.
 */
package com.weldeto.oa.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BaseViewHolder;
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

public class MainMenuAdapter extends BaseAdapter<MainMenuBean> {

    /**
     * Used only by openFunction to build intents and start the feature activities.
     */
    private Context context;

    public MainMenuAdapter(Context context, List<MainMenuBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    /**
     * Matches the exact Chinese label against seventeen cases; each match starts its activity with
     * no extras and expects no result. A label with different spelling or extra whitespace falls
     * to the default branch and the tap does nothing, and a null name throws NullPointerException
     * in the string switch. Adding a menu entry therefore needs both a MainMenuBean with the
     * matching name and a case here.
     */
    private void openFunction(String name) {
        switch (name) {
            case "打卡":
                context.startActivity(new Intent(context, PunchActivity.class));
                break;
            case "外出":
                context.startActivity(new Intent(context, GoOutActivity.class));
                break;
            case "出差":
                context.startActivity(new Intent(context, TravelActivity.class));
                break;
            case "请假":
                context.startActivity(new Intent(context, LeaveActivity.class));
                break;
            case "加班":
                context.startActivity(new Intent(context, OvertimeActivity.class));
                break;
            case "待办事项":
                context.startActivity(new Intent(context, TodoListActivity.class));
                break;
            case "备用金申请":
                context.startActivity(new Intent(context, ReserveApplicationActivity.class));
                break;
            case "付款申请":
                context.startActivity(new Intent(context, PaymentRequestActivity.class));
                break;
            case "报销":
                context.startActivity(new Intent(context, ReimburseActivity.class));
                break;
            case "差旅费":
                context.startActivity(new Intent(context, TravelExpensesActivity.class));
                break;
            case "招聘":
                context.startActivity(new Intent(context, RecruitmentActivity.class));
                break;
            case "转正":
                context.startActivity(new Intent(context, TurnPositiveActivity.class));
                break;
            case "合同申请":
                context.startActivity(new Intent(context, ContractApplicationActivity.class));
                break;
            case "物品领用":
                context.startActivity(new Intent(context, ItemUseActivity.class));
                break;
            case "用车申请":
                context.startActivity(new Intent(context, ApplyByCarActivity.class));
                break;
            case "采购":
                context.startActivity(new Intent(context, DocumentActivity.class));
                break;
            case "用章":
                context.startActivity(new Intent(context, ApplyByChapterActivity.class));
                break;
            // Unknown labels are ignored without any message, so a misspelt menu name shows up
            // only as a cell that does nothing when tapped.
            default:
                break;
        }
    }

    @Override
    protected void bindData(BaseViewHolder holder, MainMenuBean item, int position) {

        ImageView ivIcon = holder.findView(R.id.tv_img);
        TextView tvName = holder.findView(R.id.tv_name);
        LinearLayout llItemRoot = holder.findView(R.id.ll_root);

        tvName.setText(item.getName());
        // getImgBackground is used as a drawable resource id and set as the view's background
        // rather than its image source.
        ivIcon.setBackgroundResource(item.getImgBackground());

        // The listener is replaced on every bind and captures this item, so a recycled holder
        // routes by the label it now shows; the position argument is ignored.
        holder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openFunction(item.getName());
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });
    }


}
