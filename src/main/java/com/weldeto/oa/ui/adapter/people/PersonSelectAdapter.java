/*
 * Shows the chosen people as avatar tiles followed by an add tile. The last element of data is
 * always treated as the add tile, so the caller has to keep a placeholder entry at the end.
 * Tapping the add tile opens SelectPeopleFirstActivity for a result with request code 10. Tapping
 * a person asks for confirmation and then removes that person from data.
 */
package com.weldeto.oa.ui.adapter.people;

import android.content.Context;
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

public class PersonSelectAdapter extends BaseAdapter<PersonBean> {
    private Context context;

    public PersonSelectAdapter(Context context, List<PersonBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        setEmptyMessage("");
    }


    /**
     * The add-tile check compares position with the current data size, so appending people before
     * the placeholder moves the tile correctly after a refresh.
     */
    @Override
    protected void bindData(BaseViewHolder holder, PersonBean personBean, final int position) {
        ImageView img = holder.findView(R.id.img_select_people);
        TextView tvName = holder.findView(R.id.tv_name);
        String name ;
        // the last item is the "add" button
        if (position == data.size() - 1){
            Glide.with(context).load("").error(R.mipmap.ic_leave_add).into(img);
            // The context must be a BaseActivity for this cast. The chosen people come back to
            // that activity under request code 10.
            img.setOnClickListener(view -> ((BaseActivity) context).openActivityForResult(SelectPeopleFirstActivity.class, 10));
            name = "";
        }else {
            Glide.with(context).load(personBean.getFace()).error(R.mipmap.ic_select_people_defult_head).placeholder(R.mipmap.ic_select_people_defult_head)
                    .transform(new CenterCrop(context), new GlideCircleTransform(context))
                    .into(img);
            // Removal runs only after the user confirms the 确定移除人员？ popup.
            img.setOnClickListener(v -> PopupDialogHelper.newInstance().showMessagePopup(context,"确定移除人员？",()->{
                // Removes by the position captured at bind time. notifyDataSetChanged then rebinds
                // every row, so each row picks up its new position before the next tap.
                data.remove(position);
                notifyDataSetChanged();
            }));
            name = personBean.getName();
        }
        tvName.setText(name);
    }
}
