/*
 * One operation of a DESFire read request, written with the terminal's PascalCase keys Type,
 * Variant and DesFireData.
 */
package com.ellavio.mpos.entities.adyenCards.desfireread;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DesfireOperation {

    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("Variant")
    @Expose
    private String variant;
    /**
     * The key is spelled DesFireData with a capital F, unlike the class DesfireData. The terminal
     * sees this key.
     */
    @SerializedName("DesFireData")
    @Expose
    private List<DesfireData> desFireData;

    public void setType(String type) {
        this.type = type;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setDesFireData(List<DesfireData> desFireData) {
        this.desFireData = desFireData;
    }
}
