/*
 * Serializable Gson model of one modifier group: a description plus the list of values that can be
 * picked in it. Both are read-only here, and the list is null when the JSON omits it.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArticleModifierCollection implements Serializable {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("articleModifierValueCollection")
    @Expose
    private List<ArticleModifierValueCollection> articleModifierValueCollection;

    public String getDescription() {
        return description;
    }

    public List<ArticleModifierValueCollection> getArticleModifierValueCollection() {
        return articleModifierValueCollection;
    }
}
