/*
 * Two upload calls on ApiService. load sends only the request string to getUpload. upload builds a
 * multipart form holding that string plus one part per file and posts it through uploadFiles. Both
 * apply the shared NetworkSchedulers transformer.
 */
package com.weldeto.oa.request;

import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadRequest extends BaseModel {

    public Observable<DefultBean> load(String requestData){
        return ApiManager.getInstance().apiService
                .getUpload(requestData)
                .compose(NetworkSchedulers.getScheduler());

    }

    /**
     * files maps form field names to local file paths; for example {"photo1" ->
     * "/sdcard/DCIM/a.jpg"} adds a part named photo1 with filename a.jpg. A null or empty map
     * sends only the requestData field.
     */
    public Observable<DefultBean> upload(String requestData, Map<String, String> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("requestData", requestData);
        if (files != null && files.size() > 0) {
            for (Map.Entry<String, String> entry : files.entrySet()) {
                File file = new File(entry.getValue());
                // Every file is labelled image/png whatever its extension;
                // RequestBody.create(MediaType, File) reads the file when the body is written, not
                // here.
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
            }
        }

        return ApiManager.getInstance().apiService
                .uploadFiles(builder.build())
                .compose(NetworkSchedulers.getScheduler());
    }
}
