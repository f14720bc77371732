/*
 * Request body that sends the translation search criteria under the key getTranslationsCriteria,
 * beside the CommonRequest fields.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.GetTranslationsCriteria;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTranslationsRequest extends CommonRequest {
    @Expose
    @SerializedName("getTranslationsCriteria")
    private GetTranslationsCriteria getTranslationsCriteria;

    /**
     * No constructor takes the criteria, so it stays null until this setter runs.
     */
    public void setGetTranslationsCriteria(GetTranslationsCriteria getTranslationsCriteria) {
        this.getTranslationsCriteria = getTranslationsCriteria;
    }
}
