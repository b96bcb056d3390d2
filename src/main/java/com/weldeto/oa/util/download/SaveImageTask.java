/*
 * Saves a Bitmap to external storage on a background thread and reports the outcome in a Toast.
 * doInBackground hands the arguments given to execute to saveBitmap. The returned message goes to
 * onPostExecute on the UI thread, which shows it and turns off the PhotoView's drawing cache. The
 * Activity supplies both the Toast context and the success text.
 */
package com.weldeto.oa.util.download;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.weldeto.oa.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class SaveImageTask extends AsyncTask {

    private Activity activity;
    private PhotoView photoView;

    public SaveImageTask(Activity activity, PhotoView photoView) {
        this.activity = activity;
        this.photoView = photoView;
    }


    /**
     * Writes only bitmap[0], into weldeto_oa_img at the storage root, named by the current time in
     * milliseconds plus ".jpg". If storage is not mounted or any exception occurs, the failure
     * message is returned.
     */
    protected String saveBitmap(Bitmap... bitmap) {
        try {
            String sdPath = Environment.getExternalStorageDirectory().toString();
            // 判断sd卡是否存在
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                // 创建目录
                File appDir = new File(sdPath + "/weldeto_oa_img");
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                // 文件名为时间
                long timestamp = new Date().getTime();
                // 写入
                File file = new File(appDir.getAbsolutePath(), timestamp + ".jpg");
                // 压缩去掉透明色
                try (FileOutputStream fOut = new FileOutputStream(file)) {
                    // JPEG at quality 100, and try-with-resources closes the stream even if
                    // compress throws.
                    bitmap[0].compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                }
                // The save_picture_success string is formatted with the folder path.
                return activity.getResources().getString(R.string.save_picture_success, appDir.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "保存失败";
    }

    protected void showResult(String result) {
        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        photoView.setDrawingCacheEnabled(false);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Assumes the arguments given to execute are Bitmaps.
        return saveBitmap((Bitmap[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }
}
