/*
 * A read-only record of an id, a short name and a message text. It has only getters and no
 * constructor, so Gson deserialization sets its fields, and absent keys stay null.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TicketMessage implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("shortName")
    @Expose
    private String shortName;
    @SerializedName("message")
    @Expose
    private String message;

    public String getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public String getMessage() {
        return message;
    }
}
