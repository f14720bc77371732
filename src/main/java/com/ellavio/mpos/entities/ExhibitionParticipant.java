/*
 * Name pair for one exhibition visitor. The first name can only be set, while the name can be both
 * set and read back.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExhibitionParticipant implements Serializable {

    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("name")
    @Expose
    private String name;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
