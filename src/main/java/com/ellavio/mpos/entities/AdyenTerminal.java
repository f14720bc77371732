/*
 * Serializable Gson model of one configured terminal, with its serial number, its display name and
 * its accounts. The accounts are kept as a single string, not a list.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdyenTerminal implements Serializable {

    @SerializedName("TerminalSerialNo")
    @Expose
    private String terminalSerialNo;
    @SerializedName("TerminalName")
    @Expose
    private String terminalName;
    @SerializedName("Accounts")
    @Expose
    private String accounts;

    public String getTerminalSerialNo() {
        return terminalSerialNo;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getAccounts() {
        return accounts;
    }
}
