/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, which no registry
 * serves): it would time the connection; here the connection is used as it is.
 */
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
