package com.b.d;

// State the obfuscator's string helpers share (fields only; no table, key or decoding logic).
public final class XorState {
    public static final Object lock = new Object();
    public static int index;
    public static long key;
}
