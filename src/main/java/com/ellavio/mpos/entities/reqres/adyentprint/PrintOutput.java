/*
 * Print payload: a document qualifier and a response mode as strings plus the OutputContent to
 * print, each with its own setter; PrintRequest wraps it under the key PrintOutput.
 */
package com.ellavio.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrintOutput {
    @Expose
    @SerializedName("DocumentQualifier")
    private String documentQualifier;
    @Expose
    @SerializedName("ResponseMode")
    private String responseMode;
    @Expose
    @SerializedName("OutputContent")
    private OutputContent outputContent;

    public void setDocumentQualifier(String documentQualifier) {
        this.documentQualifier = documentQualifier;
    }

    public void setResponseMode(String responseMode) {
        this.responseMode = responseMode;
    }

    public void setOutputContent(OutputContent outputContent) {
        this.outputContent = outputContent;
    }
}
