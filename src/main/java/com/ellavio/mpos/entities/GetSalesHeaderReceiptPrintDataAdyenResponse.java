/*
 * Response wrapper whose nested result holds the encoded print data. Callers go through getResult
 * and then getJsonPrintData, and either step may yield null when the JSON lacks that key.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSalesHeaderReceiptPrintDataAdyenResponse {

    @SerializedName("result")
    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        /** Base64 of the UTF-8 JSON print commands for the Adyen terminal. */
        @SerializedName("jsonPrintData")
        @Expose
        private String jsonPrintData;

        public String getJsonPrintData() {
            return jsonPrintData;
        }
    }
}
