/*
 * Holds the page index and page size for a search request; the two setters fill them, and Gson
 * writes them under the same JSON names.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Paging implements Serializable {

    @SerializedName("pageIndex")
    @Expose
    private int pageIndex;
    @SerializedName("pageSize")
    @Expose
    private int pageSize;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
