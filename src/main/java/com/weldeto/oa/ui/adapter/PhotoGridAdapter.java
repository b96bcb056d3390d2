/*
 * Shows picked photo Uris in a grid whose last cell is always treated as an add button, whatever
 * Uri it holds. Tapping a photo opens PhotoPagerActivity with every Uri but the last, tapping the
 * add cell calls OnAddClickListener.onAddClick, and each delete button removes its own entry from
 * the shared data list.
 */
package com.weldeto.oa.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.ui.activity.PhotoPagerActivity;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter<Uri> {

    private Context context;
    /**
     * Reused buffer for the Uris sent to the pager; it is cleared and refilled on each photo tap.
     */
    private List<Uri> photos = new LinkedList<>();
    private OnAddClickListener callback;

    public PhotoGridAdapter(Context context, List<Uri> data, int layoutId, OnAddClickListener callback) {
        super(context, data, layoutId);
        this.context = context;
        this.callback = callback;
    }


    @Override
    protected void bindData(BaseViewHolder holder, final Uri uri, final int position) {

        ImageView imgPhoto = holder.findView(R.id.img_photo);
        ImageView imgDelete = holder.findView(R.id.img_delect);

        // The last cell shows the ic_take_photo drawable through Glide's error fallback and hides
        // its delete button, so the add cell cannot be removed from the grid.
        if (position == getItemCount() - 1) {
            Glide.with(context).load("").thumbnail(0.1f).error(R.mipmap.ic_take_photo).into(imgPhoto);
            imgDelete.setVisibility(View.GONE);
            imgPhoto.setOnClickListener(view -> callback.onAddClick());
        } else {
            Glide.with(context).load(uri).thumbnail(0.1f).error(R.mipmap.ic_fail_photo).into(imgPhoto);
            imgDelete.setVisibility(View.VISIBLE);
            imgPhoto.setOnClickListener(v -> {
                // Copies the list and drops the trailing add cell: data [a, b, add] becomes photos
                // [a, b].
                photos.clear();
                photos.addAll(data);
                photos.remove(data.size() - 1);
                Intent intent = new Intent(context, PhotoPagerActivity.class);
                intent.putExtra("photos", (Serializable) photos);
                context.startActivity(intent);
            });
        }

        imgDelete.setOnClickListener(v -> {
            data.remove(position);
            notifyItemRemoved(position);
            // 这个方法用来刷新当前画面，防止因删除后 下标不规则问题
            if (position != getItemCount()) {
                // Rebinds the rows after the removed one so their captured positions line up
                // again; with four items, deleting position 1 leaves three and rebinds positions 1
                // and 2.
                notifyItemRangeChanged(position, getItemCount() - position);
            }
        });
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

}
