/*
 * Write-only block of ten boolean flags that Gson serializes into a request, one JSON key per
 * flag. Callers switch flags on through setters; there are no getters. All flags are primitive, so
 * every key is always sent, and any flag never set goes out as false.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExpoIncludes implements Serializable {

    @SerializedName("image")
    @Expose
    private boolean image;
    /**
     * Distinct from image; each of the two maps to its own key and is set on its own.
     */
    @SerializedName("imageUri")
    @Expose
    private boolean imageUri;
    @SerializedName("audiences")
    @Expose
    private boolean audiences;
    @SerializedName("location")
    @Expose
    private boolean location;
    @SerializedName("subcategories")
    @Expose
    private boolean subcategories;
    @SerializedName("pricing")
    @Expose
    private boolean pricing;
    /**
     * Separate from pricing; the two flags are sent independently, and setting one does not set
     * the other.
     */
    @SerializedName("allPricing")
    @Expose
    private boolean allPricing;
    @SerializedName("articles")
    @Expose
    private boolean articles;
    /**
     * Likewise independent of articles; both keys are always sent, each with its own value.
     */
    @SerializedName("allArticles")
    @Expose
    private boolean allArticles;
    @SerializedName("activePeriods")
    @Expose
    private boolean activePeriods;

    public void setImage(boolean image) {
        this.image = image;
    }

    public void setImageUri(boolean imageUri) {
        this.imageUri = imageUri;
    }

    public void setAudiences(boolean audiences) {
        this.audiences = audiences;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public void setSubcategories(boolean subcategories) {
        this.subcategories = subcategories;
    }

    public void setPricing(boolean pricing) {
        this.pricing = pricing;
    }

    public void setAllPricing(boolean allPricing) {
        this.allPricing = allPricing;
    }

    public void setArticles(boolean articles) {
        this.articles = articles;
    }

    public void setAllArticles(boolean allArticles) {
        this.allArticles = allArticles;
    }

    public void setActivePeriods(boolean activePeriods) {
        this.activePeriods = activePeriods;
    }
}
