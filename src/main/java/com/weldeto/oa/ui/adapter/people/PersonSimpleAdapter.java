package com.weldeto.oa.ui.adapter.people;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.util.glide.GlideCircleTransform;

import java.util.List;

/**
 * Shows each person as a round avatar with a name and no click handling, as a read-only list of
 * people. Unlike the sibling adapters, it sets no empty message of its own.
 */
public class PersonSimpleAdapter extends BaseAdapter<PersonBean> {
    private Context context;

    public PersonSimpleAdapter(Context context, List<PersonBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;

    }

    @Override
    protected void bindData(BaseViewHolder holder, PersonBean personBean, int position) {
        ImageView img = holder.findView(R.id.img_select_people);
        TextView tvName = holder.findView(R.id.tv_name);
        // Uses the selection screen's default head as both the loading placeholder and the error
        // image. The image is cropped to fill before being clipped to a circle.
        Glide.with(context).load(personBean.getFace()).error(R.mipmap.ic_select_people_defult_head).placeholder(R.mipmap.ic_select_people_defult_head)
                .transform(new CenterCrop(context), new GlideCircleTransform(context))
                .into(img);
        tvName.setText(personBean.getName());
    }
}
