/*
 * Translation lookup keyed by an application name and a language string, both set by callers.
 * Neither value is checked, and a null one is omitted from the JSON under Gson's default settings.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetTranslationsCriteria implements Serializable {

    @SerializedName("application")
    @Expose
    private String application;
    @SerializedName("language")
    @Expose
    private String language;

    public void setApplication(String application) {
        this.application = application;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
