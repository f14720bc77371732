/*
 * Card lookup criteria filled through setters: a number, a separate raw card string and an
 * Includes block. Either identifier can be left null; with Gson's default settings, null fields
 * are omitted from the JSON.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetCardCriteria implements Serializable {

    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("cardString")
    @Expose
    private String cardString;
    @SerializedName("includes")
    @Expose
    private Includes includes;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCardString(String cardString) {
        this.cardString = cardString;
    }

    public void setIncludes(Includes includes) {
        this.includes = includes;
    }
}
