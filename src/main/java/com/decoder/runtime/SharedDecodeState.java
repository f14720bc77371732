package com.decoder.runtime;

// State the obfuscator's string helpers share (fields only; no table, key or decoding logic).
public final class SharedDecodeState {
    public static final Object lock = new Object();
    public static int index;
}
