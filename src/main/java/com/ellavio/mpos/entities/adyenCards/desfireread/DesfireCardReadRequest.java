package com.ellavio.mpos.entities.adyenCards.desfireread;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * SaleToPOIData of an Adyen CardAcquisition that reads a MIFARE DESFire file; keys are the terminal's PascalCase ones.
 */
public class DesfireCardReadRequest {

    @SerializedName("Operation")
    @Expose
    private List<DesfireOperation> operation;

    public void setOperation(List<DesfireOperation> operation) {
        this.operation = operation;
    }
}
