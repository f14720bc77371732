/*
 * Parses a reply holding the list of application configurations under applicationConfigurations,
 * beside the CommonResponse fields.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ApplicationConfiguration;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoadConfigurationsResponse extends CommonResponse {
    @Expose
    @SerializedName("applicationConfigurations")
    private List<ApplicationConfiguration> applicationConfigurations;

    /**
     * Returns null for null or empty input; the list is null, not empty, when its key is missing.
     */
    public static LoadConfigurationsResponse parse(String json) {
        return new Gson().fromJson(json, LoadConfigurationsResponse.class);
    }

    public List<ApplicationConfiguration> getApplicationConfigurations() {
        return applicationConfigurations;
    }
}
