/*
 * Shows image URLs as centre-cropped thumbnails and opens PhotoPagerActivity with the whole list
 * when any one is tapped.
 */
package com.weldeto.oa.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.ui.activity.PhotoPagerActivity;

import java.io.Serializable;
import java.util.List;

public class ImagePreviewAdapter extends BaseAdapter<String> {

    private Context context;

    public ImagePreviewAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, String url, int position) {

        ImageView ivImg = holder.findView(R.id.img_photo);

        // Failed loads show ic_fail_photo instead of an empty view.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .error(R.mipmap.ic_fail_photo)
                .into(ivImg);

        ivImg.setOnClickListener(view -> {
            Intent intent = new Intent(context, PhotoPagerActivity.class);
            // The full list is sent rather than the tapped position, so the pager gets no starting
            // index; the cast needs the list's runtime class to implement Serializable.
            intent.putExtra("photos", (Serializable) data);
            context.startActivity(intent);
        });
    }
}
