/*
 * Serializable Gson model of the period in which an article is active, holding its from and until
 * bounds as unparsed strings.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleActivePeriod implements Serializable {

    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("until")
    @Expose
    private String until;

    public String getFrom() {
        return from;
    }

    public String getUntil() {
        return until;
    }
}
