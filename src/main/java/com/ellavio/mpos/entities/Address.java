/*
 * Serializable Gson model holding a street and a zip code; it offers only getters, so it is
 * read-only after parsing.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Serializable {

    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("zipCode")
    @Expose
    private String zipCode;

    public String getStreet() {
        return street;
    }

    public String getZipCode() {
        return zipCode;
    }
}
