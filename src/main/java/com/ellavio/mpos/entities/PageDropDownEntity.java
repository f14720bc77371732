/*
 * One entry of a page selection list: a page name and id fixed at construction, and a checked
 * flag, the only field that changes afterwards.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageDropDownEntity implements Serializable {

    @SerializedName("pageName")
    @Expose
    private String pageName;
    @SerializedName("pageId")
    @Expose
    private String pageId;
    /**
     * Serialized with the entry, so JSON written from it keeps each page's checked state.
     */
    @SerializedName("checked")
    @Expose
    private boolean checked;

    public PageDropDownEntity(String pageName, String pageId, boolean checked) {
        this.pageName = pageName;
        this.pageId = pageId;
        this.checked = checked;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageId() {
        return pageId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
