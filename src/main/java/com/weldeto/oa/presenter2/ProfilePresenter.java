/*
 * Drives two UploadRequest calls for the common.view DefaultView: upload, which takes request data
 * plus a string map, and load, which takes request data alone. Each subscription goes to
 * addDisposable, and its callback shows a progress message on start. On success it hides loading
 * before passing the DefultBean on; on failure it reports the text before hiding loading. The view
 * and model fields come from BasePresenter and are cast to the types that the constructor and
 * createModel use.
 */
package com.weldeto.oa.presenter2;

import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.request.UploadRequest;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.common.view.DefaultView;

import java.util.Map;

/**
 * This DefaultView is the one in common.view, not com.weldeto.oa.view.DefaultView; it must offer
 * showDefaultDetail, showDefaultItem and showSubmitError.
 */
public class ProfilePresenter extends BasePresenter {

    public ProfilePresenter(DefaultView view) {
        attachView(view);
    }

    @Override
    protected UploadRequest createModel() {
        return new UploadRequest();
    }


    //上传头像
    public void uploadAvatar(String requestData, Map<String, String> map) {
        // The map goes to upload with the request data; success is routed to showDefaultDetail.
        addDisposable(((UploadRequest) model).upload(requestData, map).subscribeWith(new RequestCallback<DefultBean>() {
            @Override
            protected void onStart() {
                ((DefaultView) view).showMessage("正在上传头像，请稍后...");
            }

            @Override
            protected void onSuccess(DefultBean data) {
                ((DefaultView) view).hideLoading();
                ((DefaultView) view).showDefaultDetail(data);
            }

            @Override
            protected void onError(String msg) {
                ((DefaultView) view).showError(msg);
                ((DefaultView) view).hideLoading();
            }
        }));
    }

    //提交数据
    public void submitProfile(String requestData) {
        // Submission uses load rather than upload and sends no map. Its success goes to
        // showDefaultItem and its failure to showSubmitError, keeping it apart from avatar upload
        // results.
        addDisposable(((UploadRequest) model).load(requestData).subscribeWith(new RequestCallback<DefultBean>() {
            @Override
            protected void onStart() {
                ((DefaultView) view).showMessage("正在提交数据，请稍后...");
            }

            @Override
            protected void onSuccess(DefultBean data) {
                ((DefaultView) view).hideLoading();
                ((DefaultView) view).showDefaultItem(data);
            }

            @Override
            protected void onError(String msg) {
                ((DefaultView) view).showSubmitError(msg);
                ((DefaultView) view).hideLoading();
            }
        }));
    }
}
