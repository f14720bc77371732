/*
 * Holds a single display text written under the JSON key Text, set through setText.
 */
package com.ellavio.mpos.entities.reqres.adyenabort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class OutputText {
    @Expose
    @SerializedName("Text")
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
