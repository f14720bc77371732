package com.ellavio.mpos.entities.reqres;

/**
 * Built by the print tasks themselves to report a ticket print; never parsed from the server.
 */
public class PrintInterTicketMessageResponse {
    private final boolean printingSuccess;
    private final String selectedTableId;
    private final String message;

    public PrintInterTicketMessageResponse(boolean printingSuccess, String selectedTableId, String message) {
        this.printingSuccess = printingSuccess;
        this.selectedTableId = selectedTableId;
        this.message = message;
    }

    public boolean isPrintingSuccess() {
        return printingSuccess;
    }
}
