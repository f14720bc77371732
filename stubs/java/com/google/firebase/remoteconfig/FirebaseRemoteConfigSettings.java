/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, which no registry serves):
 * the settings the app gives it. With no server to fetch from, the fetch interval goes unused.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
