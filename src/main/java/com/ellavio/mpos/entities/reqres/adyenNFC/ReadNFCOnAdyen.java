/*
 * Parses a card acquisition reply from the terminal, nested as SaleToPOIResponse, then
 * CardAcquisitionResponse, then Response. All fields are public, so callers walk the chain
 * directly and must check each level for null. Result holds the outcome text and
 * AdditionalResponse the packed key=value data.
 */
package com.ellavio.mpos.entities.reqres.adyenNFC;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReadNFCOnAdyen {
    @Expose
    @SerializedName("SaleToPOIResponse")
    public SaleToPOIResponse saleToPOIResponse;

    public static class SaleToPOIResponse {
        @Expose
        @SerializedName("CardAcquisitionResponse")
        public CardAcquisitionResponse cardAcquisitionResponse;
    }

    public static class CardAcquisitionResponse {
        @Expose
        @SerializedName("Response")
        public Response response;
    }

    public static class Response {
        @Expose
        @SerializedName("Result")
        public String result;
        /**
         * Key=value pairs joined by '&', among them data (hex) and NFC.uid.
         */
        @Expose
        @SerializedName("AdditionalResponse")
        public String additionalResponse;
    }
}
