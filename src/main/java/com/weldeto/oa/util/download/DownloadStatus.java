/*
 * Holds a download's byte counts, downloaded and total, both starting at zero, and makes them
 * Parcelable so they can be passed between Android components. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.weldeto.oa.util.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载进度的实体类
 */
public class DownloadStatus implements Parcelable {

    private long downloaded = 0;

    private long total = 0;

    /**
     * Reads the fields in the order writeToParcel wrote them: downloaded, then total.
     */
    protected DownloadStatus(Parcel in) {
        downloaded = in.readLong();
        total = in.readLong();
    }

    public DownloadStatus() {
    }

    public static final Creator<DownloadStatus> CREATOR = new Creator<DownloadStatus>() {
        @Override
        public DownloadStatus createFromParcel(Parcel in) {
            return new DownloadStatus(in);
        }

        @Override
        public DownloadStatus[] newArray(int size) {
            return new DownloadStatus[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(downloaded);
        dest.writeLong(total);
    }
}
