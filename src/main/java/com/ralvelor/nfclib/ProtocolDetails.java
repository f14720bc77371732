package com.ralvelor.nfclib;

/**
 * This class contains details of Protocol.
 */

public abstract class ProtocolDetails {
}
