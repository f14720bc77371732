/*
 * Parses a card lookup reply whose "card" object holds a card id and its linked person cards.
 * getCard returns null when the reply has no "card" key.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.PersonCard;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetCardResponse extends CommonResponse {
    @Expose
    @SerializedName("card")
    private Card card;

    public static GetCardResponse parse(String json) {
        return new Gson().fromJson(json, GetCardResponse.class);
    }

    public Card getCard() {
        return card;
    }

    /**
     * personCards is null, not empty, when its key is missing, so callers must check it before
     * iterating.
     */
    public static class Card implements Serializable {
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("personCards")
        private List<PersonCard> personCards;

        public String getId() {
            return id;
        }

        public List<PersonCard> getPersonCards() {
            return personCards;
        }
    }
}
