/*
 * Parses a person search reply. getPersonList returns the list under "personList", or null when
 * that key is missing.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.Person;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindPersonBaseResponse extends CommonResponse {
    @Expose
    @SerializedName("personList")
    private List<Person> personList;

    public static FindPersonBaseResponse parse(String json) {
        return new Gson().fromJson(json, FindPersonBaseResponse.class);
    }

    public List<Person> getPersonList() {
        return personList;
    }
}
