/*
 * Retrofit interface whose four calls all POST an AdyenPrintRequest body to the same relative path
 * sync, sending the key as an x-api-key header. The calls differ only in response type: scanning
 * and NFC reading parse typed objects, while both print calls return the raw body.
 */
package com.ellavio.mpos.webservices;

import com.ellavio.mpos.entities.reqres.adyenNFC.ReadNFCOnAdyen;
import com.ellavio.mpos.entities.reqres.adyenbarcode.AdyenScanResponse;
import com.ellavio.mpos.entities.reqres.adyentprint.AdyenPrintRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface APIService {

    @POST("sync")
    Call<AdyenScanResponse> scanAdyenBarcode(@Header("x-api-key") String apiKey, @Body AdyenPrintRequest body);

    /**
     * The raw ResponseBody is not parsed, so the caller has to close it.
     */
    @POST("sync")
    Call<ResponseBody> printAdyenReceipt(@Header("x-api-key") String apiKey, @Body AdyenPrintRequest body);

    @POST("sync")
    Call<ResponseBody> sendAdyenPrint(@Header("x-api-key") String apiKey, @Body AdyenPrintRequest body);

    @POST("sync")
    Call<ReadNFCOnAdyen> readAdyenNfc(@Header("x-api-key") String apiKey, @Body AdyenPrintRequest body);
}
