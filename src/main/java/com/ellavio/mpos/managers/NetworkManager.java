/*
 * Sends the app's HTTP traffic through OkHttp from a single, lazily created instance. Each sending
 * method follows the same steps. It builds a request and picks a client by URL: a client that
 * trusts only a certificate bundled as a raw resource when the URL contains the shop API host
 * string, and a freshly built default client otherwise. It then runs the call through Firebase
 * Performance's execute wrapper and returns the body, or null on I/O failure. Most senders are
 * synchronized and store the client they chose in the shared httpClient field, while
 * sendSilentRequest is not synchronized and keeps its client in a local. The RequestType senders
 * resolve their URL through ServiceUrlManager and record start, completion and failure events with
 * EventLogManager.
 */
package com.ellavio.mpos.managers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.chuckerteam.chucker.api.RetentionManager;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Only getInstance can create it, because the constructor is private, so every caller shares one
 * httpClient field and one monitor for the synchronized methods.
 */
public class NetworkManager {

    private int idleTimeout = 610;
    /**
     * Every client built here uses this value for its connect, read and write timeouts, in
     * seconds. Senders rebuild their client on each call, so a change applies from the next
     * request onward.
     */
    private int timeoutSeconds = 30;
    private String tag = this.getClass().getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-constructed object.
     */
    private static volatile NetworkManager instance;
    /**
     * Set first by the constructor, then replaced by each synchronized sender before it executes.
     * createCertifiedClient also returns it when certificate setup fails.
     */
    private OkHttpClient httpClient;
    /**
     * Content type of every JSON POST body built by the senders. It is public so that callers can
     * build matching bodies.
     */
    public final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");
    public final MediaType xmlMediaType = MediaType.get("application/xml; charset=utf-8");

    /**
     * Builds the initial client with the same timeouts and interceptors as createDefaultClient.
     * Interceptors run in the order they are added: event logging, then HTTP logging, then
     * Chucker.
     */
    private NetworkManager() {
        httpClient =  new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(new EventLogHttpInterceptor())
                .addInterceptor(createLoggingInterceptor())
                .addInterceptor(createChuckerInterceptor())
                .build();
    }

    /**
     * May return null. Every RequestType sender checks for that and returns null without logging
     * or sending anything.
     */
    private synchronized String getServiceUrl(RequestType requestType){
        return ServiceUrlManager.getInstance().getServiceUrl(requestType);

    }

    /**
     * Each call creates a new interceptor and collector bound to the application context. The
     * constructor client and the default client use it, but the certified client does not.
     */
    private ChuckerInterceptor createChuckerInterceptor() {
        return new ChuckerInterceptor.Builder(WaiterPadApplication.getAppContext())
                .collector(new ChuckerCollector(
                        WaiterPadApplication.getAppContext(), // The current context.
                        false, // Whether you should show a notification.
                        RetentionManager.Period.FOREVER // How long the data should be retained for.
                )).build();
    }


    /**
     * Builds a client whose TLS trust rests solely on the X.509 certificate in the raw resource:
     * it is loaded into an empty keystore, and the trust manager built from that keystore accepts
     * only server chains that lead to it. If any step throws, the stack trace is printed and the
     * method falls back to the current httpClient. In that case the caller gets whichever client
     * was stored last.
     */
    private OkHttpClient createCertifiedClient(Context context) {
        try {
            CertificateFactory cf = null;
            cf = CertificateFactory.getInstance("X.509");
            Certificate ca = null;
            // Try-with-resources closes the resource stream even if parsing the certificate
            // throws.
            try (InputStream caInput = context.getResources().openRawResource(R.raw.waiter)) {
                ca = cf.generateCertificate(caInput);
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = null;
            keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null arguments creates an empty keystore. A KeyStore must be
            // initialized by load before setCertificateEntry can be called.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = null;

            tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is presented. A null SecureRandom makes
            // the platform pick its default.
            sslContext.init(null, tmf.getTrustManagers(), null);
            // Tell the OkHttpClient to use a SocketFactory from our SSLContext
            OkHttpClient client = null;

            // OkHttp needs the same trust manager that backs the SSLContext. The cast relies on
            // the first trust manager from the factory being an X509TrustManager.
            client = new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager)tmf.getTrustManagers()[0])
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .addInterceptor(new EventLogHttpInterceptor())
                    .addInterceptor(createLoggingInterceptor())
                    .build();
            return client;
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so the request goes out on the previously stored client
        // instead of the pinned one.
        return httpClient;

    }

