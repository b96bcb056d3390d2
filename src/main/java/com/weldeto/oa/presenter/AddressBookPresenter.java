/*
 * Fetches address book data for an AddressBookView through an AddressBookApi model and sends each
 * outcome to a view callback. Each public method starts one request and passes its action string
 * to the model unchanged. It then subscribes a RequestCallback and registers the returned
 * subscription with addDisposable. Neither request shows a prompt when it starts, so this
 * presenter never gives the view a loading state.
 */
package com.weldeto.oa.presenter;

import com.weldeto.oa.api.AddressBookApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.AddressBookBean;
import com.weldeto.oa.entry.AddressBookPeopleBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.AddressBookView;

/**
 * 地址列表请求
 */
public class AddressBookPresenter extends BasePresenter<AddressBookApi,AddressBookView> {
    /**
     * The view is attached here so that it is in place before any request method runs, because the
     * success and error callbacks write to it.
     */
    public AddressBookPresenter(AddressBookView view) {
        attachView(view);
    }
    @Override
    protected AddressBookApi createModel() {
        return new AddressBookApi();
    }
    /**
     * Failures go to showAddressBookError. This is a separate channel from the toast that
     * getAddressBookPeople uses for its errors.
     */
    public void getAddressBook(String action) {
        addDisposable(model.fetchAddressBooks(action)
                .subscribeWith(new RequestCallback<AddressBookBean>() {
                    @Override
                    protected void onStart() {

                    }
                    @Override
                    protected void onSuccess(AddressBookBean value) {
                        view.showAddressBook(value);
                    }
                    @Override
                    protected void onError(String error) {
                        view.showAddressBookError(error);
                    }
                }));
    }

    /**
     * On failure the error text is shown as a toast, not through a dedicated error callback.
     */
    public void getAddressBookPeople(String action) {
        addDisposable(model.fetchAddressBookPeople(action)
                .subscribeWith(new RequestCallback<AddressBookPeopleBean>() {
                    @Override
                    protected void onStart() {

                    }

                    @Override
                    protected void onSuccess(AddressBookPeopleBean value) {
                        view.showAddressBookPeople(value);
                    }

                    @Override
                    protected void onError(String error) {
                        view.showToast(error);
                    }
                }));
    }
}
