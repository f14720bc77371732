package com.ralvelor.nfclib.desfire;

import java.util.Arrays;

/**
 * A response APDU: the data followed by the two status bytes (SW1 SW2).
 */
public class ResponseAPDU {

    private final byte[] bytes;

    public ResponseAPDU(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getResponseCode() {
        return Arrays.copyOfRange(bytes, bytes.length - 2, bytes.length);
    }

    public byte[] getResponseData() {
        return Arrays.copyOfRange(bytes, 0, bytes.length - 2);
    }
}
