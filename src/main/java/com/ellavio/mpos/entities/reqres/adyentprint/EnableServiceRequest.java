/*
 * Enable service body: a transaction action string and a display output, typed with the abort
 * package's DisplayAbort and written under the key DisplayOutput.
 */
package com.ellavio.mpos.entities.reqres.adyentprint;

import com.ellavio.mpos.entities.reqres.adyenabort.DisplayAbort;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnableServiceRequest {
    @Expose
    @SerializedName("TransactionAction")
    public String transactionAction;
    @Expose
    @SerializedName("DisplayOutput")
    public DisplayAbort displayAbort;
}
