package com.strings.decoder;

// State the obfuscator's string helpers share (fields only; no table, key or decoding logic).
public final class DigraphCipher {
    public static final Object lock = new Object();
    public static int index;
    public static int first;
    public static int second;
    public static int firstRow;
    public static int firstColumn;
    public static int secondRow;
    public static int secondColumn;
}
