/*
 * Parses a reply holding one language object under the key language, beside the fields inherited
 * from CommonResponse.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.Language;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguageResponse extends CommonResponse {
    @Expose
    @SerializedName("language")
    private Language language;

    /**
     * Returns null for null or empty JSON.
     */
    public static LanguageResponse parse(String json) {
        return new Gson().fromJson(json, LanguageResponse.class);
    }

    public Language getLanguage() {
        return language;
    }
}
