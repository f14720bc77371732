/*
 * Parses a reply listing exposition periods from the JSON array expositionPeriods; with no base
 * class, only that list is read from the reply.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ExpositionPeriod;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListExhibitionPeriodsRes {
    @Expose
    @SerializedName("expositionPeriods")
    private List<ExpositionPeriod> expositionPeriods;

    public static ListExhibitionPeriodsRes parse(String json) {
        return new Gson().fromJson(json, ListExhibitionPeriodsRes.class);
    }

    /**
     * Null when the key is missing.
     */
    public List<ExpositionPeriod> getExpositionPeriods() {
        return expositionPeriods;
    }
}
