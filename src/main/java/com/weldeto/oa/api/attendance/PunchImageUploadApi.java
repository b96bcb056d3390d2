/*
 * Uploads punch images as one multipart request: param becomes a form field named requestData,
 * each file becomes a keyed image part, and the PunchBean reply comes back with the
 * NetworkSchedulers transformer applied.
 */
package com.weldeto.oa.api.attendance;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.attendance.PunchBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 多张图片上传
 */
public class PunchImageUploadApi extends BaseModel {

    public Observable<PunchBean> uploadPunchImages(String param, List<File> files) {
        MultipartBody.Part requestBody = MultipartBody.Part.createFormData("requestData", param);
        Map<String, RequestBody> fileMap = new HashMap<>();
        // files must be non-null, as files.size() would throw NullPointerException; with an empty
        // list no parts are added and only requestData and img go out.
        if(files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                // 键中拼接 filename，使服务器端按文件接收
                File file = files.get(i);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                // The index keeps each key unique; e.g. i=2 with c.jpg gives file2";
                // filename="c.jpg, and its part is declared image/png.
                fileMap.put("file" + i + "\"; filename=\"" + file.getName(), requestFile);
            }
        }
        return ApiManager.getInstance()
                .apiService
                .uploadImages(requestBody, "img", fileMap)
                .compose(NetworkSchedulers.getScheduler());
    }
}
