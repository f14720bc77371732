/*
 * Carries the session id, language, shop id and password that CommonRequest writes under "context"
 * in each request built on it. After construction, only the session id and the language can be
 * changed.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceContext implements Serializable {

    @SerializedName("sessionId")
    @Expose
    private String sessionId;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("shopId")
    @Expose
    private String shopId;
    @SerializedName("password")
    @Expose
    private String password;

    public ServiceContext(String sessionId, String language, String shopId, String password) {
        this.sessionId = sessionId;
        this.language = language;
        this.shopId = shopId;
        this.password = password;
    }

    /**
     * Copies the four references into a new object. Strings are immutable, so a later setSessionId
     * or setLanguage on either object leaves the other one unchanged.
     */
    public ServiceContext(ServiceContext other) {
        this(other.sessionId, other.language, other.shopId, other.password);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
