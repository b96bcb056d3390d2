/*
 * Holds one name and sum pair as strings, used as a row in ItemUseRecordBean.DetailBean; both
 * getters return an empty string for null.
 */
package com.weldeto.oa.entry.application_record;

import java.io.Serializable;

public class ItemUseArticle implements Serializable {

    private String name;
    private String sum;

    /**
     * Only constructor; takes name first, then sum.
     */
    public ItemUseArticle(String  name, String sum) {
        this.name = name;
        this.sum = sum;
    }

    public String getName() {
        if(name==null){
            return "";
        }
        return name;
    }

    public String getSum() {
        if(sum==null){
            return "";
        }
        return sum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
