package com.ralvelor.nfclib;

/**
 * Key types of the cards' applications.
 */
public enum KeyType {
    AES128,
    THREEDES,
    TWO_KEY_THREEDES,
    THREE_KEY_THREEDES
}
