/*
 * Wraps the people of one address-book entry. getList returns a new, unstored empty list when the
 * reply has none.
 */
package com.weldeto.oa.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录人员列表
 */
public class AddressBookPeopleBean implements Serializable {

    private List<PersonBean> list;

    public List<PersonBean> getList() {
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }
}
