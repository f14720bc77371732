package com.ralvelor.nfclib.desfire;

/**
 * A command of a MIFARE Prime family card: CLA INS P1 P2 and the command header.
 */
public class MIFAREPrimeAPDU {

    private final byte cla;
    private final byte ins;
    private final byte p1;
    private final byte p2;
    private byte[] commandHeader;

    public MIFAREPrimeAPDU(byte cla, byte ins, byte p1, byte p2) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
    }

    public void setCommandHeader(byte[] commandHeader) {
        this.commandHeader = commandHeader;
    }
}
