/*
 * Shows the default approvers as avatar tiles, with the last element of data always shown as an
 * add tile. Taps and long presses reach the adapter through the listener that each bind installs
 * on the BaseViewHolder. Tapping the add tile opens SelectPeopleFirstActivity for a result with
 * request code 20. Tapping a person confirms and then removes that person. Long-pressing a person
 * starts a drag through the ItemTouchHelper set by setItemTouchHelper, so the order can be
 * changed. Dragging works only after that setter has been called.
 */
package com.weldeto.oa.ui.adapter.people;

import android.content.Context;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.ui.activity.addressbook.SelectPeopleFirstActivity;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.glide.GlideCircleTransform;

import java.util.List;

public class PersonSortAdapter extends BaseAdapter<PersonBean> {
    private Context context;
    /**
     * Optional; while null, long presses do nothing and rows cannot be dragged.
     */
    private ItemTouchHelper touchHelper;

    public PersonSortAdapter(Context context, List<PersonBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        setEmptyMessage("暂无默认审批人");
    }

    public void setItemTouchHelper(ItemTouchHelper touchHelper){
        this.touchHelper = touchHelper;
    }

    @Override
    protected void bindData(BaseViewHolder holder, PersonBean personBean, final int position) {
        ImageView img = holder.findView(R.id.img_select_people);
        TextView tvName = holder.findView(R.id.tv_name);
        String name ;
        // the last item is the "add" button
        if (position == data.size() - 1){
            Glide.with(context).load("").error(R.mipmap.ic_leave_add).into(img);
            name = "";
        }else {
            Glide.with(context).load(personBean.getFace()).error(R.mipmap.ic_select_people_defult_head).placeholder(R.mipmap.ic_select_people_defult_head)
                    .transform(new CenterCrop(context), new GlideCircleTransform(context))
                    .into(img);
            name = personBean.getName();
        }
        tvName.setText(name);

        // Replaced on every bind. The callbacks use the position supplied by BaseViewHolder, which
        // shadows the position passed to bindData.
        holder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Compared with the data size at tap time, so after a removal and refresh the add
                // tile is still recognised as the last row.
                if (position == data.size() - 1){
                    ((BaseActivity) context).openActivityForResult(SelectPeopleFirstActivity.class,20);
                }else {
                    // The context must be usable for the popup; on confirmation the person is
                    // removed and all rows are rebound.
                    PopupDialogHelper.newInstance().showMessagePopup(context, "确定移除人员？", () -> {
                        data.remove(position);
                        notifyDataSetChanged();
                    });
                }
            }

            @Override
            public void onItemLongClick(int position) {
                if (touchHelper != null) {
                    // The add tile is never dragged, so it stays at the end of the list.
                    if (position != data.size() - 1){
                        touchHelper.startDrag(holder);
                    }
                }
            }
        });
    }
}
