/*
 * Loads punch records and performs a punch through one PunchApi model, reporting to a
 * PunchDataView. Each method subscribes to its API call, registers the subscription with
 * addDisposable, shows a loading message on start, and clears it on either outcome. Records arrive
 * as a PunchDataBean for showPunchData, and a punch reply arrives as a PunchBean for showPunch.
 * Failures of both go to showError.
 */
package com.weldeto.oa.attendance;

import com.weldeto.oa.api.attendance.PunchApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.attendance.PunchBean;
import com.weldeto.oa.entry.attendance.PunchDataBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.attendance.view.PunchDataView;

public class PunchRecordPresenter extends BasePresenter {
    /**
     * The view parameter hides the inherited field only in this constructor; the callbacks read
     * the field.
     */
    public PunchRecordPresenter(PunchDataView view){
        attachView(view);
    }

   /**
    * Loads punch records as a PunchDataBean; failures go to showError.
    */
   public void loadPunchData(String requestData){
       // subscribeWith gives back the callback it was passed, and addDisposable keeps it.
       addDisposable(((PunchApi) model).fetchPunchData(requestData).subscribeWith(new RequestCallback<PunchDataBean>() {
           @Override
           protected void onStart() {
               ((PunchDataView) view).showLoading("正在获取数据，请稍后...");
           }

           @Override
           protected void onSuccess(PunchDataBean data) {
               ((PunchDataView) view).hideLoading();
               ((PunchDataView) view).showPunchData(data);
           }

           @Override
           protected void onError(String msg) {
               ((PunchDataView) view).showError(msg);
               ((PunchDataView) view).hideLoading();
           }
       }));
   }
    /**
     * A punch returns a PunchBean rather than a PunchDataBean; its failures go to showError as
     * well.
     */
    public void punch(String requestData){
        // A punch uses fetchPunch, not fetchPunchData, and its callback is typed to PunchBean to
        // match.
        addDisposable(((PunchApi) model).fetchPunch(requestData).subscribeWith(new RequestCallback<PunchBean>() {
            @Override
            protected void onStart() {
                ((PunchDataView) view).showLoading("打卡中，请稍后...");
            }

            @Override
            protected void onSuccess(PunchBean data) {
                ((PunchDataView) view).hideLoading();
                ((PunchDataView) view).showPunch(data);
            }

            @Override
            protected void onError(String msg) {
                ((PunchDataView) view).showError(msg);
                ((PunchDataView) view).hideLoading();
            }
        }));
    }

    /**
     * Both PunchApi casts rely on the model made here.
     */
    protected PunchApi createModel() {
        return new PunchApi();
    }
}
