/*
 * Builds a new person to send inside SavePersonCriteria, holding email, name, language, settings,
 * options and a credential. The class has setters only, so an instance is filled in code and then
 * written out by Gson.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonNew implements Serializable {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("name")
    @Expose
    private Name name;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("settings")
    @Expose
    private Settings settings;
    @SerializedName("options")
    @Expose
    private Options options;
    @SerializedName("credential")
    @Expose
    private Cred credential;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setCredential(Cred credential) {
        this.credential = credential;
    }

    /**
     * Holds the login pair set for the new person. It is nested so that it serializes as the
     * "credential" object.
     */
    public static class Cred implements Serializable {

        @SerializedName("username")
        @Expose
        private String username;
        /**
         * Because password is an int, it is written to the JSON as a number, not as a string.
         */
        @SerializedName("password")
        @Expose
        private int password;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setPassword(int password) {
            this.password = password;
        }
    }
}
