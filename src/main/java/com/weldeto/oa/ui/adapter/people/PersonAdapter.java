/*
 * Shows one person per row with a round avatar, name, mobile number and department. Tapping the
 * row opens AddressBookViewActivity with the person as the "bean" extra. Tapping the avatar opens
 * PhotoPagerActivity with a one-photo list. Long-pressing the row reports its bound position to an
 * optional listener.
 */
package com.weldeto.oa.ui.adapter.people;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.ui.activity.PhotoPagerActivity;
import com.weldeto.oa.ui.activity.addressbook.AddressBookViewActivity;
import com.weldeto.oa.util.glide.GlideCircleTransform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonAdapter extends BaseAdapter<PersonBean> {
    private Context context;
    /**
     * May be null, in which case rows get no long-press handler.
     */
    private OnItemLongClickListener listener;

    public PersonAdapter(Context context, List<PersonBean> data, int layoutId, OnItemLongClickListener listener) {
        super(context, data, layoutId);
        this.context = context;
        setEmptyMessage("");
        this.listener = listener;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final PersonBean personBean, final int position) {
        ImageView imgHead = holder.findView(R.id.img_head);
        TextView tvName = holder.findView(R.id.tv_name);
        TextView tvPhone = holder.findView(R.id.tv_phone);
        TextView tvDepartment = holder.findView(R.id.tv_department);
        RelativeLayout rlLine = holder.findView(R.id.rl_line);
        // The default head image is shown while loading and if loading fails. CenterCrop is
        // applied first, so the image fills the square before it is clipped to a circle.
        Glide.with(context).load(personBean.getFace()).error(R.mipmap.ic_mine_head_man).placeholder(R.mipmap.ic_mine_head_man)
                .transform(new CenterCrop(context), new GlideCircleTransform(context))
                .into(imgHead);
        tvName.setText(personBean.getName());
        tvPhone.setText(personBean.getMobile());
        tvDepartment.setText(personBean.getP_name());

        rlLine.setOnClickListener(v -> {
            Intent intent = new Intent(context, AddressBookViewActivity.class);
            intent.putExtra("bean", personBean);
            context.startActivity(intent);
        });

        imgHead.setOnClickListener(v -> {
            // A one-element list is built because the photo pager is given a list of photos even
            // when there is only one image.
            List<String> photos = new ArrayList<>();
            photos.add(personBean.getFace());
            Intent intent = new Intent(context, PhotoPagerActivity.class);
            // The cast picks the Serializable overload of putExtra, so the list is sent under
            // "photos".
            intent.putExtra("photos", (Serializable) photos);
            context.startActivity(intent);
        });

        // Checked at bind time, so the long-press handler is attached only when a listener was
        // given to the constructor.
        if (listener != null) {
            rlLine.setOnLongClickListener(v -> {
                // Reports the position captured when this row was bound, not a position looked up
                // at press time.
                listener.onItemLongClick(position);
                // Consumed, so lifting the finger does not also deliver the row click.
                return true;
            });
        }

    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
