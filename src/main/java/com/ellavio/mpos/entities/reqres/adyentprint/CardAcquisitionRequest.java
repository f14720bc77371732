package com.ellavio.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardAcquisitionRequest {
    @Expose
    @SerializedName("SaleData")
    public SaleData saleData;
    @Expose
    @SerializedName("CardAcquisitionTransaction")
    public CardAcquisitionTransaction cardAcquisitionTransaction;

    public static class SaleData {
        @Expose
        @SerializedName("SaleTransactionID")
        public SaleTransactionID saleTransactionID;
        /**
         * Base64 of the JSON read specification (NFC operation, variant and card data).
         */
        @Expose
        @SerializedName("SaleToPOIData")
        public String saleToPOIData;

        public static class SaleTransactionID {
            @Expose
            @SerializedName("TransactionID")
            public String transactionID;
            @Expose
            @SerializedName("TimeStamp")
            public String timeStamp;
        }
    }

    /**
     * Sent as an empty object: the terminal's defaults apply.
     */
    public static class CardAcquisitionTransaction {
    }
}
