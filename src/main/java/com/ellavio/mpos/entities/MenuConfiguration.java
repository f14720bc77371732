/*
 * Top of the menu configuration JSON: Gson fills a list of POS menu collections, which stays null
 * if the key is missing.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuConfiguration implements Serializable {

    @SerializedName("posMenuCollection")
    @Expose
    private List<PosMenuCollection> posMenuCollection;

    public List<PosMenuCollection> getPosMenuCollection() {
        return posMenuCollection;
    }
}
