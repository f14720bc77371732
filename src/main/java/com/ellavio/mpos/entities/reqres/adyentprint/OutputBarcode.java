/*
 * A barcode to print, given as a type name and a value, written under BarcodeType and
 * BarcodeValue; it sits in OutputContent next to the text lines.
 */
package com.ellavio.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutputBarcode {
    @Expose
    @SerializedName("BarcodeType")
    private String barcodeType;
    @Expose
    @SerializedName("BarcodeValue")
    private String barcodeValue;

    public void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
    }

    public void setBarcodeValue(String barcodeValue) {
        this.barcodeValue = barcodeValue;
    }
}
