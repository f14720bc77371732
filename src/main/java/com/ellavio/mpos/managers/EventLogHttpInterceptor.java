/*
 * Copies any request body into an in-memory buffer as text, passes the call on down the chain,
 * then gives the method, URL, both bodies, any I/O error and the start time to
 * EventLogManager.logHttpCall. The response goes back to the caller unchanged.
 */
package com.ellavio.mpos.managers;

import com.ellavio.mpos.WaiterPadApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Writes every HTTP call, with its request body, reply body and duration, to the app tracing log.
 */
public class EventLogHttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestBody = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            requestBody = buffer.readUtf8();
        }
        EventLogManager logManager = EventLogManager.getInstance(WaiterPadApplication.getAppContext());
        // Taken after the body copy, so the logged time covers only the call down the chain.
        long startTime = System.currentTimeMillis();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // A failed call is logged with a null reply body and the exception, then rethrown so
            // the caller still sees the failure.
            logManager.logHttpCall(request.method(), request.url().toString(), requestBody, null, e, startTime);
            throw e;
        }
        // peekBody copies the reply body without consuming it, so the returned response can still
        // be read; Long.MAX_VALUE sets no size limit on the copy.
        String responseBody = response.peekBody(Long.MAX_VALUE).string();
        logManager.logHttpCall(request.method(), request.url().toString(), requestBody, responseBody, null, startTime);
        return response;
    }
}
