/*
 * Loads purchase records into a PurchaseRecordView and sends params to the PurchaseRecordApi
 * model's fetchAllApplicationRecordList to get the overall record list back. Both methods follow
 * one pattern: pass params to the model, subscribe a RequestCallback, register it with
 * addDisposable, show a message on start, and call hideLoading before delivering the result or the
 * error text.
 */
package com.weldeto.oa.presenter.application;

import com.weldeto.oa.api.applicationrecord.PurchaseRecordApi;
import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.PurchaseRecordBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.application.PurchaseRecordView;

/**
 * <p>描述：采购申请记录的presenter</p>
 */
public class PurchaseRecordPresenter extends BasePresenter {
    public PurchaseRecordPresenter(PurchaseRecordView viewInstance) {
        attachView(viewInstance);
    }

    /**
     * Shows a fetching-data message; success passes the PurchaseRecordBean to showPurchaseRecord,
     * and failure passes the message to showError.
     */
    public void loadPurchaseRecords(String params){
        addDisposable(((PurchaseRecordApi)model).fetchPurchaseRecords(params)
                .subscribeWith(new RequestCallback<PurchaseRecordBean>() {
                    @Override
                    protected void onStart() {
                        ((PurchaseRecordView) view).showMessage("正在获取数据，请稍后...");
                    }

                    @Override
                    protected void onSuccess(PurchaseRecordBean purchaseRecordBean) {
                        ((PurchaseRecordView) view).hideLoading();
                        ((PurchaseRecordView) view).showPurchaseRecord(purchaseRecordBean);
                    }

                    @Override
                    protected void onError(String message) {
                        ((PurchaseRecordView) view).hideLoading();
                        ((PurchaseRecordView) view).showError(message);
                    }
                }));
    }

    /**
     * Shows a submitting-data message while waiting. The AllApplicationRecordBean goes to
     * showRecordList and errors go to showRecordListError, a separate channel from showError.
     */
    public void submitPurchaseRecords(String params){
        addDisposable(((PurchaseRecordApi)model).fetchAllApplicationRecordList(params)
                .subscribeWith(new RequestCallback<AllApplicationRecordBean>() {
                    @Override
                    protected void onStart() {
                        ((PurchaseRecordView)view).showMessage("正在提交数据");
                    }

                    // Clearing the loading state first keeps the progress message from lingering
                    // once the list is shown.
                    @Override
                    protected void onSuccess(AllApplicationRecordBean allApplicationRecordBean) {
                        ((PurchaseRecordView)view).hideLoading();
                        ((PurchaseRecordView)view).showRecordList(allApplicationRecordBean);
                    }

                    @Override
                    protected void onError(String message) {
                        ((PurchaseRecordView)view).hideLoading();
                        ((PurchaseRecordView)view).showRecordListError(message);
                    }
                }));
    }
    /**
     * Returns a PurchaseRecordApi, matching the cast both request methods apply to model.
     */
    @Override
    protected BaseModel createModel() {
        return createPurchaseRecordModel();
    }

    protected PurchaseRecordApi createPurchaseRecordModel(){
        return new PurchaseRecordApi();
    }
}
