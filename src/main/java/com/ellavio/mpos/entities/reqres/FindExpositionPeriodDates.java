/*
 * Parses a list held under "dates", where each element is an object whose "date" value is kept as
 * a raw string. Both fields are public and are read directly.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FindExpositionPeriodDates {
    @Expose
    @SerializedName("dates")
    public List<Date> dates;

    public static FindExpositionPeriodDates parse(String json) {
        return new Gson().fromJson(json, FindExpositionPeriodDates.class);
    }

    /**
     * A nested class, not java.util.Date; no date parsing happens here.
     */
    public static class Date implements Serializable {
        @Expose
        @SerializedName("date")
        public String date;
    }
}
