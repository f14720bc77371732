/*
 * Parses a reply that lists ticket messages under "ticketMessages". It also holds a table id that
 * callers can attach after parsing through setTableId.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.TicketMessage;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTicketMessagesResponse extends CommonResponse {
    @Expose
    @SerializedName("ticketMessages")
    private List<TicketMessage> ticketMessages;
    /**
     * Has no annotations. The plain Gson in parse still reads a "tableId" key into it if the reply
     * contains one.
     */
    private String tableId;

    public static GetTicketMessagesResponse parse(String json) {
        return new Gson().fromJson(json, GetTicketMessagesResponse.class);
    }

    public List<TicketMessage> getTicketMessages() {
        return ticketMessages;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
