/*
 * Fetches the list of all application records and pushes it to an ApplicationRecordListView. Each
 * load method passes the caller's params string to the AllApplicationRecordApi model, subscribes a
 * RequestCallback whose hooks report to the view, and registers that callback with addDisposable.
 * The two methods differ only in whether progress feedback is shown.
 */
package com.weldeto.oa.presenter.application;

import com.weldeto.oa.api.applicationrecord.AllApplicationRecordApi;
import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.application.ApplicationRecordListView;

/**
 * <p>描述：获取所有申请记录的presenter</p>
 */
public class AllApplicationRecordPresenter extends BasePresenter {
    public AllApplicationRecordPresenter(ApplicationRecordListView view){
        // Binds the list view; every callback below casts view back to ApplicationRecordListView.
        attachView(view);
    }

    /**
     * Quiet variant: onStart does nothing and no hideLoading call is made, so it suits callers
     * that raised no loading indicator.
     */
    public void loadAllRecords(String params){
        addDisposable(((AllApplicationRecordApi) model).fetchAllApplicationRecords(params)
                .subscribeWith(new RequestCallback<AllApplicationRecordBean>() {
                    @Override
                    protected void onStart() {

                    }

                    @Override
                    protected void onSuccess(AllApplicationRecordBean allApplicationRecordBean) {
                        ((ApplicationRecordListView)view).showRecordList(allApplicationRecordBean);
                    }

                    @Override
                    protected void onError(String message) {
                        ((ApplicationRecordListView)view).showError(message);
                    }
                }));
    }

    /**
     * Shows a fetching-data message on start, and both outcome hooks call hideLoading before
     * handing over the records or the error text.
     */
    public void loadAllRecordsWithProgress(String params){
        addDisposable(((AllApplicationRecordApi) model).fetchAllApplicationRecords(params)
                .subscribeWith(new RequestCallback<AllApplicationRecordBean>() {
                    @Override
                    protected void onStart() {
                        ((ApplicationRecordListView)view).showMessage("正在获取数据");
                    }

                    @Override
                    protected void onSuccess(AllApplicationRecordBean allApplicationRecordBean) {
                        ((ApplicationRecordListView)view).hideLoading();
                        ((ApplicationRecordListView)view).showRecordList(allApplicationRecordBean);
                    }

                    @Override
                    protected void onError(String message) {
                        ((ApplicationRecordListView)view).hideLoading();
                        ((ApplicationRecordListView)view).showError(message);
                    }
                }));
    }
    /**
     * Returns an AllApplicationRecordApi, the type both load methods cast model to.
     */
    @Override
    protected BaseModel createModel() {
        return createAllRecordModel();
    }

    protected AllApplicationRecordApi createAllRecordModel(){
        return new AllApplicationRecordApi();
    }
}
