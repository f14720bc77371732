/*
 * Parses the "fullCard" key as a list of person cards. The field is declared as ArrayList, which
 * Gson fills directly, and it is null when the key is missing.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.PersonCard;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetFullCardResponse extends CommonResponse {
    @Expose
    @SerializedName("fullCard")
    private ArrayList<PersonCard> fullCard;

    public static GetFullCardResponse parse(String json) {
        return new Gson().fromJson(json, GetFullCardResponse.class);
    }

    public ArrayList<PersonCard> getFullCard() {
        return fullCard;
    }
}
