/*
 * Parses the reply to sending an order: the table id, the table sales collection, fiscal
 * registration messages and an error collection, beside the CommonResponse fields.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ErrorCollection;
import com.ellavio.mpos.entities.TableSale;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendPosOrderResponse extends CommonResponse {
    @Expose
    @SerializedName("tableId")
    private String tableId;
    @Expose
    @SerializedName("tableSaleCollection")
    private List<TableSale> tableSaleCollection;
    @Expose
    @SerializedName("posFiscalRegistrationMessages")
    private List<String> posFiscalRegistrationMessages;
    @Expose
    @SerializedName("errorCollection")
    private List<ErrorCollection> errorCollection;

    /**
     * Returns null for null or empty input; each list is null, not empty, when its key is missing,
     * so callers check before iterating.
     */
    public static SendPosOrderResponse parse(String json) {
        return new Gson().fromJson(json, SendPosOrderResponse.class);
    }

    public String getTableId() {
        return tableId;
    }

    public List<TableSale> getTableSaleCollection() {
        return tableSaleCollection;
    }

    public List<String> getPosFiscalRegistrationMessages() {
        return posFiscalRegistrationMessages;
    }

    public List<ErrorCollection> getErrorCollection() {
        return errorCollection;
    }
}
