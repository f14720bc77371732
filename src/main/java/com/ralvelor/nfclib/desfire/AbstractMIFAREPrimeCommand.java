package com.ralvelor.nfclib.desfire;

/**
 * A command sent to a MIFARE Prime family card and the handling of its response.
 */
abstract class AbstractMIFAREPrimeCommand {

    private boolean executionOver;

    public abstract MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat);

    public abstract MFPCard.CommunicationMode getCommandCommunicationMode(boolean authenticated);

    public abstract MFPCard.CommunicationMode getResponseCommunicationMode(boolean authenticated);

    public abstract void handleResponse(ResponseAPDU responseAPDU);

    public abstract boolean isAuthenticationRequired();

    public abstract Object returnResponse();

    protected void setExecutionOver(boolean executionOver) {
        this.executionOver = executionOver;
    }
}
