/*
 * Value holder for one line of type, sum and other strings; every getter returns an empty string
 * where the field is null, so a partly filled item still prints.
 */
package com.weldeto.oa.entry.application_record;

import java.io.Serializable;

public class CarArticle implements Serializable {

    private String sum;
    private String type;
    private String other;

    /**
     * Arguments go type, sum, other; new CarArticle("a", "2", null) gives getOther() == "". There
     * is no no-arg constructor.
     */
    public CarArticle(String type, String sum, String other) {
        this.sum = sum;
        this.type = type;
        this.other = other;
    }

    public String getOther() {
        if(other==null){
            return "";
        }
        return other;
    }

    public String getSum() {
        if(sum==null){
            return "";
        }
        return sum;
    }

    public String getType() {
        if(type==null){
            return "";
        }
        return type;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public void setType(String type) {
        this.type = type;
    }
}
