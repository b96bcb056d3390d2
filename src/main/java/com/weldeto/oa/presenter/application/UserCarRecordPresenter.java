/*
 * Loads car-use records into a UserCarRecordView and, with the same UserCarRecordApi model,
 * requests the overall application record list. Each method forwards its params string, subscribes
 * a RequestCallback and registers it with addDisposable. The callback shows a message on start and
 * calls hideLoading on both success and error before delivering data or error text to the view.
 */
package com.weldeto.oa.presenter.application;

import com.weldeto.oa.api.applicationrecord.UserCarRecordApi;
import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.UserCarRecordBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.application.UserCarRecordView;

/**
 * <p>描述：用车申请记录的presenter</p>
 */
public class UserCarRecordPresenter extends BasePresenter {
    /**
     * Attaches the view that each callback casts back to UserCarRecordView.
     */
    public UserCarRecordPresenter(UserCarRecordView viewInstance) {
        attachView(viewInstance);
    }

    /**
     * Success passes the UserCarRecordBean to showUserCarRecord; failure passes the message to
     * showError.
     */
    public void loadUserCarRecords(String params){
        addDisposable(((UserCarRecordApi)model).fetchUserCarRecords(params)
                .subscribeWith(new RequestCallback<UserCarRecordBean>() {
                    @Override
                    protected void onStart() {
                        ((UserCarRecordView) view).showMessage("正在获取数据，请稍后...");
                    }

                    @Override
                    protected void onSuccess(UserCarRecordBean userCarRecordBean) {
                        ((UserCarRecordView) view).hideLoading();
                        ((UserCarRecordView) view).showUserCarRecord(userCarRecordBean);
                    }

                    @Override
                    protected void onError(String message) {
                        ((UserCarRecordView) view).hideLoading();
                        ((UserCarRecordView) view).showError(message);
                    }
                }));
    }

    /**
     * Shows a submitting-data message and calls fetchAllApplicationRecordList. The
     * AllApplicationRecordBean goes to showRecordList and errors go to showRecordListError.
     */
    public void submitUserCarRecords(String params){
        addDisposable(((UserCarRecordApi)model).fetchAllApplicationRecordList(params)
                .subscribeWith(new RequestCallback<AllApplicationRecordBean>() {
                    @Override
                    protected void onStart() {
                        ((UserCarRecordView) view).showMessage("正在提交数据");
                    }

                    @Override
                    protected void onSuccess(AllApplicationRecordBean allApplicationRecordBean) {
                        ((UserCarRecordView) view).hideLoading();
                        ((UserCarRecordView) view).showRecordList(allApplicationRecordBean);
                    }

                    // Uses showRecordListError rather than showError, so list failures reach a
                    // separate view method.
                    @Override
                    protected void onError(String message) {
                        ((UserCarRecordView) view).hideLoading();
                        ((UserCarRecordView) view).showRecordListError(message);
                    }
                }));
    }

    /**
     * Returns the UserCarRecordApi that both request methods cast model to.
     */
    @Override
    protected BaseModel createModel() {
        return createUserCarRecordModel();
    }

    protected UserCarRecordApi createUserCarRecordModel(){
        return new UserCarRecordApi();
    }
}
