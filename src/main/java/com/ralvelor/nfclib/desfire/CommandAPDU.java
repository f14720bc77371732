package com.ralvelor.nfclib.desfire;

/**
 * A command APDU as sent to the card.
 */
public class CommandAPDU {

    private final byte[] bytes;

    public CommandAPDU(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
