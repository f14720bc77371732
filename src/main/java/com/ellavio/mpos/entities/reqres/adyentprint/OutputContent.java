/*
 * Print content for a PrintOutput: an output format string, a list of text lines and an optional
 * barcode. Each part is set separately, and unset parts stay null.
 */
package com.ellavio.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OutputContent {
    @Expose
    @SerializedName("OutputFormat")
    private String outputFormat;
    /**
     * Holds this package's styled OutputText lines, not the plain single text class of the abort
     * package.
     */
    @Expose
    @SerializedName("OutputText")
    private List<OutputText> outputText;
    @Expose
    @SerializedName("OutputBarcode")
    private OutputBarcode outputBarcode;

    public void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }

    public void setOutputText(List<OutputText> outputText) {
        this.outputText = outputText;
    }

    public void setOutputBarcode(OutputBarcode outputBarcode) {
        this.outputBarcode = outputBarcode;
    }
}
