/*
 * Wraps the list of PrinerSetup entries found under the capitalized JSON key "PrinterSetup"; the
 * list is null when that key is absent.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectedPrintingInstance {

    @SerializedName("PrinterSetup")
    @Expose
    private List<PrinerSetup> printerSetup;

    public List<PrinerSetup> getPrinterSetup() {
        return printerSetup;
    }
}
