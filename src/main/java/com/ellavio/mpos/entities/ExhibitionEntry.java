/*
 * One entry in an exhibition booking, holding card numbers, a participant count, participant names
 * and a price group. It appears both in the request item and in the parsed response item. The
 * count and the participants list are separate fields and nothing here keeps them equal, so code
 * that changes one must update the other.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExhibitionEntry implements Serializable {

    @SerializedName("cards")
    @Expose
    private List<String> cards;
    /**
     * Primitive, so it reads 0 when unset or when the key is missing.
     */
    @SerializedName("participantCount")
    @Expose
    private int participantCount;
    @SerializedName("participants")
    @Expose
    private List<ExhibitionParticipant> participants;
    @SerializedName("priceGroupId")
    @Expose
    private String priceGroupId;

    public void setCards(List<String> cards) {
        this.cards = cards;
    }

    public int getParticipantCount() {
        return participantCount;
    }

    public void setParticipantCount(int participantCount) {
        this.participantCount = participantCount;
    }

    public List<ExhibitionParticipant> getParticipants() {
        return participants;
    }

    public void setParticipants(List<ExhibitionParticipant> participants) {
        this.participants = participants;
    }

    public String getPriceGroupId() {
        return priceGroupId;
    }

    public void setPriceGroupId(String priceGroupId) {
        this.priceGroupId = priceGroupId;
    }
}
