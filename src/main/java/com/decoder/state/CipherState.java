package com.decoder.state;

// State the obfuscator's string helpers share (fields only; no table, key or decoding logic).
public final class CipherState {
    public static final Object initObject = new Object();
    public static int index;
    public static int length;
}
