/*
 * Cipher choices for DESFire keys: AES-128 or one of the Triple DES variants.
 */
package com.ellavio.mpos.entities.customcards

enum class DesfireEncType {
    AES128,
    THREEDES,
    TWO_KEY_THREEDES,
    THREE_KEY_THREEDES
}
