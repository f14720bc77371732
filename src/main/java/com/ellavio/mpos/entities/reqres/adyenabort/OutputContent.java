/*
 * Describes display content as a format string, a list of OutputText entries and a
 * PredefinedContent reference. Gson binds each one to the JSON key named in its annotation, and
 * DisplayAbort holds the whole object.
 */
package com.ellavio.mpos.entities.reqres.adyenabort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class OutputContent {

    @SerializedName("OutputFormat")
    @Expose
    private String outputFormat;
    /**
     * The explicit null is the same as the default. With no OutputText key the list is null, not
     * empty, so loops over getOutputText need a null check first.
     */
    @SerializedName("OutputText")
    @Expose
    private List<OutputText> outputText = null;
    @SerializedName("PredefinedContent")
    @Expose
    private PredefinedContent predefinedContent;

    public final String getOutputFormat() {
        return outputFormat;
    }

    public final List<OutputText> getOutputText() {
        return outputText;
    }

    public final PredefinedContent getPredefinedContent() {
        return predefinedContent;
    }

    public final void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getOutputText.
     */
    public final void setOutputText(List<OutputText> outputText) {
        this.outputText = outputText;
    }

    public final void setPredefinedContent(PredefinedContent predefinedContent) {
        this.predefinedContent = predefinedContent;
    }
}
