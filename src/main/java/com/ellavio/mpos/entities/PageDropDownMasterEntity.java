/*
 * Wraps a list of PageDropDownEntity under the JSON key items, and the constructor keeps the
 * caller's list itself, so later changes to that list show here.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PageDropDownMasterEntity implements Serializable {

    @SerializedName("items")
    @Expose
    private ArrayList<PageDropDownEntity> items;

    public PageDropDownMasterEntity(ArrayList<PageDropDownEntity> items) {
        this.items = items;
    }

    public ArrayList<PageDropDownEntity> getItems() {
        return items;
    }
}
