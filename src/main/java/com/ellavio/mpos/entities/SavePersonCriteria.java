/*
 * Extends CommonRequest, whose constructor takes the ServiceContext; the person is attached
 * afterwards through setPerson and stays null until then.
 */
package com.ellavio.mpos.entities;

import com.ellavio.mpos.entities.reqres.CommonRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The SavePerson request itself: context and the person to save.
 */
public class SavePersonCriteria extends CommonRequest {

    @SerializedName("person")
    @Expose
    private PersonNew person;

    public SavePersonCriteria(ServiceContext context) {
        super(context);
    }

    public void setPerson(PersonNew person) {
        this.person = person;
    }
}
