package com.ellavio.mpos.entities.adyenCards.classicread;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields left null are not written, so an unset sector or key type is absent from the request.
 */
public class NFCDatum {

    @SerializedName("Sector")
    @Expose
    private Integer sector;
    @SerializedName("KeyType")
    @Expose
    private String keyType;

    public void setSector(Integer sector) {
        this.sector = sector;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }
}
