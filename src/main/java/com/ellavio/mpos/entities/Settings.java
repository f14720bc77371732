/*
 * Holds one setting for the server. subscribeMailingList is boxed, so it stays null until set, and
 * a default Gson then leaves it out of the JSON.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Settings implements Serializable {

    @SerializedName("subscribeMailingList")
    @Expose
    private Boolean subscribeMailingList;

    public void setSubscribeMailingList(Boolean subscribeMailingList) {
        this.subscribeMailingList = subscribeMailingList;
    }
}
