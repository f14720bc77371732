/*
 * Receipt print-data request for one sales series, carrying the text widths of the small and large
 * fonts plus two printing switches. Every field is set through a setter, and only the sales series
 * id can be read back.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSalesHeaderReceiptPrintDataAdyenCriteria implements Serializable {

    @SerializedName("salesSeriesId")
    @Expose
    private String salesSeriesId;
    /**
     * Both primitive widths default to 0 if never set, and 0 is sent as is; no range is checked
     * here.
     */
    @SerializedName("smallFontTextWidth")
    @Expose
    private int smallFontTextWidth;
    @SerializedName("largeFontTextWidth")
    @Expose
    private int largeFontTextWidth;
    @SerializedName("printAccessTickets")
    @Expose
    private boolean printAccessTickets;
    /**
     * Independent of printAccessTickets; both booleans are always sent.
     */
    @SerializedName("reprintReceiptsLinkedToDigitalWallet")
    @Expose
    private boolean reprintReceiptsLinkedToDigitalWallet;

    public String getSalesSeriesId() {
        return salesSeriesId;
    }

    public void setSalesSeriesId(String salesSeriesId) {
        this.salesSeriesId = salesSeriesId;
    }

    public void setSmallFontTextWidth(int smallFontTextWidth) {
        this.smallFontTextWidth = smallFontTextWidth;
    }

    public void setLargeFontTextWidth(int largeFontTextWidth) {
        this.largeFontTextWidth = largeFontTextWidth;
    }

    public void setPrintAccessTickets(boolean printAccessTickets) {
        this.printAccessTickets = printAccessTickets;
    }

    public void setReprintReceiptsLinkedToDigitalWallet(boolean reprintReceiptsLinkedToDigitalWallet) {
        this.reprintReceiptsLinkedToDigitalWallet = reprintReceiptsLinkedToDigitalWallet;
    }
}
