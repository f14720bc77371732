/*
 * Gson model of a scanner activation request: a session with an id and a type, and a list of
 * operations, each with a type and a timeout.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveBarcoadScanner {

    /**
     * The Adyen terminal's barcode scanner activation, sent Base64-encoded as the admin request's service
     * identification.
     */
    @SerializedName("Session")
    @Expose
    public Session session;
    @SerializedName("Operation")
    @Expose
    public List<Operation> operation;

    public static class Session {

        @SerializedName("Id")
        @Expose
        public int id;
        @SerializedName("Type")
        @Expose
        public String type;
    }

    public static class Operation {

        @SerializedName("Type")
        @Expose
        public String type;
        /**
         * This is a primitive int, so it reads 0 when the JSON lacks it and is always written.
         */
        @SerializedName("TimeoutMs")
        @Expose
        public int timeoutMs;
    }
}
