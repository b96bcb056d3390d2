/*
 * Value holder for a line item of name, money, sum, specification and unit, all strings;
 * PurchaseRecordBean.DetailBean keeps its rows as a list of these. Each getter replaces null with
 * an empty string, so callers can join or display fields without checks. No numeric parsing
 * happens here.
 */
package com.weldeto.oa.entry.application_record;

import java.io.Serializable;

public class DocumentArticle implements Serializable {

    private String money;
    private String name;
    private String sum;
    private String specification;
    private String unit;

    /**
     * Sole constructor with five positional strings, name then money, sum, specification and unit,
     * so swapping two arguments still compiles but stores them in the wrong fields.
     */
    public DocumentArticle(String name, String money, String sum,String specification,String unit) {
        this.money = money;
        this.name = name;
        this.sum = sum;
        this.specification=specification;
        this.unit=unit;

    }

    public String getMoney() {
        if(money==null){
            return "";
        }
        return money;
    }

    public String getName() {
        if(name==null){
            return "";
        }
        return name;
    }

    public String getSpecification() {
        if(specification==null){
            return "";
        }
        return specification;
    }

    public String getSum() {
        if(sum==null){
            return "";
        }
        return sum;
    }

    public String getUnit() {
        if(unit==null){
            return "";
        }
        return unit;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
