/*
 * Search criteria with one field, a barcode, which callers set and Gson serializes into the
 * request body.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FindArticlesSearchCriteria implements Serializable {

    @SerializedName("barcode")
    @Expose
    private String barcode;

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
