/*
 * Serializable request holding the print data entries to print under the key printData; it does
 * not extend CommonRequest, so it carries no service context.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.PrintDatum;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PrintTicketRequest implements Serializable {
    @Expose
    @SerializedName("printData")
    private List<PrintDatum> printData;

    public PrintTicketRequest(List<PrintDatum> printData) {
        this.printData = printData;
    }

    public List<PrintDatum> getPrintData() {
        return printData;
    }
}
