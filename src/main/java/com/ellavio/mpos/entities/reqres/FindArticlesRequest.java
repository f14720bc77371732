/*
 * Request body for an article search. It sends the caller's criteria under "searchCriteria" beside
 * the common fields, storing the reference rather than a copy.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.FindArticlesSearchCriteria;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindArticlesRequest extends CommonRequest {
    @Expose
    @SerializedName("searchCriteria")
    private FindArticlesSearchCriteria searchCriteria;

    public FindArticlesRequest(ServiceContext context, FindArticlesSearchCriteria searchCriteria) {
        super(context);
        this.searchCriteria = searchCriteria;
    }
}
