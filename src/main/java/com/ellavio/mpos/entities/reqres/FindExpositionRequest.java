/*
 * Request body whose search criteria is supplied through the setter after construction. Until the
 * setter is called, the field is null and left out of the JSON.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.SearchCriteria;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindExpositionRequest extends CommonRequest {
    @Expose
    @SerializedName("searchCriteria")
    private SearchCriteria searchCriteria;

    public void setSearchCriteria(SearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }
}
