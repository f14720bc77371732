/*
 * Read-only description of one exposition parsed from JSON. It holds an id, a name, a date range,
 * visitor limits, an overbooking flag, and the articles, optional articles and prices attached to
 * it. Dates are kept as raw strings, and nothing checks startDate against endDate.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Exposition implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    /**
     * Both primitive limits read 0 when the key is missing, which cannot be told apart from an
     * explicit zero.
     */
    @SerializedName("maxVisitorsPerGroup")
    @Expose
    private int maxVisitorsPerGroup;
    @SerializedName("maxVisitorsPerPeriod")
    @Expose
    private int maxVisitorsPerPeriod;
    /**
     * Boxed, so getAllowOverbooking can return null when the key is absent; unboxing that result
     * straight into a boolean would throw NullPointerException.
     */
    @SerializedName("allowOverbooking")
    @Expose
    private Boolean allowOverbooking;
    @SerializedName("articles")
    @Expose
    private List<Article> articles;
    @SerializedName("optionalArticles")
    @Expose
    private List<OptionalArticle> optionalArticles;
    @SerializedName("prices")
    @Expose
    private List<Price> prices;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getMaxVisitorsPerGroup() {
        return maxVisitorsPerGroup;
    }

    public int getMaxVisitorsPerPeriod() {
        return maxVisitorsPerPeriod;
    }

    public Boolean getAllowOverbooking() {
        return allowOverbooking;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public List<OptionalArticle> getOptionalArticles() {
        return optionalArticles;
    }

    public List<Price> getPrices() {
        return prices;
    }
}
