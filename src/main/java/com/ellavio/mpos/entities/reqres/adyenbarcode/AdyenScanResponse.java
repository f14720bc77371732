/*
 * Gson-bound form of a scan reply, with one nested class per JSON object. SaleToPOIResponse holds
 * an AdminResponse and a MessageHeader, and AdminResponse holds a Response with
 * AdditionalResponse, ErrorCondition and Result strings. Every field is public and annotated, so
 * the @SerializedName keys must match the JSON exactly, case included. Unlike the separate
 * Response class in this package, this nested Response also maps ErrorCondition.
 */
package com.ellavio.mpos.entities.reqres.adyenbarcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdyenScanResponse {
    @SerializedName("SaleToPOIResponse")
    @Expose
    public SaleToPOIResponse saleToPOIResponse;

    /**
     * These nested classes are non-static, so each instance belongs to an enclosing instance.
     * Creating one in code needs the form outer.new SaleToPOIResponse().
     */
    public class SaleToPOIResponse {
        @SerializedName("AdminResponse")
        @Expose
        public AdminResponse adminResponse;
        @SerializedName("MessageHeader")
        @Expose
        public MessageHeader messageHeader;

        public class AdminResponse {
            @SerializedName("Response")
            @Expose
            public Response response;

            public class Response {
                @SerializedName("AdditionalResponse")
                @Expose
                public String additionalResponse;
                @SerializedName("ErrorCondition")
                @Expose
                public String errorCondition;
                @SerializedName("Result")
                @Expose
                public String result;
            }
        }

        public class MessageHeader {
            @SerializedName("MessageCategory")
            @Expose
            public String messageCategory;
            @SerializedName("MessageClass")
            @Expose
            public String messageClass;
            @SerializedName("MessageType")
            @Expose
            public String messageType;
            @SerializedName("POIID")
            @Expose
            public String poiid;
            @SerializedName("ProtocolVersion")
            @Expose
            public String protocolVersion;
            @SerializedName("SaleID")
            @Expose
            public String saleID;
            @SerializedName("ServiceID")
            @Expose
            public String serviceID;
        }
    }
}
