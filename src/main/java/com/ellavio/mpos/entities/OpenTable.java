/*
 * Summary of an open table parsed from JSON: its name, the name of its page and its sales zone id;
 * with no setters, only Gson fills it.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OpenTable implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("pageName")
    @Expose
    private String pageName;
    @SerializedName("salesZoneId")
    @Expose
    private String salesZoneId;

    public String getName() {
        return name;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSalesZoneId() {
        return salesZoneId;
    }
}
