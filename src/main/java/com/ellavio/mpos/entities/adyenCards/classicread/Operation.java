/*
 * One operation of a MIFARE Classic read request, with the terminal's PascalCase keys Type,
 * Variant and NFCData. Unset fields stay null, and a default Gson omits them.
 */
package com.ellavio.mpos.entities.adyenCards.classicread;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Operation {

    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("Variant")
    @Expose
    private String variant;
    @SerializedName("NFCData")
    @Expose
    private List<NFCDatum> nFCData;

    public void setType(String type) {
        this.type = type;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setNFCData(List<NFCDatum> nFCData) {
        this.nFCData = nFCData;
    }
}
