/*
 * Wraps a plain leave-record fetch and a multipart image upload; both return LeaveBean Observables
 * with the NetworkSchedulers transformer applied.
 */
package com.weldeto.oa.api.attendance;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.attendance.LeaveBean;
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
 * 请假申请请求
 */
public class LeaveRecordApi extends BaseModel {

    /**
     * 请假申请记录
     */
    public Observable<LeaveBean> fetchLeaveRecord(String requestData) {
        return ApiManager.getInstance().apiService.getLeaveRecord(requestData).compose(NetworkSchedulers.getScheduler());
    }

    /**
     * 图片上传
     */
    public Observable<LeaveBean> uploadLeaveImages(String param, List<File> files) {
        // param goes as its own form-data part named requestData, kept apart from the file parts
        // in fileMap.
        MultipartBody.Part requestBody = MultipartBody.Part.createFormData("requestData", param);
        Map<String, RequestBody> fileMap = new HashMap<>();
        // files must not be null, since files.size() would throw NullPointerException; an empty
        // list skips the loop and sends an empty map.
        if(files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                // 键中拼接 filename，使服务器端按文件接收
                File file = files.get(i);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                // The index keeps keys unique even when two files share a name; for example i=0
                // with a.jpg gives the key file0"; filename="a.jpg, typed image/png like every
                // part.
                fileMap.put("file" + i + "\"; filename=\"" + file.getName(), requestFile);
            }
        }
        return ApiManager.getInstance()
                .apiService
                .uploadLeaveRecordImages(requestBody, "img", fileMap)
                .compose(NetworkSchedulers.getScheduler());
    }

}
