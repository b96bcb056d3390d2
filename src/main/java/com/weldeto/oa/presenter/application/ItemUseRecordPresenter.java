/*
 * Loads item-use records into an ItemUseRecordView and can also request the overall application
 * record list through the same ItemUseRecordApi model. Each method passes its params string to the
 * model, subscribes a RequestCallback, and registers it via addDisposable. onStart shows a
 * progress message, and both success and error call hideLoading first, so the indicator is cleared
 * whatever the outcome.
 */
package com.weldeto.oa.presenter.application;

import com.weldeto.oa.api.applicationrecord.ItemUseRecordApi;
import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.ItemUseRecordBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.application.ItemUseRecordView;

/**
 * <p>描述：物品领用记录的presenter</p>
 */
public class ItemUseRecordPresenter extends BasePresenter {
    /**
     * Attaches the view; each callback casts view back to ItemUseRecordView.
     */
    public ItemUseRecordPresenter(ItemUseRecordView viewInstance) {
        attachView(viewInstance);
    }

    /**
     * Success hands the ItemUseRecordBean to showItemUseRecord; errors go to showError.
     */
    public void loadItemUseRecords(String params){
        addDisposable(((ItemUseRecordApi) model).fetchItemUseRecords(params)
                .subscribeWith(new RequestCallback<ItemUseRecordBean>() {
                    @Override
                    protected void onStart() {
                        ((ItemUseRecordView) view).showMessage("正在获取数据，请稍后...");
                    }

                    @Override
                    protected void onSuccess(ItemUseRecordBean itemUseRecordBean) {
                        ((ItemUseRecordView) view).hideLoading();
                        ((ItemUseRecordView) view).showItemUseRecord(itemUseRecordBean);
                    }

                    // hideLoading runs before showError so the progress message does not stay on
                    // screen over the error.
                    @Override
                    protected void onError(String message) {
                        ((ItemUseRecordView) view).hideLoading();
                        ((ItemUseRecordView) view).showError(message);
                    }
                }));
    }

    /**
     * Sends params through fetchAllApplicationRecordList. The AllApplicationRecordBean result goes
     * to showRecordList and failures go to showRecordListError, keeping them apart from the
     * item-record errors shown by showError.
     */
    public void submitItemUseRecords(String params){
        addDisposable(((ItemUseRecordApi) model).fetchAllApplicationRecordList(params)
                .subscribeWith(new RequestCallback<AllApplicationRecordBean>() {
                    @Override
                    protected void onStart() {
                        ((ItemUseRecordView) view).showMessage("正在获取数据");
                    }

                    @Override
                    protected void onSuccess(AllApplicationRecordBean allApplicationRecordBean) {
                        ((ItemUseRecordView) view).hideLoading();
                        ((ItemUseRecordView) view).showRecordList(allApplicationRecordBean);
                    }

                    @Override
                    protected void onError(String message) {
                        ((ItemUseRecordView) view).hideLoading();
                        ((ItemUseRecordView) view).showRecordListError(message);
                    }
                }));
    }

    /**
     * Builds the ItemUseRecordApi that both request methods cast model to.
     */
    @Override
    protected BaseModel createModel() {
        return createItemUseRecordModel();
    }

    protected ItemUseRecordApi createItemUseRecordModel(){
        return new ItemUseRecordApi();
    }
}
