/*
 * Value holder for one line item of name, money and sum, all kept as strings so no arithmetic
 * happens here; every getter turns null into an empty string.
 */
package com.weldeto.oa.entry.application_record;

import java.io.Serializable;

public class Article implements Serializable {

    private String money;
    private String name;
    private String sum;

    /**
     * Only constructor, with arguments in name, money, sum order rather than field order; there is
     * no no-arg constructor.
     */
    public Article(String name, String money, String sum) {
        this.money = money;
        this.name = name;
        this.sum = sum;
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

    public String getSum() {
        if(sum==null){
            return "";
        }
        return sum;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }


}
