/*
 * One time slot of an exposition, holding an id, the owning exposition id, from and until bounds
 * as raw strings, and an occupancy object. Most fields come from JSON, but the exposition id and
 * both bounds have setters, so a period can also be built or adjusted in code.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExpositionPeriod implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("expositionId")
    @Expose
    private String expositionId;
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("until")
    @Expose
    private String until;
    @SerializedName("occupancy")
    @Expose
    private Occupancy occupancy;

    public String getId() {
        return id;
    }

    public void setExpositionId(String expositionId) {
        this.expositionId = expositionId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUntil() {
        return until;
    }

    public void setUntil(String until) {
        this.until = until;
    }

    public Occupancy getOccupancy() {
        return occupancy;
    }

    /** Marks the placeholder period shown when there is none; it never comes from the server. */
    private transient boolean isDummy;

    /**
     * The flag is transient, so Gson skips it and Java serialization drops it; a copy restored
     * either way reads false.
     */
    public boolean isDummy() {
        return isDummy;
    }

    public void setIsDummy(boolean isDummy) {
        this.isDummy = isDummy;
    }
}
