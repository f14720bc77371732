package com.ellavio.mpos.entities.adyenCards.classicread;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * SaleToPOIData of an Adyen CardAcquisition that reads a MIFARE Classic card; keys are the terminal's PascalCase ones.
 */
public class ClassicCardReadRequest {

    @SerializedName("Operation")
    @Expose
    private List<Operation> operation;

    public void setOperation(List<Operation> operation) {
        this.operation = operation;
    }
}
