/*
 * The DESFire communication modes: plain, secured with a MAC, or enciphered.
 */
package com.ellavio.mpos.entities.customcards

enum class DesfireCommType {
    PLAIN,
    MACED,
    ENCIPHERED
}
