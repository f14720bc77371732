/*
 * Builds a search request for an exposition: the exposition id, a period date, from and until
 * strings, the related objects to include, and the paging. Every field is write-only through its
 * setter. With Gson's default settings, any field left null is left out of the JSON, so a caller
 * sets only the criteria it needs.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchCriteria implements Serializable {

    @SerializedName("expositionId")
    @Expose
    private String expositionId;
    @SerializedName("expositionPeriodDate")
    @Expose
    private String expositionPeriodDate;
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("until")
    @Expose
    private String until;
    @SerializedName("includes")
    @Expose
    private ExpoIncludes includes;
    /**
     * This is serialized as a nested object holding pageIndex and pageSize.
     */
    @SerializedName("paging")
    @Expose
    private Paging paging;

    public void setExpositionId(String expositionId) {
        this.expositionId = expositionId;
    }

    public void setExpositionPeriodDate(String expositionPeriodDate) {
        this.expositionPeriodDate = expositionPeriodDate;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setUntil(String until) {
        this.until = until;
    }

    public void setIncludes(ExpoIncludes includes) {
        this.includes = includes;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
