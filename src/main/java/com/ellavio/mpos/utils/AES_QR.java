package com.ellavio.mpos.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the configuration QR code that ConfigureActivity writes: the web-service URL, password and
 * shop id, each encrypted with AESAppDetails.encodeValue and joined with "S|S".
 */
public class AES_QR {

    /**
     * Returns the QrData JSON {"webShopUrl", "webShopPassword", "webShopId"}. A payload without
     * three parts throws.
     */
    public String decodeQrPayload(String payload) throws JSONException {
        String[] parts = payload.split("S\\|S");
        if (parts.length != 3)
            throw new IllegalArgumentException("Not a configuration QR code");
        JSONObject qrData = new JSONObject();
        qrData.put("webShopUrl", AES.decrypt(parts[0]));
        qrData.put("webShopPassword", AES.decrypt(parts[1]));
        qrData.put("webShopId", AES.decrypt(parts[2]));
        return qrData.toString();
    }
}
