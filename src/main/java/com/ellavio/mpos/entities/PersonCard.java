/*
 * Links a person to a card, holding the person's id, the Person object and a Card. The nested Card
 * and PeripheralString classes mirror the nested JSON objects, so "card.peripheralString.code"
 * reaches the innermost value. None of the three classes has setters.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonCard implements Serializable {

    @SerializedName("personId")
    @Expose
    private String personId;
    @SerializedName("person")
    @Expose
    private Person person;
    @SerializedName("card")
    @Expose
    private Card card;

    public String getPersonId() {
        return personId;
    }

    public Person getPerson() {
        return person;
    }

    public Card getCard() {
        return card;
    }

    /**
     * Maps the JSON object "card", which holds the card's id, its number and a nested
     * peripheralString object.
     */
    public static class Card implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("cardNumber")
        @Expose
        private String cardNumber;
        @SerializedName("peripheralString")
        @Expose
        private PeripheralString peripheralString;

        public String getId() {
            return id;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public PeripheralString getPeripheralString() {
            return peripheralString;
        }
    }

    /**
     * Wraps a single code string so that the JSON's nested object shape maps directly.
     */
    public static class PeripheralString implements Serializable {

        @SerializedName("code")
        @Expose
        private String code;

        public String getCode() {
            return code;
        }
    }
}
