/*
 * Wraps the JSON "Terminal" array. The getter returns the parsed list itself, or null when the
 * array is absent.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdyenTerminalCollection {

    @SerializedName("Terminal")
    @Expose
    private ArrayList<AdyenTerminal> terminals;

    public ArrayList<AdyenTerminal> getTerminals() {
        return terminals;
    }
}
