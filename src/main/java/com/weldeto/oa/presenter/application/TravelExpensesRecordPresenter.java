/*
 * Loads travel-expense records into a TravelExpensesRecordView and also requests the overall
 * application record list from the same TravelExpensesRecordApi model. Both methods pass their
 * params string to the model, subscribe a RequestCallback and register it through addDisposable.
 * onStart shows a progress message, and success and error each call hideLoading before handing the
 * view its data or error text.
 */
package com.weldeto.oa.presenter.application;

import com.weldeto.oa.api.applicationrecord.TravelExpensesRecordApi;
import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.TravelExpensesRecordBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.application.TravelExpensesRecordView;

/**
 * <p>描述：差旅申请记录的presenter</p>
 */
public class TravelExpensesRecordPresenter extends BasePresenter {
    /**
     * Attaches the view; every callback below casts view to TravelExpensesRecordView.
     */
    public TravelExpensesRecordPresenter(TravelExpensesRecordView viewInstance) {
        attachView(viewInstance);
    }

    /**
     * The travel bean goes to showTravelRecord on success, and the message goes to showError on
     * failure.
     */
    public void loadTravelExpensesRecords(String params){
        addDisposable(((TravelExpensesRecordApi)model).fetchTravelExpensesRecords(params)
                .subscribeWith(new RequestCallback<TravelExpensesRecordBean>() {
                    // Puts up the progress message before the request result arrives; both outcome
                    // hooks below clear it with hideLoading.
                    @Override
                    protected void onStart() {
                        ((TravelExpensesRecordView) view).showMessage("正在获取数据，清稍后...");
                    }

                    @Override
                    protected void onSuccess(TravelExpensesRecordBean travelExpensesRecordBean) {
                        ((TravelExpensesRecordView) view).hideLoading();
                        ((TravelExpensesRecordView) view).showTravelRecord(travelExpensesRecordBean);
                    }

                    @Override
                    protected void onError(String message) {
                        ((TravelExpensesRecordView) view).hideLoading();
                        ((TravelExpensesRecordView) view).showError(message);
                    }
                }));
    }

    /**
     * Sends params through fetchAllApplicationRecordList. The returned AllApplicationRecordBean is
     * shown with showRecordList and failures with showRecordListError, kept apart from showError.
     */
    public void submitTravelExpensesRecords(String params){
        addDisposable(((TravelExpensesRecordApi)model).fetchAllApplicationRecordList(params)
                .subscribeWith(new RequestCallback<AllApplicationRecordBean>() {
                    @Override
                    protected void onStart() {
                        ((TravelExpensesRecordView) view).showMessage("正在获取数据");
                    }

                    @Override
                    protected void onSuccess(AllApplicationRecordBean allApplicationRecordBean) {
                        ((TravelExpensesRecordView) view).hideLoading();
                        ((TravelExpensesRecordView) view).showRecordList(allApplicationRecordBean);
                    }

                    @Override
                    protected void onError(String message) {
                        ((TravelExpensesRecordView) view).hideLoading();
                        ((TravelExpensesRecordView) view).showRecordListError(message);
                    }
                }));
    }

    /**
     * Creates a TravelExpensesRecordApi, the type both request methods cast model to.
     */
    @Override
    protected BaseModel createModel() {
        return createTravelExpensesRecordModel();
    }

    protected TravelExpensesRecordApi createTravelExpensesRecordModel(){
        return new TravelExpensesRecordApi();
    }
}
