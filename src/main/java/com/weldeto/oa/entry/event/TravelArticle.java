/*
 * Holds one journey row built from four strings. It has no getters, so its fields are read only by
 * serializing the object. Renaming a field changes its key; renaming a constructor parameter does
 * not.
 */
package com.weldeto.oa.entry.event;

import java.io.Serializable;

/**
 * One journey row of a travel-expense claim; the field names are the keys the record detail reads
 * back (gLocation, rLocation, tool, money).
 */
public class TravelArticle implements Serializable {

    private String gLocation;
    private String rLocation;
    private String tool;
    private String money;

    public TravelArticle(String goLocation, String returnLocation, String tool, String money) {
        this.gLocation = goLocation;
        this.rLocation = returnLocation;
        this.tool = tool;
        this.money = money;
    }
}
