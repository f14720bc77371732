package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrinerSetup {

    /** Order, Checkout, RequestBill, SendMessage or TicketPrinting. */
    @SerializedName("Key")
    @Expose
    private String key;
    /** Dispatcher, Direct, NoPrinter, ETicket or MobileTicket. */
    @SerializedName("Type")
    @Expose
    private String type;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }
}
