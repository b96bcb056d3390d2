/*
 * Loads reimbursement records into a ReimburseRecordView and also requests the overall application
 * record list through the same ReimburseRecordApi model. Each method forwards its params string,
 * subscribes a RequestCallback and registers it with addDisposable. The callback shows a progress
 * message on start and calls hideLoading on success and on error before passing the result or
 * message to the view.
 */
package com.weldeto.oa.presenter.application;

import com.weldeto.oa.api.applicationrecord.ReimburseRecordApi;
import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.ReimburseRecordBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.application.ReimburseRecordView;

/**
 * <p>描述：报销申请记录的presenter</p>
 */
public class ReimburseRecordPresenter extends BasePresenter {
    /**
     * Attaches the view that every callback casts back to ReimburseRecordView.
     */
    public ReimburseRecordPresenter(ReimburseRecordView viewInstance) {
        attachView(viewInstance);
    }
    /**
     * Success sends the ReimburseRecordBean to showReimburseRecord; failure sends the message to
     * showError.
     */
    public void loadReimburseRecords(String params){
        addDisposable(((ReimburseRecordApi)model).fetchReimburseRecords(params)
                .subscribeWith(new RequestCallback<ReimburseRecordBean>() {
                    @Override
                    protected void onStart() {
                        ((ReimburseRecordView) view).showMessage("正在获取数据，请稍后...");
                    }

                    @Override
                    protected void onSuccess(ReimburseRecordBean reimburseRecordBean) {
                        ((ReimburseRecordView) view).hideLoading();
                        ((ReimburseRecordView) view).showReimburseRecord(reimburseRecordBean);
                    }

                    @Override
                    protected void onError(String message) {
                        ((ReimburseRecordView) view).hideLoading();
                        ((ReimburseRecordView) view).showError(message);
                    }
                }));
    }

    /**
     * Uses fetchAllApplicationRecordList and shows a fetching-data message, not a submitting one.
     * Results go to showRecordList and errors go to showRecordListError.
     */
    public void submitReimburseRecords(String params){
        addDisposable(((ReimburseRecordApi)model).fetchAllApplicationRecordList(params)
                .subscribeWith(new RequestCallback<AllApplicationRecordBean>() {
                    @Override
                    protected void onStart() {
                        ((ReimburseRecordView) view).showMessage("正在获取数据");
                    }

                    @Override
                    protected void onSuccess(AllApplicationRecordBean allApplicationRecordBean) {
                        ((ReimburseRecordView) view).hideLoading();
                        ((ReimburseRecordView) view).showRecordList(allApplicationRecordBean);
                    }

                    // Failures of this list request use showRecordListError, so the view can tell
                    // them apart from reimbursement-record errors.
                    @Override
                    protected void onError(String message) {
                        ((ReimburseRecordView) view).hideLoading();
                        ((ReimburseRecordView) view).showRecordListError(message);
                    }
                }));
    }

    /**
     * Provides the ReimburseRecordApi that both methods cast model to.
     */
    @Override
    protected BaseModel createModel() {
        return createReimburseRecordModel();
    }

    protected ReimburseRecordApi createReimburseRecordModel(){
        return new ReimburseRecordApi();
    }
}