    /**
     * Built fresh on every call, with the same configuration as the constructor's client, Chucker
     * interceptor included.
     */
    private OkHttpClient createDefaultClient() {
       return new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(new EventLogHttpInterceptor())
                .addInterceptor(createLoggingInterceptor())
                .addInterceptor(createChuckerInterceptor())
                .build();

    }

    /**
     * The lock is taken only while instance is still null. The second null check stops two threads
     * that both passed the first check from building two instances.
     */
    public static NetworkManager getInstance(){
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }

        return instance;
    }

    private HttpLoggingInterceptor createLoggingInterceptor() {

        HttpLoggingInterceptor loggingInterceptor =  new HttpLoggingInterceptor();
        // For example, a build whose flags include FLAG_DEBUGGABLE gives a nonzero AND, so headers
        // and bodies are logged at BODY level. Without that flag, logging is NONE.
        boolean debuggable = (WaiterPadApplication.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    public synchronized String toJson(Object src) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(src);
    }

    /**
     * Returns true as soon as any reported network is CONNECTED. It returns false when the service
     * is missing, the array is null, no network is connected, or any exception is thrown.
     */
    public boolean isNetworkAvailable() {

        try {
            ConnectivityManager cm = (ConnectivityManager) WaiterPadApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo netInfo[] = cm.getAllNetworkInfo();
                if (netInfo != null) {
                    for (int i = 0; i < netInfo.length; i++) {
                        if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same answer as isNetworkAvailable, under a second name.
     */
    public boolean isConnected() {
        return isNetworkAvailable();
    }

    /**
     * Performs a GET and returns the raw body bytes. OkHttp's execute reports non-2xx statuses as
     * normal responses, so an error page's body comes back the same way as a success. Null comes
     * back only on IOException. The request is built outside the try, so an invalid URL makes
     * Request.Builder.url throw to the caller.
     */
    public synchronized byte[] fetchBytes(String url) {

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Accept", "application/json; charset=utf-8")
                .build();

        try {
            // A plain substring test on the whole URL, so the host string anywhere in it,
            // including the path or query, selects the certified client.
            if(url.contains("shopapi.client.example")){
                httpClient = createCertifiedClient(WaiterPadApplication.getAppContext());
            } else {
                httpClient = createDefaultClient();
            }
            final Call call = httpClient.newCall(request);
            Response response = FirebasePerfOkHttpClient.execute(call);

            byte[] bytes = response.body().bytes();

            return bytes;
        } catch (IOException e) {
            Utils.logDebugWithException(tag + " Error for URL " + url, e);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same flow as fetchBytes, but the body is decoded to a String using the response's charset,
     * with UTF-8 as OkHttp's default.
     */
    public synchronized String fetchText(String url) {

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Accept", "application/json; charset=utf-8")
                .build();

        try {
            if(url.contains("shopapi.client.example")){
                httpClient = createCertifiedClient(WaiterPadApplication.getAppContext());
            } else {
                httpClient = createDefaultClient();
            }
            final Call call = httpClient.newCall(request);
            Response response = FirebasePerfOkHttpClient.execute(call);

            String text = response.body().string();

            return text;
        } catch (IOException e) {
            Utils.logDebugWithException(tag + " Error for URL " + url, e);
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Resolves the URL for the request type, serializes the object with toJson, POSTs it as JSON
     * and returns the body text, or null when there is no URL or an IOException occurs.
     */
    public synchronized String sendRequest(RequestType requestType, Object object) {
        String serviceUrl = getServiceUrl(requestType);
        if (serviceUrl == null)
            return null;
        // EventLogManager receives code 0 here before sending, code 1 once a response arrives, and
        // code 2 with the exception text on IOException, each tagged with the request type's path.
        EventLogManager.getInstance(WaiterPadApplication.getAppContext()).logEvent(0, requestType.getPath());
        String json = toJson(object);

        Utils.logDebug(tag + " Service Url " + serviceUrl);
        Utils.logDebug("Request (" + requestType.getPath() + ")" + " => " + json);
        // The URL is stored before the call, so this preference holds the last attempted URL even
        // when the request fails.
        Prefs.putString("temp_json_url_pref", serviceUrl);
        RequestBody body = RequestBody.create(jsonMediaType, json);

        Request request = new Request.Builder()
                .url(serviceUrl)
                .addHeader("Accept", "application/json; charset=utf-8")
                .post(body)
                .build();

        try {
            if(serviceUrl.contains("shopapi.client.example")){
                httpClient = createCertifiedClient(WaiterPadApplication.getAppContext());
            } else {
                httpClient = createDefaultClient();
            }
            final Call call = httpClient.newCall(request);
            Response response = FirebasePerfOkHttpClient.execute(call);
            EventLogManager.getInstance(WaiterPadApplication.getAppContext()).logEvent(1, requestType.getPath());

            //success
            String result = response.body().string();

            // The bodies of these two response types are not written to the debug log, but they
            // are still returned.
            if(requestType != RequestType.GET_SALES_ZONE_STATUS && requestType != RequestType.TABLE_SALES_WITHOUT_TABLE)
                Utils.logDebug("Response (" + requestType.getPath() + ")" + " => " + result);

            return result;
        } catch (IOException e) {
            Utils.logDebugWithException(tag + " Error for URL " + serviceUrl, e);
            EventLogManager.getInstance(WaiterPadApplication.getAppContext()).logEvent(2, requestType.getPath() + " --> " + e.toString());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * POSTs to a URL the caller supplies instead of one resolved from a RequestType. Event log
     * entries carry the URL rather than a path.
     */
    public synchronized String sendToUrl(String serviceUrl, Object object) {
        if (serviceUrl == null)
            return null;

        String json = "";
        // A null object is not serialized, so the POST carries a zero-length JSON body.
        if(object != null) {
            json = toJson(object);
        }
        Utils.logDebug(tag + " Service Url " + serviceUrl);
        Utils.logDebug("Request =>  " + json);
        EventLogManager.getInstance(WaiterPadApplication.getAppContext()).logEvent(0, serviceUrl);

        try {
            // Unlike the other senders, this one builds the body and request inside the try. An
            // invalid URL's IllegalArgumentException is therefore caught below and becomes a null
            // result.
            RequestBody body = RequestBody.create(jsonMediaType, json);

            Request.Builder builder = new Request.Builder()
                    .url(serviceUrl)
                    .addHeader("Accept", "application/json; charset=utf-8")
                    .post(body);
            UserManager.getInstance().getAdyenData();
            Request request = builder.build();
            if(serviceUrl.contains("shopapi.client.example")){
                httpClient = createCertifiedClient(WaiterPadApplication.getAppContext());
            } else {
                httpClient = createDefaultClient();
            }
            final Call call = httpClient.newCall(request);
            Response response = FirebasePerfOkHttpClient.execute(call);
            EventLogManager.getInstance(WaiterPadApplication.getAppContext()).logEvent(1, serviceUrl);
            //success
            String result = response.body().string();
            return result;
        } catch (IOException e) {
            Utils.logDebugWithException(tag + " Error for URL " + serviceUrl, e);
            EventLogManager.getInstance(WaiterPadApplication.getAppContext()).logEvent(2, serviceUrl + " --> " + e.toString());
            e.printStackTrace();
        } catch (IllegalArgumentException e){
            Utils.logDebugWithException(tag + " Error for URL " + serviceUrl, e);
            EventLogManager.getInstance(WaiterPadApplication.getAppContext()).logEvent(2, serviceUrl + " --> " + e.toString());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Like sendRequest, except that the caller's JSON string is posted unchanged, without toJson,
     * and no URL is saved to Prefs.
     */
    public synchronized String sendRawRequest(RequestType requestType, String json) {
        String serviceUrl = getServiceUrl(requestType);
        if (serviceUrl == null)
            return null;
        EventLogManager.getInstance(WaiterPadApplication.getAppContext()).logEvent(0, requestType.getPath());

        Utils.logDebug(tag + " Service Url " + serviceUrl);
        Utils.logDebug("Request (" + requestType.getPath() + ")" + " => " + json);

        RequestBody body = RequestBody.create(jsonMediaType, json);

        Request request = new Request.Builder()
                .url(serviceUrl)
                .addHeader("Accept", "application/json; charset=utf-8")
                .post(body)
                .build();

        try {
            if(serviceUrl.contains("shopapi.client.example")){
                httpClient = createCertifiedClient(WaiterPadApplication.getAppContext());
            } else {
                httpClient = createDefaultClient();
            }
            final Call call = httpClient.newCall(request);
            Response response = FirebasePerfOkHttpClient.execute(call);
            EventLogManager.getInstance(WaiterPadApplication.getAppContext()).logEvent(1, requestType.getPath());

            //success
            String result = response.body().string();
            if(requestType != RequestType.GET_SALES_ZONE_STATUS && requestType != RequestType.TABLE_SALES_WITHOUT_TABLE)
             Utils.logDebug("Response (" + requestType.getPath() + ")" + " => " + result);

            return result;
        } catch (IOException e) {
            Utils.logDebugWithException(tag + " Error for URL " + serviceUrl, e);
            EventLogManager.getInstance(WaiterPadApplication.getAppContext()).logEvent(2, requestType.getPath() + " --> " + e.toString());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Not synchronized, so it can run alongside the synchronized senders. It keeps its client in a
     * local variable and leaves the shared httpClient field unchanged.
     */
    public String sendSilentRequest(RequestType requestType, Object object) {
        String serviceUrl = getServiceUrl(requestType);
        if (serviceUrl == null)
            return null;

        String json = toJson(object);

        // For GET_SALES_ZONE_OVERVIEW, neither the request nor the response is written to the
        // debug log, but the event log entries are still recorded.
        if(requestType != RequestType.GET_SALES_ZONE_OVERVIEW) {
            Utils.logDebug(tag + " Service Url " + serviceUrl);
            Utils.logDebug("Request (" + requestType.getPath() + ")" + " => " + json);
        }
        EventLogManager.getInstance(WaiterPadApplication.getAppContext()).logEvent(0, requestType.getPath());
        RequestBody body = RequestBody.create(jsonMediaType, json);

        Request request = new Request.Builder()
                .url(serviceUrl)
                .addHeader("Accept", "application/json; charset=utf-8")
                .post(body)
                .build();

        try {
            // A local client means a concurrent synchronized sender cannot swap the client this
            // call uses.
            OkHttpClient client;
            if(serviceUrl.contains("shopapi.client.example")){
                client = createCertifiedClient(WaiterPadApplication.getAppContext());
            } else {
                client = createDefaultClient();
            }
            final Call call = client.newCall(request);
            Response response = FirebasePerfOkHttpClient.execute(call);
            EventLogManager.getInstance(WaiterPadApplication.getAppContext()).logEvent(1, requestType.getPath());
            //success
            String result = response.body().string();
            if(requestType != RequestType.GET_SALES_ZONE_OVERVIEW)
                Utils.logDebug("Response (" + requestType.getPath() + ")" + " => " + result);

            return result;
        } catch (IOException e) {
            Utils.logDebugWithException(tag + " Error for URL " + serviceUrl, e);
            EventLogManager.getInstance(WaiterPadApplication.getAppContext()).logEvent(2, requestType.getPath() + " --> " + e.toString());
            e.printStackTrace();
        }

        return null;
    }


    /**
     * POSTs an XML string with an XML Accept header and returns the body text, or null on
     * IOException. It does not check the URL for null and records no event log entries.
     */
    public synchronized String postXml(String serviceUrl, String content) {
        Utils.logDebug(tag + " Service Url " + serviceUrl);
        Utils.logDebug("Request =>  " + content);
        RequestBody body = RequestBody.create(xmlMediaType, content);

        Request request = new Request.Builder()
                .url(serviceUrl)
                .addHeader("Accept", "application/xml; charset=utf-8")
                .post(body)
                .build();

        try {
            if(serviceUrl.contains("shopapi.client.example")){
                httpClient = createCertifiedClient(WaiterPadApplication.getAppContext());
            } else {
                httpClient = createDefaultClient();
            }
            final Call call = httpClient.newCall(request);
            Response response = FirebasePerfOkHttpClient.execute(call);

            //success
            String result = response.body().string();
            return result;
        } catch (IOException e) {
            Utils.logDebugWithException(tag + " Error for URL " + serviceUrl, e);
            e.printStackTrace();
        }

        return null;
    }


}
