/*
 * Submits a punch with attached image files through PunchImageUploadApi for a PunchView. The
 * constructor attaches the view, and submitPunch subscribes to the upload and registers it with
 * addDisposable. The callback shows a submitting message, then clears it and either shows the
 * returned PunchBean or a toast.
 */
package com.weldeto.oa.attendance;

import com.weldeto.oa.api.attendance.PunchImageUploadApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.attendance.PunchBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.attendance.view.PunchView;

import java.io.File;
import java.util.List;

public class PunchSubmitPresenter extends BasePresenter {
    public PunchSubmitPresenter(PunchView view){
        attachView(view);
    }

    /**
     * params and fileList go to uploadPunchImages unchanged, with no null or empty check on the
     * list here.
     */
    public void submitPunch(String params, List<File> fileList){
        // subscribeWith returns the callback itself, which is what addDisposable stores.
        addDisposable(((PunchImageUploadApi) model).uploadPunchImages(params,fileList).subscribeWith(new RequestCallback<PunchBean>() {
            @Override
            protected void onStart() {
                ((PunchView) view).showLoading("正在提交数据，请稍后...");
            }

            @Override
            protected void onSuccess(PunchBean data) {
                ((PunchView) view).hideLoading();
                ((PunchView) view).showPunch(data);
            }

            @Override
            protected void onError(String msg) {
                ((PunchView) view).showToastMessage(msg);
                ((PunchView) view).hideLoading();
            }
        }));
    }

    /**
     * The PunchImageUploadApi cast in submitPunch relies on the model made here.
     */
    protected PunchImageUploadApi createModel() {
        return new PunchImageUploadApi();
    }
}
