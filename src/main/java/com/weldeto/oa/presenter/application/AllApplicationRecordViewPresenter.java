/*
 * Drives an ApplicationRecordDetailView through two requests on the ApplicationRecordViewApi
 * model: one fetches a single record's detail, and the other sends params and receives the full
 * record list back. Both subscribe a RequestCallback that shows a progress message on start, calls
 * hideLoading on success or error, and then hands the result or message to the view. The callback
 * returned by subscribeWith is registered with addDisposable.
 */
package com.weldeto.oa.presenter.application;

import com.weldeto.oa.api.applicationrecord.ApplicationRecordViewApi;
import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.AllApplicationRecordViewBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.application.ApplicationRecordDetailView;

/**
 * <p>描述：获取所有申请记录详情页面的presenter</p>
 */
public class AllApplicationRecordViewPresenter extends BasePresenter {

    /**
     * Attaches the detail view that every callback below casts view to.
     */
    public AllApplicationRecordViewPresenter(ApplicationRecordDetailView viewInstance){
        attachView(viewInstance);
    }

    /**
     * On success the detail bean goes to showRecordDetail; failures go to the general showError.
     */
    public void loadRecordViews(String params){
        addDisposable(((ApplicationRecordViewApi) model).fetchApplicationRecordView(params)
                .subscribeWith(new RequestCallback<AllApplicationRecordViewBean>() {
                    @Override
                    protected void onStart() {
                        ((ApplicationRecordDetailView) view).showMessage("正在获取数据");
                    }

                    @Override
                    protected void onSuccess(AllApplicationRecordViewBean allApplicationRecordViewBean) {
                        ((ApplicationRecordDetailView)view).hideLoading();
                        ((ApplicationRecordDetailView)view).showRecordDetail(allApplicationRecordViewBean);
                    }

                    @Override
                    protected void onError(String message) {
                        ((ApplicationRecordDetailView)view).hideLoading();
                        ((ApplicationRecordDetailView)view).showError(message);
                    }
                }));
    }

    /**
     * Calls fetchAllApplicationRecordList and shows a submitting-data message. The returned
     * AllApplicationRecordBean goes to showRecordList, and errors go to showRecordListError rather
     * than showError, so list failures stay apart from detail failures.
     */
    public void submitRecordViews(String params){
        addDisposable(((ApplicationRecordViewApi) model).fetchAllApplicationRecordList(params)
                .subscribeWith(new RequestCallback<AllApplicationRecordBean>() {
                    @Override
                    protected void onStart() {
                        ((ApplicationRecordDetailView)view).showMessage("正在提交数据");
                    }

                    @Override
                    protected void onSuccess(AllApplicationRecordBean allApplicationRecordBean) {
                        ((ApplicationRecordDetailView)view).hideLoading();
                        ((ApplicationRecordDetailView)view).showRecordList(allApplicationRecordBean);
                    }

                    @Override
                    protected void onError(String message) {
                        ((ApplicationRecordDetailView)view).hideLoading();
                        ((ApplicationRecordDetailView)view).showRecordListError(message);
                    }
                }));
    }

    /**
     * Supplies an ApplicationRecordViewApi, the type both request methods cast model to.
     */
    @Override
    protected BaseModel createModel() {
        return createAllRecordViewModel();
    }

    protected ApplicationRecordViewApi createAllRecordViewModel(){
        return new ApplicationRecordViewApi();
    }
}
