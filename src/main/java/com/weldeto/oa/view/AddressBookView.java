/*
 * Receives an AddressBookBean, an AddressBookPeopleBean, address-book failure text through its own
 * method, and free text for showToast.
 */
package com.weldeto.oa.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.AddressBookBean;
import com.weldeto.oa.entry.AddressBookPeopleBean;

public interface AddressBookView extends BaseView {
    void showAddressBook(AddressBookBean data);
    void showAddressBookPeople(AddressBookPeopleBean data);
    void showAddressBookError(String msg);
    void showToast(String msg);
}
