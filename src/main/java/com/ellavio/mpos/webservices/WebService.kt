/*
 * Builds one Retrofit client per instance for the terminal API and offers four methods that send
 * requests asynchronously. The base URL comes from EventLogManager, using the environment in the
 * user's Adyen data, or null when that data is absent. The OkHttp client sets 20-second connect
 * and write timeouts and passes every request through a copying interceptor and then
 * EventLogHttpInterceptor. Callers get results only through the Retrofit Callback they pass in.
 */
package com.ellavio.mpos.webservices

import com.ellavio.mpos.entities.reqres.adyenNFC.ReadNFCOnAdyen
import com.ellavio.mpos.entities.reqres.adyenbarcode.AdyenScanResponse
import com.ellavio.mpos.entities.reqres.adyentprint.AdyenPrintRequest
import com.ellavio.mpos.managers.EventLogHttpInterceptor
import com.ellavio.mpos.managers.EventLogManager
import com.ellavio.mpos.managers.UserManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class WebService {
    companion object {
        private const val writeTimeoutSeconds: Long = 20
        private const val connectTimeoutSeconds: Long = 20
    }

    private val httpClient: OkHttpClient
    private val apiService: APIService

    init {
        val apiEndpoint = EventLogManager.getTerminalApiUrl(UserManager.getInstance().getAdyenData()?.environment, "")
        httpClient = createHttpClient()
        // Retrofit's baseUrl throws IllegalArgumentException when the URL is invalid or its path
        // does not end in '/', so a bad endpoint makes construction fail.
        apiService = Retrofit.Builder()
            .baseUrl(apiEndpoint)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build()
            .create(APIService::class.java)
    }

    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient().newBuilder().run {
            connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
            writeTimeout(
                writeTimeoutSeconds,
                TimeUnit.SECONDS
            )
            addInterceptor { chain ->
                val request = chain.request()
                // Rebuilds the request with the same method and body, so it reaches the logging
                // interceptor unchanged; application interceptors run in the order they were
                // added.
                val newRequest = request.newBuilder().method(request.method, request.body)
                    .build()
                chain.proceed(newRequest)
            }

            addInterceptor(EventLogHttpInterceptor())
            build()
        }
    }

    fun enqueuePrint(
        apiKey: String,
        adyenPrintRequest: AdyenPrintRequest,
        listener: Callback<ResponseBody>,
    ): Call<Any>? {
        // This method and the three below always return null. The call is queued on OkHttp's
        // dispatcher, and the listener receives either the parsed response or the failure.
        apiService.printAdyenReceipt(apiKey, adyenPrintRequest).enqueue(listener)
        return null
    }

    fun enqueuePrintCopy(
        apiKey: String,
        adyenPrintRequest: AdyenPrintRequest,
        listener: Callback<ResponseBody>,
    ): Call<Any>? {
        apiService.sendAdyenPrint(apiKey, adyenPrintRequest).enqueue(listener)
        return null
    }

    fun enqueuePrintVariant(
        apiKey: String,
        adyenPrintRequest: AdyenPrintRequest,
        listener: Callback<ReadNFCOnAdyen>,
    ): Call<Any>? {
        apiService.readAdyenNfc(apiKey, adyenPrintRequest).enqueue(listener)
        return null
    }

    fun enqueuePrintAlternate(
        apiKey: String,
        adyenPrintRequest: AdyenPrintRequest,
        listener: Callback<AdyenScanResponse>,
    ): Call<Any>? {
        apiService.scanAdyenBarcode(apiKey, adyenPrintRequest).enqueue(listener)
        return null
    }

}
