/*
 * Shows the selected photos as thumbnails followed by one final add tile. The add tile asks for
 * more photos through an EventBus string event until the adapter holds eleven items. A thumbnail
 * opens PhotoPagerActivity with every photo except the tile. Its delete button removes that photo
 * from the shared data list.
 */
package com.weldeto.oa.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.ui.activity.PhotoPagerActivity;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoAdapter extends BaseAdapter<Uri> {


    private Context context;
    /**
     * A scratch list, rebuilt on each thumbnail tap, that holds the photos without the trailing
     * add placeholder.
     */
    private List<Uri> photos = new LinkedList<>();

    public PhotoAdapter(Context context, List<Uri> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final Uri bean, final int position) {
        ImageView photo = holder.findView(R.id.img_photo);
        ImageView delete = holder.findView(R.id.img_delect);
        // The code treats the last element of data as the add placeholder, not as a photo.
        if (position == getItemCount() - 1) {
            // An empty model makes Glide fall back to the error drawable, which is the add icon.
            Glide.with(context).load("").error(R.mipmap.ic_leave_add).into(photo);
            delete.setVisibility(View.GONE);
            photo.setOnClickListener(v -> {
                // Eleven items means ten photos plus the add tile.
                if (getItemCount() == 11) {
                    ((BaseActivity) context).showShortToast("您已选择十张图片");
                } else {
                    EventBus.getDefault().post("selectPhoto");
                }
            });
        } else {
            Glide.with(context).load(bean).thumbnail(0.1f).error(R.mipmap.ic_fail_photo).into(photo);
            delete.setVisibility(View.VISIBLE);
            photo.setOnClickListener(v -> {
                photos.clear();
                photos.addAll(data);
                photos.remove(data.size() - 1);
                Intent intent = new Intent(context, PhotoPagerActivity.class);
                intent.putExtra("photos", (Serializable) photos);
                context.startActivity(intent);
            });
        }
        delete.setOnClickListener(v -> {
            data.remove(position);
            notifyItemRemoved(position);
            // Rows after the removed one are rebound because their listeners captured the old
            // positions.
            if (position != getItemCount())
                notifyItemRangeChanged(position, getItemCount() - position);
        });
    }


}
