/*
 * Admin request body holding only the ServiceIdentification string; SaleToPOIRequest carries it in
 * its AdminRequest field.
 */
package com.ellavio.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdminRequest {
    @Expose
    @SerializedName("ServiceIdentification")
    private String serviceIdentification;

    public void setServiceIdentification(String serviceIdentification) {
        this.serviceIdentification = serviceIdentification;
    }
}
