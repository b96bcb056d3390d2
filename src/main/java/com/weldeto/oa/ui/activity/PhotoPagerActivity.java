/*
 * Pages through the photos passed in the "photos" extra, with one zoomable view per page loaded by
 * Glide, and saves the page on screen from its drawing cache. The adapter records the current
 * page's view as the pager's tag, which is how the save button finds it.
 */
package com.weldeto.oa.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.util.download.SaveImageTask;

import java.util.List;

/**
 * 查看图片：左右滑动，可保存当前图片
 */
public class PhotoPagerActivity extends BaseActivity {

    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.act_photo_pager;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen makes no requests of its own.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        List<?> photos = (List<?>) getIntent().getSerializableExtra("photos");
        viewPager = findViewById(R.id.vp_photos);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra yields zero pages, so instantiateItem never touches the null
                // list.
                return photos == null ? 0 : photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(PhotoPagerActivity.this);
                // Each list item goes to Glide as given; a failed load shows the fail image
                // instead.
                Glide.with(PhotoPagerActivity.this).load(photos.get(position)).error(R.mipmap.ic_fail_photo).into(photoView);
                container.addView(photoView);
                // The view itself is the page key. That is why isViewFromObject compares identity
                // and destroyItem can remove the view directly.
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // The container is the ViewPager, so the current page's view becomes its tag for
                // savePhoto.
                container.setTag(object);
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> savePhoto());
    }

    private void savePhoto() {
        PhotoView photoView = (PhotoView) viewPager.getTag();
        // No tag yet means no page has been made current, for example when the list is empty.
        if (photoView == null) {
            return;
        }
        photoView.setDrawingCacheEnabled(true);
        Bitmap bitmap = photoView.getDrawingCache();
        // getDrawingCache can return null, for example before the view is laid out; in that case
        // nothing is saved.
        if (bitmap != null) {
            new SaveImageTask(this, photoView).execute(new Bitmap[]{bitmap});
        }
    }

    @Override
    public void showMessage(String message) {
        showLoading(message);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }
}
