/*
 * Package-private contract: sends one command APDU and returns the card's response.
 */
package com.ralvelor.nfclib.desfire;

interface IMIFAREPrimeAPDUHandler {

    ResponseAPDU transceive(CommandAPDU commandAPDU);
}
