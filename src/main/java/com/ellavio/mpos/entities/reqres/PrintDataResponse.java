/*
 * Parses a reply carrying the list of print data entries under printData, the same entry type that
 * PrintTicketRequest sends.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.PrintDatum;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrintDataResponse {
    @Expose
    @SerializedName("printData")
    private List<PrintDatum> printData;

    public static PrintDataResponse parse(String json) {
        return new Gson().fromJson(json, PrintDataResponse.class);
    }

    /**
     * Null when the key is absent.
     */
    public List<PrintDatum> getPrintData() {
        return printData;
    }
}
