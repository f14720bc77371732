/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, which no registry
 * serves): it would time the call; here the call simply runs.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
