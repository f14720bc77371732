/*
 * Holds a ticket reference parsed from JSON: an id and the value of the $type key, both read-only.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LockTicket implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("$type")
    @Expose
    private String type;

    public String getId() {
        return id;
    }

    /**
     * The getter keeps the JSON key's name, while the field it reads is mapped from $type by
     * SerializedName.
     */
    public String get$type() {
        return type;
    }
}
